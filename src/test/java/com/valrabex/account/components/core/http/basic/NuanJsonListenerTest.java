/*
 * Checks how NuanJsonListener turns replies into callbacks, using the app's HTTP setup against a
 * local HttpServer. The server answers each request with mStatus and mBody and saves the method,
 * path and Authorization header in mRequest. Each case sets those fields, then starts a request
 * for the daily-sign info, either through UserUpdater or through run with a Recorder. waitFor runs
 * the main looper until a callback arrives, since the listener's callbacks run there. A success
 * envelope (status_code 1) gives its data. Any other status_code, a body that can't be parsed, or
 * an HTTP error each give one onTaskFailed.
 */
package com.valrabex.account.components.core.http.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ex.android.http.task.HttpTask;
import com.ex.android.http.task.HttpTaskStatus;
import com.valrabex.account.components.core.business.user.domain.DailySign;
import com.valrabex.account.components.core.business.user.http.UserHttpUtil;
import com.valrabex.account.components.core.business.user.http.result.DailySignResult;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.business.user.manager.UserUpdater;
import com.valrabex.account.components.core.domain.user.User;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** NuanApp's HTTP set-up (client, network listener, signing) against a server that answers as each case needs. */
@RunWith(RobolectricTestRunner.class)
public class NuanJsonListenerTest {

    /**
     * Written by the test thread and read on the server's thread, or the other way round for
     * mRequest, so all three are volatile.
     */
    private HttpServer mServer;
    private volatile int mStatus;
    private volatile String mBody;
    private volatile String mRequest;

    /** Records the outcome of one request. */
    private static class Recorder<T> extends NuanJsonListener<T> {
        /**
         * One line per callback, so the list's size tells how many callbacks came.
         */
        final List<String> events = new ArrayList<>();

        Recorder(Class<T> clazz) {
            super(clazz);
        }

        @Override
        public void onTaskResult(T result) {
            events.add("result " + result);
        }

        @Override
        public void onTaskFailed(int errorCode, String errorMessage) {
            events.add("failed " + errorCode + " " + errorMessage);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which the API domain below then carries.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            // The header list prints as "[Bearer …]", or as null when the request sent none.
            mRequest = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().get("Authorization");
            // mBody has no default, so each case sets it before its first request.
            byte[] bytes = mBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(mStatus, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        mStatus = 200;
        // Points HttpUtil's API domain at this server; tearDown clears it again.
        System.setProperty(HttpUtil.KEY_API_DOMAIN, "http://127.0.0.1:" + mServer.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        mServer.stop(0);
        System.clearProperty(HttpUtil.KEY_API_DOMAIN);
    }

    @Test
    public void successEnvelopeGivesItsDataAsBeanOrAsJsonText() {
        User user = new User();
        user.setToken("tok-7");
        // A logged-in token is what makes the request carry "Bearer tok-7".
        UserManager.get().login(user);
        mBody = "{\"status_code\":1,\"msg\":\"ok\",\"data\":{\"sign_info\":{\"days\":\"3\",\"note_msg\":\"记一笔\"}}}";
        final List<DailySign> signs = new ArrayList<>();
        UserUpdater.OnUserDailySignUpdateListener listener = new UserUpdater.OnUserDailySignUpdateListener() {
            @Override
            public void onUserDailySignTaskPre() {
            }

            @Override
            public void onUserDailySignTaskResult(DailySign result) {
                signs.add(result);
            }

            @Override
            public void onUserDailySignTaskFailure() {
                signs.add(null);
            }
        };
        // The listener receives the data's sign_info as a DailySign, or null through the failure
        // callback.
        UserUpdater.get().updateDailySignInfo(listener);
        waitFor(signs);
        // Unregistered so later requests can't call it.
        UserUpdater.get().unregisterDailySignListener(listener);

        assertEquals("GET /daySign/daySign/signInfo [Bearer tok-7]", mRequest);
        assertEquals("3", signs.get(0).getDays());
        assertEquals("记一笔", signs.get(0).getNoteMessage());

        mBody = "{\"status_code\":1,\"msg\":\"ok\",\"data\":{\"cates\":[{\"cate_id\":2,\"name\":\"餐饮\",\"pic\":\"\"}]}}";
        // Asked for String, the listener hands back the data object as JSON text instead of a
        // bean.
        assertEquals("[result {\"cates\":[{\"cate_id\":2,\"name\":\"餐饮\",\"pic\":\"\"}]}]", run(String.class).toString());
    }

    @Test
    public void failingEnvelopeAndFailedRequestGoToOnTaskFailed() {
        // Logged out, so the request has no Authorization header and the last check below sees
        // null.
        UserManager.get().logout();
        // A status_code other than 1 fails with that code and the envelope's msg, even though the
        // HTTP status is 200.
        mBody = "{\"status_code\":1001,\"msg\":\"请先登录\",\"data\":null}";
        assertEquals("[failed 1001 请先登录]", run(DailySignResult.class).toString());
        assertEquals("GET /daySign/daySign/signInfo null", mRequest);

        mBody = "<html>busy</html>";
        List<String> events = run(DailySignResult.class);
        // HTML can't be parsed as an envelope, so the failure code is the task's parse-error
        // status.
        assertTrue(events.toString(), events.get(0).startsWith("failed " + HttpTaskStatus.TASK_FAILED_RESPONSE_PARSE_ERROR + " "));

        mStatus = 500;
        events = run(DailySignResult.class);
        // An HTTP 500 fails with the HTTP status as the code, and no second callback follows.
        assertTrue(events.toString(), events.get(0).startsWith("failed 500 "));
        assertEquals(1, events.size());
    }

    /**
     * Builds the daily-sign request the way the app's UserHttpUtil does, sends it with a fresh
     * Recorder and returns what the Recorder logged.
     */
    private <T> List<String> run(Class<T> clazz) {
        Recorder<T> recorder = new Recorder<>(clazz);
        HttpTask task = new HttpTask();
        task.setHttpTaskParams(UserHttpUtil.getDailySignInfo());
        task.setListener(recorder);
        task.execute();
        waitFor(recorder.events);
        return recorder.events;
    }

    /**
     * Runs queued main-looper work every 20 ms for up to 10 s. On timeout or interrupt it returns
     * the list as it is, and the caller's checks then fail.
     */
    private static void waitFor(List<?> events) {
        long end = System.currentTimeMillis() + 10000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
