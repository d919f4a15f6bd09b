/*
 * Runs the cloud SDK against a MockWebServer. setUp points the base and database URLs at the
 * server with no separate port, then initialises the SDK. Each test queues canned JSON replies in
 * the order the SDK will ask for them, starts a call, waits for the callback on the main looper,
 * then reads the recorded requests in order. Login uses three replies and must store the user and
 * both tokens. A status of 17 leads to a refresh and a retry, and the third 17 calls the kick
 * callback and leaves an empty token.
 */
package com.velrivik.lib.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridedex.data.app.AppTokenHandle;
import com.bridedex.data.app.OpenAppDBManager;
import com.bridedex.data.app.entity.DBDeviceQuery;
import com.bridedex.data.app.entity.DBQueryResult;
import com.google.gson.JsonObject;
import com.velrivik.lib.bridedex.database.DatabaseHolder;
import com.velrivik.lib.bridedex.entity.DaoMaster;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.BrideDexEnvironment;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.ITSmartUser;
import com.velrivik.lib.bridedex.utils.ShadowSignatureVerification;
import com.velrivik.lib.httplib.http.IHttpBaseTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The cloud SDK as the app drives it: log in, token refresh and kick, a cloud-data query. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureVerification.class)
public class CloudSdkTest {

    private final MockWebServer server = new MockWebServer();
    private ITSmartUser user;

    @Before
    public void setUp() throws Exception {
        server.start();
        // A base ending in "/" loses that slash, so request paths starting with "/" join without a
        // double slash.
        String base = server.url("/").toString().replaceAll("/$", "");
        BrideDexUser.setEnvironment(BrideDexEnvironment.HOST_DEVELOP, false, false);
        BrideDexEnvironment.setBaseUrl(base);
        BrideDexEnvironment.setMongoDBUrl(base);
        // The port is left empty because the server URL already includes it.
        BrideDexEnvironment.setHttpPort("");
        BrideDexUser.initBrideDex(RuntimeEnvironment.getApplication(), "", "c1");
        user = BrideDexUser.getBrideDexUser();
    }

    @After
    public void tearDown() throws Exception {
        BrideDexUser.releaseBrideDex();
        server.shutdown();
    }

    private void reply(String json) {
        // MockWebServer answers requests in the order replies were queued, whatever the path, so
        // the queue order must match the order of the SDK's calls.
        server.enqueue(new MockResponse().setBody(json));
    }

    private RecordedRequest next() throws InterruptedException {
        // Returns requests in arrival order. If none arrives within five seconds, the test fails.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request", request);
        return request;
    }

