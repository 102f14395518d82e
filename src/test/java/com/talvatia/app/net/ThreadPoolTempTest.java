/*
 * Exercises ThreadPoolTemp and UserCmd against the fake backend. Requests go out on background
 * threads, and answers come back as messages to the handler passed in, which copies each one into
 * got. Each test then waits on the main looper until enough messages or requests have arrived. The
 * token set in setUp must travel with each request. An error state makes ThreadPoolTemp log in
 * again with the stored user name and password to get a new token, and path calls are then resent.
 */
package com.talvatia.app.net;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolTempTest extends BackendTestBase {
    /**
     * The login is stubbed by its full path rather than by a numeric request type.
     */
    private static final String AUTH = "/webservice/wtWebApiH/GetAuthService";
    private Application app;
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) keeps a copy, since the looper recycles the original after
            // handleMessage returns.
            got.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(PrefUtils.class, "user_sp", null); // a past test's file
        // Every test starts with this token, which the calls must send.
        PrefUtilsData.setToken("tok-1");
    }

    /** Runs main-looper messages until the condition holds (background threads do the calls). */

    private void waitForMessages(final int n) throws Exception {
        // Waits for at least n messages, then asserts exactly n, so an extra message also fails.
        waitFor(() -> got.size() >= n);
        assertEquals(n, got.size());
    }

    @Test
    public void cmdCallReachesServerWithTokenAndAnswersOnCallersHandler() throws Exception {
        backend.put("111117", "{\"state\":\"suc\",\"rows\":[{\"id\":7}]}");
        // The two 1s show up as the page and rows strings in the request body, and 42 comes back
        // as the message's what.
        UserCmd.INSTANCE.getUserHealthDouList(1, 1, app, handler, 42);
        waitForMessages(1);
        assertEquals(42, got.get(0).what);
        assertEquals("{\"state\":\"suc\",\"rows\":[{\"id\":7}]}", got.get(0).obj);
        FakeBackend.Request r = backend.requests("111117").get(0);
        assertEquals("tok-1", r.token);
        assertEquals("{\"page\":\"1\",\"rows\":\"1\"}", r.body);
    }

    @Test
    public void failedCallComesBackWithoutAnswer() throws Exception {
        // With the error stub the handler still gets a message, with no obj.
        backend.put("111117", FakeBackend.HTTP_ERROR);
        UserCmd.INSTANCE.getUserHealthDouList(1, 1, app, handler, 42);
        waitForMessages(1);
        assertEquals(42, got.get(0).what);
        assertNull(got.get(0).obj);

        // With the backend stopped the connection itself fails, and the caller must again get one
        // message with a null obj rather than none.
        backend.stop();
        got.clear();
        UserCmd.INSTANCE.getUserHealthDouList(1, 1, app, handler, 43);
        waitForMessages(1);
        assertNull(got.get(0).obj);
    }

    @Test
    public void expiredTokenIsRefreshedWithStoredLogin() throws Exception {
        PrefUtils.putString(app, "user", "alice");
        PrefUtilsData.setPwd("secret");
        backend.put("111117", "{\"state\":\"err\"}");
        backend.put(AUTH, "{\"state\":\"suc\",\"token\":\"tok-2\"}");
        new ThreadPoolTemp(app, handler, 42, 0).sendMessage("111117", "{}");
        waitFor(() -> "tok-2".equals(PrefUtilsData.getToken()));
        assertEquals("tok-2", PrefUtilsData.getToken());
        // the caller got the error answer once; the request is not resent
        assertEquals(1, got.size());
        // The error reply is passed through unchanged, even though it also started the token
        // refresh.
        assertEquals("{\"state\":\"err\"}", got.get(0).obj);
        // The login body carries the stored user name and password as key=value pairs.
        String login = backend.requests(AUTH).get(0).body;
        assertTrue(login, login.contains("userName=alice") && login.contains("password=secret"));
    }

    @Test
    public void loginStoresTokenAndLoginState() throws Exception {
        PrefUtilsData.setToken("");
        backend.put(AUTH, "{\"state\":\"suc\",\"token\":\"tok-9\"}");
        // With a null handler, the outcome is checked through the stored preferences rather than a
        // message.
        UserCmd.INSTANCE.loginGetToken("bob", "pw", app, null, 10);
        waitFor(() -> PrefUtilsData.getIsLogin());
        assertTrue(PrefUtilsData.getIsLogin());
        assertEquals("tok-9", PrefUtilsData.getToken());
        // the user data is then loaded with the new token
        waitFor(() -> !backend.requests("111117").isEmpty());
        // The follow-up user data request already carries the token returned by the login.
        assertEquals("tok-9", backend.requests("111117").get(0).token);
    }

    @Test
    public void pathCallSendsTheLoginsTokenAndRefreshesWithItsPassword() throws Exception {
        PrefUtils.putString(app, "user", "alice");
        PrefUtilsData.setPwd("secret");
        backend.put("211273", "{\"state\":\"err\"}");
        backend.put(AUTH, "{\"state\":\"suc\",\"token\":\"tok-2\"}");
        new ThreadPoolTemp(app, handler, 42, 0).sendPathMessage("211273", "{}");
        waitFor(() -> !backend.requests(AUTH).isEmpty());
        // The first path request carries the token from setUp, before the refresh replaces it.
        assertEquals("tok-1", backend.requests("211273").get(0).token);
        assertTrue(backend.requests(AUTH).get(0).body.contains("password=secret"));
    }

    @Test
    public void pathCallIsResentToThePathServiceAfterTheRefresh() throws Exception {
        PrefUtils.putString(app, "user", "alice");
        PrefUtilsData.setPwd("secret");
        // Two replies are queued for 211273: an error first, then a success for the resent call.
        backend.put("211273", "{\"state\":\"err\"}", "{\"state\":\"suc\"}");
        backend.put(AUTH, "{\"state\":\"suc\",\"token\":\"tok-2\"}");
        new ThreadPoolTemp(app, handler, 42, 0).sendPathMessage("211273", "{}");
        waitFor(() -> backend.requests("211273").size() >= 2 && !got.isEmpty());
        FakeBackend.Request again = backend.requests("211273").get(1);
        // The resend must go to a path ending in GetPathService, and its success reply is the one
        // the handler receives.
        assertTrue(again.path, again.path.endsWith("/GetPathService"));
        assertEquals("{\"state\":\"suc\"}", got.get(0).obj);
    }
}
