/*
 * Points the cookbook host at a MockWebServer through HostSetting, clears RetrofitManager and
 * ServiceManager, and builds a fresh HxrCookBookViewModel. Each test queues one canned JSON reply,
 * calls loadCookbooks and waits for the state live data. It then checks the request the server
 * recorded and what the model posted to its load and state live data. tearDown clears the property
 * and both managers again before shutting the server down.
 */
package com.velrivik.marskitchenmobile.cookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velrivik.common.utils.HostSetting;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.HxrCookBookViewModel;
import com.velrivik.marskitchenmobile.cookbook.net.RetrofitManager;
import com.velrivik.marskitchenmobile.cookbook.net.ServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The cookbook home's recommended list, as HxrCookBookViewModel loads it from findRecommendList. */
@RunWith(RobolectricTestRunner.class)
public class CookbookTest {

    private final MockWebServer server = new MockWebServer();
    private HxrCookBookViewModel model;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The setting has the form name=url, and server.url("/") gives the server's base URL
        // ending in a slash.
        System.setProperty(HostSetting.PROPERTY, "cookbook=" + server.url("/"));
        RetrofitManager.INSTANCE.clear();
        ServiceManager.clear();
        model = new HxrCookBookViewModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(HostSetting.PROPERTY);
        RetrofitManager.INSTANCE.clear();
        ServiceManager.clear();
        server.shutdown();
    }

    private void load(String reply) throws InterruptedException {
        // One reply is queued per load, and the server hands it to the first request that arrives.
        server.enqueue(new MockResponse().setBody(reply));
        model.loadCookbooks();
        // Waits up to five seconds, sleeping 20 ms and idling the main looper each round so that
        // posted live data values land. On timeout it returns quietly and the asserts that follow
        // fail.
        long end = System.currentTimeMillis() + 5000;
        while (model.getStateEventMutableLiveData().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void recommendedListIsParsedFromTheReply() throws Exception {
        load("{\"status\":200,\"code\":\"200\",\"msg\":\"success\",\"data\":{\"records\":["
                + "{\"menuId\":7,\"title\":\"清蒸鲈鱼\",\"menuUrl\":\"http://127.0.0.1/menu/7\"},"
                + "{\"menuId\":8,\"title\":\"鸡蛋羹\"}]}}");
        // takeRequest returns null if no request arrives within five seconds, and the next line
        // then throws.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/menu-anon/findRecommendList", request.getRequestUrl().encodedPath());
        // pageSize 40 and deviceType X8BC01 come from the view model; the test passes neither.
        assertEquals("40", request.getRequestUrl().queryParameter("pageSize"));
        assertEquals("X8BC01", request.getRequestUrl().queryParameter("deviceType"));
        // Both records count, including the second one, which has no menuUrl.
        assertEquals(2, model.getLoadEventLiveData().getValue().getDatas().size());
        assertEquals("清蒸鲈鱼", model.getLoadEventLiveData().getValue().getDatas().get(0).getTitle());
        assertEquals(Integer.valueOf(7), model.getLoadEventLiveData().getValue().getDatas().get(0).getMenuId());
        assertTrue(model.getStateEventMutableLiveData().getValue().isCompleted());
    }

    @Test
    public void replyWithoutRecordsGivesAnEmptyList() throws Exception {
        // A data object with no records still gives an empty list rather than null, and a
        // completed state.
        load("{\"status\":200,\"code\":\"200\",\"msg\":\"success\",\"data\":{}}");
        assertTrue(model.getLoadEventLiveData().getValue().getDatas().isEmpty());
        assertTrue(model.getStateEventMutableLiveData().getValue().isCompleted());
    }

    @Test
    public void failedReplyPostsErrorAndNoList() throws Exception {
        // The HTTP response itself is 200, since MockResponse defaults to that, so it is the
        // status 500 in the body that makes the model post an error and no list.
        load("{\"status\":500,\"code\":\"500\",\"msg\":\"server error\"}");
        assertNull(model.getLoadEventLiveData().getValue());
        assertTrue(model.getStateEventMutableLiveData().getValue().isError());
    }
}