    /** Runs the main looper until the HTTP callbacks have set the value. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Up to 2000 passes of 10 ms each, about 20 seconds, running main-looper tasks on every
        // pass.
        for (int i = 0; i < 2000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no callback", ref.get());
        return ref.get();
    }

    private TBUser login() throws Exception {
        // Three replies: the token pair for the login call, the user info for getSelfInfo, and an
        // empty data object for a third request that login makes.
        reply("{\"status\":0,\"data\":{\"token\":\"t1\",\"refresh_token\":\"r1\"}}");
        reply("{\"status\":0,\"data\":{\"userId\":\"u1\",\"userName\":\"王\",\"phone\":\"13800000000\"}}");
        reply("{\"status\":0,\"data\":{}}");
        final AtomicReference<TBUser> done = new AtomicReference<>();
        user.userLogin("13800000000", "secret", new HttpFormatCallback<TBUser>() {
            @Override
            public void onSuccess(IHttpBaseTask task, TBUser data) {
                done.set(data);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                // Any failure status fails the test, reporting its status and message.
                throw new AssertionError(status + " " + message);
            }
        });
        return await(done);
    }

    @Test
    public void loginSendsMd5PasswordAndStoresUserWithTokens() throws Exception {
        assertEquals("u1", login().getUserId());

        RecordedRequest login = next();
        assertEquals("/base-user-api/appLogin/login", login.getPath());
        JSONObject body = new JSONObject(login.getBody().readUtf8());
        // The password goes out as a fixed 32-hex-digit value, not as the plain "secret".
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", body.getString("password"));
        assertEquals("c1", body.getString("companyId"));
        RecordedRequest info = next();
        assertEquals("/base-user-api/account/getSelfInfo", info.getPath());
        // The token is sent as the bare Authorization header value, with no prefix.
        assertEquals("t1", info.getHeader("Authorization"));

        // Reads the SDK's database directly. It must hold exactly one user row, carrying the user
        // id and both tokens.
        List<TBUser> stored = new DaoMaster(DatabaseHolder.getInstance().database)
                .newSession().getTBUserDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("u1", stored.get(0).getUserId());
        assertEquals("t1", stored.get(0).getToken());
        assertEquals("r1", stored.get(0).getRefreshToken());
    }

    @Test
    public void expiredTokenIsRefreshedAndRetriedThenThirdExpiryKicks() throws Exception {
        login();
        // Drains the three login requests so that next() below starts at the getUserInfo call.
        for (int i = 0; i < 3; i++) {
            next();
        }
        final AtomicReference<Integer> kicked = new AtomicReference<>();
        user.setKickCallback((code, msg) -> kicked.set(code));
        // Queued for the trace below: expired, new tokens t2 and r2, expired, new tokens t3 and
        // r3, expired a third time.
        reply("{\"status\":17}");
        reply("{\"status\":0,\"data\":{\"token\":\"t2\",\"refresh_token\":\"r2\"}}");
        reply("{\"status\":17}");
        reply("{\"status\":0,\"data\":{\"token\":\"t3\",\"refresh_token\":\"r3\"}}");
        reply("{\"status\":17}");
        user.getUserInfo(null);

        assertEquals(17, (int) await(kicked));
        // Trace: getSelfInfo with t1 gets 17; the refresh sent with r1 gets t2/r2; the retry with
        // t2 gets 17; the refresh with r2 gets t3/r3; the retry with t3 gets the third 17, which
        // triggers the kick.
        assertEquals("t1", next().getHeader("Authorization"));
        RecordedRequest refresh = next();
        assertEquals("/base-user-api/appLogin/refreshAccessToken", refresh.getPath());
        assertEquals("r1", refresh.getHeader("Authorization"));
        RecordedRequest retry = next();
        assertEquals("/base-user-api/account/getSelfInfo", retry.getPath());
        assertEquals("t2", retry.getHeader("Authorization"));
        assertEquals("r2", next().getHeader("Authorization"));
        assertEquals("t3", next().getHeader("Authorization"));
        // After the kick, the SDK's token is the empty string.
        assertEquals("", user.getToken());
    }

    @Test
    public void deviceQuerySendsTableAndConditionsAndParsesRows() throws Exception {
        // No user logs in during this test; the query takes its token and user id from this
        // handle, which shows up as Authorization t9.
        OpenAppDBManager.instance().setTokenHandle(new AppTokenHandle() {
            @Override
            public String getToken() {
                return "t9";
            }

            @Override
            public String getUserId() {
                return "u9";
            }
        });
        // One row, whose name field is read back unchanged below.
        reply("{\"status\":0,\"data\":{\"rowsNum\":1,\"rows\":[{\"name\":\"清蒸鱼\"}]}}");
        DBDeviceQuery<Map<String, Object>> query = new DBDeviceQuery<>();
        query.setTableName("table_mars_steamer_menu");
        query.setUid("dev1");
        Map<String, Object> where = new HashMap<>();
        where.put("isSystem", true);
        query.setData(where);
        final AtomicReference<DBQueryResult<JsonObject>> result = new AtomicReference<>();
        OpenAppDBManager.instance().deviceQuery(query, new HttpFormatCallback<DBQueryResult<JsonObject>>() {
            @Override
            public void onSuccess(IHttpBaseTask task, DBQueryResult<JsonObject> data) {
                result.set(data);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                throw new AssertionError(status + " " + message);
            }
        });

        DBQueryResult<JsonObject> rows = await(result);
        assertEquals(1, rows.getRows().size());
        assertEquals("清蒸鱼", rows.getRows().get(0).get("name").getAsString());
        RecordedRequest request = next();
        assertEquals("/mongodb-api/mongodb/app-device/query", request.getPath());
        assertEquals("t9", request.getHeader("Authorization"));
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("table_mars_steamer_menu", body.getString("tableName"));
        assertEquals("dev1", body.getString("uid"));
        assertTrue(body.getJSONObject("data").getBoolean("isSystem"));
        // The query never set page or pageNum, yet the body carries 1 and 15.
        assertEquals(1, body.getInt("page"));
        assertEquals(15, body.getInt("pageNum"));
    }
}
