/*
 * Tests RecipeManager's search, detail and recommendation calls against an OkHttp MockWebServer
 * that each test starts, with HostSetting pointed at it through a system property. BaseRequest
 * keeps its default request in a static field, and X8Recommend keeps its recommendations for the
 * day. Both are cleared by reflection so that an earlier test's copies don't reach a server that
 * is already shut down. Replies come through a Reply listener that turns the main looper until
 * onComplete or onFailure marks it done. Each test then checks both the request the server
 * recorded and what was parsed.
 */
package com.velrivik.recipelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velrivik.common.utils.HostSetting;
import com.velrivik.recipelib.base.BaseRequest;
import com.velrivik.recipelib.constant.RecipeConstant;
import com.velrivik.recipelib.listener.OnResultListener;
import com.velrivik.recipelib.model.Recipe;
import com.velrivik.recipelib.model.RecipeList;
import com.velrivik.recipelib.recommend.X8Recommend;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Recipe search and detail through RecipeManager as the cookbook calls it, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class RecipeManagerTest {

    /**
     * One recipe with id "8", which page() replaces; the <br /> markers in content and steps are
     * expected back as newlines.
     */
    private static final String RECIPE = "{\"id\":\"8\",\"name\":\"番茄炒蛋\",\"pic\":\"p8.jpg\","
            + "\"content\":\"家常菜<br />下饭\",\"material\":[{\"mname\":\"鸡蛋\",\"amount\":\"2个\"}],"
            + "\"process\":[{\"pcontent\":\"打散<br />鸡蛋\",\"pic\":\"p8-1.jpg\"}]}";

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    /** What the listener got: the result or the error, and whether the call has ended. */
    private static class Reply<T> implements OnResultListener<T> {
        /**
         * Set by onSuccess only; stays null when the call fails.
         */
        T result;
        Throwable error;
        boolean done;

        @Override
        public void onComplete() {
            // Only onComplete and onFailure set done, not onSuccess, so await waits until the call
            // has ended.
            done = true;
        }

        @Override
        public void onFailure(Throwable e) {
            error = e;
            done = true;
        }

        @Override
        public void onSuccess(T r) {
            result = r;
        }

        Reply<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            // Turns the main looper each round, since the listener may be called there; gives up
            // after five seconds.
            while (!done && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue("no reply", done);
            return this;
        }
    }

    @Before
    public void pointAtServer() throws Exception {
        server.start();
        // The recipe host is the server's root URL.
        System.setProperty(HostSetting.PROPERTY, "recipe=" + server.url("/"));
        // The request is cached once made: another test's may be there.
        defaultRequest().set(null, null);
    }

    @After
    public void stop() throws Exception {
        System.clearProperty(HostSetting.PROPERTY);
        // Cleared again so the next test doesn't inherit a request aimed at this stopped server.
        defaultRequest().set(null, null);
        server.shutdown();
    }

    private static Field defaultRequest() throws NoSuchFieldException {
        Field field = BaseRequest.class.getDeclaredField("sDefault");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void searchParsesThePageAndTurnsLineBreaksIntoNewlines() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"status\":0,\"msg\":\"ok\",\"result\":{\"num\":\"1\",\"list\":[" + RECIPE + "]}}"));

        Reply<RecipeList> reply = new Reply<>();
        // 999 and 0 go out as num and start, as the assertions below check.
        RecipeManager.getDefault().search("番茄", 999, 0, reply);
        RecipeList page = reply.await().result;

        // takeRequest blocks until the server has recorded the request.
        RecordedRequest sent = server.takeRequest();
        HttpUrl url = sent.getRequestUrl();
        assertEquals("/recipe/search", url.encodedPath());
        assertEquals("番茄", url.queryParameter("keyword"));
        assertEquals("999", url.queryParameter("num"));
        assertEquals("0", url.queryParameter("start"));
        // The app code is sent with an APPCODE prefix in the Authorization header.
        assertEquals("APPCODE " + RecipeConstant.APP_CODE, sent.getHeader("Authorization"));
        assertEquals("1", page.getNum());
        Recipe recipe = page.getList().get(0);
        assertEquals("番茄炒蛋", recipe.getName());
        assertEquals("家常菜\n下饭", recipe.getContent());
        assertEquals("打散\n鸡蛋", recipe.getProcess().get(0).getContent());
    }

    @Test
    public void detailParsesMaterialsAndSteps() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"msg\":\"ok\",\"result\":" + RECIPE + "}"));

        Reply<Recipe> reply = new Reply<>();
        RecipeManager.getDefault().getRecipeById("8", reply);
        Recipe recipe = reply.await().result;

        assertEquals("/recipe/detail?id=8", server.takeRequest().getPath());
        assertEquals("8", recipe.getId());
        assertEquals("p8.jpg", recipe.getPic());
        assertEquals("鸡蛋", recipe.getMaterial().get(0).getName());
        assertEquals("2个", recipe.getMaterial().get(0).getAmount());
        assertEquals("p8-1.jpg", recipe.getProcess().get(0).getPic());
        assertEquals("家常菜\n下饭", recipe.getContent());
    }

    @Test
    public void anErrorReplyReachesTheFailurePathWithItsStatus() throws Exception {
        // The HTTP status 400, not the body's status 201, is what the exception is expected to
        // carry.
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"status\":201,\"msg\":\"关键词为空\"}"));

        Reply<RecipeList> reply = new Reply<>();
        RecipeManager.getDefault().search("", 999, 0, reply);
        reply.await();

        assertNull(reply.result);
        // The failure must be a RecipeException for this cast to pass.
        assertEquals(400, ((RecipeException) reply.error).getCode());
    }

    /** A page of copies of RECIPE under these ids. */
    private static String page(String... ids) {
        StringBuilder list = new StringBuilder();
        for (String id : ids) {
            // Only the first entry has no leading comma; replacing the quoted "8" changes the id
            // alone, since p8.jpg and p8-1.jpg hold 8 without quotes around it.
            list.append(list.length() == 0 ? "" : ",").append(RECIPE.replace("\"8\"", "\"" + id + "\""));
        }
        // num is the count of ids, e.g. "3" for three copies.
        return "{\"num\":\"" + ids.length + "\",\"list\":[" + list + "]}";
    }

    @Test
    public void recommendationsTryEachAllowedClassOnceAndEndWithFewerThanTwenty() throws Exception {
        // Class 1 has the allowed children 4 and 66, five recipes between them; class 113 only
        // child 10, which is not allowed.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A request without classid asks for the class list; one with it asks for that
                // class's recipes.
                String classId = request.getRequestUrl().queryParameter("classid");
                String result = classId == null
                        ? "[{\"classid\":\"1\",\"list\":[{\"classid\":\"4\"},{\"classid\":\"66\"}]},"
                                + "{\"classid\":\"113\",\"list\":[{\"classid\":\"10\"}]}]"
                        : classId.equals("4") ? page("1", "2", "8") : page("8", "3", "4");
                return new MockResponse().setBody("{\"status\":0,\"msg\":\"ok\",\"result\":" + result + "}");
            }
        });
        // The recommendation is kept for the day once made: another test's may be there.
        Field cached = X8Recommend.class.getDeclaredField("mRecommendRecipeList");
        cached.setAccessible(true);
        ((List<?>) cached.get(X8Recommend.getDefault())).clear();

        Reply<List<Recipe>> reply = new Reply<>();
        RecipeManager.getDefault().getRecommendRecipes(reply);
        reply.await();

        Set<String> ids = new HashSet<>();
        for (Recipe recipe : reply.result) {
            ids.add(recipe.getId());
        }
        // Five results with five distinct ids means the shared 8 is kept once; five is under
        // twenty, yet no class is asked again.
        assertEquals(5, reply.result.size());
        assertEquals(5, ids.size());
        // The class list, then classes 4 and 66 once each.
        assertEquals(3, server.getRequestCount());
    }
}
