/*
 * Drives HttpTask end to end against a local HttpServer started for each test on a free port. Its
 * /echo, /broken and /slow contexts give an echo, a 500 and a late answer. Each request goes
 * through run, which sets up a task with a Recorder listener and executes it. waitFor then polls
 * while idling the Robolectric main looper, so callbacks posted there are delivered. The client,
 * network listener and signing exe listener go onto HttpTask's static hooks only in the first
 * setUp and stay for later tests, while sNetworkOn is reset to true before each test.
 */
package com.ex.android.http.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ex.android.http.executer.HttpTaskExecuter;
import com.ex.android.http.params.HttpTaskParams;
import com.ex.android.http.task.listener.SimpleHttpTaskStringListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpTaskTest {

    /**
     * Answered by the network listener installed in setUp; volatile so a false written by the test
     * is seen by whatever thread the task reads it on.
     */
    private static volatile boolean sNetworkOn;
    /**
     * HttpTask's hooks are static and outlive a test, so this flag makes sure the exe listener is
     * added only once however many tests run.
     */
    private static boolean sHooksSet;

    private HttpServer mServer;
    private String mHost;

    /** Records its calls; done once the task has ended one way or another. */
    private static class Recorder extends SimpleHttpTaskStringListener<String> {
        final List<String> events = new ArrayList<>();
        /**
         * Set by whichever terminal callback ends the task; waitFor polls it.
         */
        volatile boolean done;

        @Override
        public void onTaskPre() {
            events.add("pre");
        }

        @Override
        public String onTaskResponse(HttpTask task, String response) {
            // parsing runs on the worker, never on the main thread
            return (Looper.myLooper() == Looper.getMainLooper() ? "main:" : "worker:") + response;
        }

        @Override
        public void onTaskSuccess(String result) {
            // The " on main" suffix appears only when delivery happens on the main looper, so
            // "success worker:X on main" shows parsing on a worker and delivery on main.
            events.add("success " + result + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
            done = true;
        }

        @Override
        public void onTaskFailed(int errorCode) {
            events.add("failed " + errorCode);
            done = true;
        }

        @Override
        public void onTaskAbort() {
            events.add("abort");
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; mHost is then built from the port actually
        // bound.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool keeps /slow's 1.5 s sleep from holding up other exchanges, such as the
        // /echo task started while /slow still runs in the executer test.
        mServer.setExecutor(Executors.newCachedThreadPool());
        // echoes method, query, Content-Type and body
        mServer.createContext("/echo", exchange -> reply(exchange, 200, exchange.getRequestMethod() + " "
                + exchange.getRequestURI().getRawQuery() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                + " " + readBody(exchange.getRequestBody())));
        mServer.createContext("/broken", exchange -> reply(exchange, 500, "oops"));
        // The 1500 ms sleep is longer than the 300 ms timeout given in
        // failuresGiveTheirStatusCodes, so that task ends in a timeout.
        mServer.createContext("/slow", exchange -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            }
            reply(exchange, 200, "late");
        });
        mServer.start();
        mHost = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";

        // Reset before every test because failuresGiveTheirStatusCodes turns the network off.
        sNetworkOn = true;
        if (!sHooksSet) {
            sHooksSet = true;
            HttpTask.setHttpTaskClient(HttpTaskClient.newHttpTaskClient(4, 5000, null));
            HttpTask.setHttpTaskNetworkListener(() -> sNetworkOn);
            HttpTask.addHttpTaskExeListener(new HttpTask.HttpTaskExeListener() {
                @Override
                public void onHttpTaskSetParams(HttpTaskParams params) {
                    // The sign value counts the params present when signing, so one added param
                    // ("q" or "money") gives "s1".
                    params.addParam("sign", "s" + params.getStringParams().size());
                }

                @Override
                public void onHttpTaskStringResponse(HttpTask task, String responseString) {
                }

                @Override
                public void onHttpTaskRequestFailed(HttpTask task, int failedCode) {
                }
            });
        }
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    @Test
    public void getAndPostReachTheServerSignedAndParsed() {
        HttpTaskParams get = HttpTaskParams.newGet(mHost, "echo");
        get.addParam("q", "a b");
        Recorder getRecorder = run(get, 0);
        // Worked: the echo gives "GET", the query "q=a+b&sign=s1" with the space form-encoded as
        // "+", a null Content-Type and an empty body. That leaves "null " followed by " on main",
        // hence the two spaces.
        assertEquals("[pre, success worker:GET q=a+b&sign=s1 null  on main]", getRecorder.events.toString());

        HttpTaskParams post = HttpTaskParams.newPost(mHost, "echo");
        post.addParam("money", "12.5");
        post.addHeader("Content-Type", "application/x-www-form-urlencoded");
        Recorder postRecorder = run(post, 0);
        // A POST has no query, so the query echoes as null, and the params travel in the form body
        // with sign appended last.
        assertEquals("[pre, success worker:POST null application/x-www-form-urlencoded money=12.5&sign=s1 on main]",
                postRecorder.events.toString());
    }

    @Test
    public void rawBodyOfContentTypeThreeIsSentAsIs() {
        HttpTaskParams raw = HttpTaskParams.newPost(mHost, "echo");
        raw.setContentType(3);
        raw.setContentData("[{\"e\":1}]");
        Recorder recorder = run(raw, 0);
        // the sign param is not part of a raw body
        assertEquals("[pre, success worker:POST null text/plain; charset=UTF-8 [{\"e\":1}] on main]", recorder.events.toString());
    }

    @Test
    public void failuresGiveTheirStatusCodes() {
        assertEquals("[pre, failed 500]", run(HttpTaskParams.newGet(mHost, "broken"), 0).events.toString());
        // The 300 ms timeout is shorter than /slow's 1500 ms sleep, so the timeout code is
        // reported instead of a status.
        assertEquals("[pre, failed " + HttpTaskStatus.TASK_FAILED_TIMEOUT_ERROR + "]",
                run(HttpTaskParams.newGet(mHost, "slow"), 300).events.toString());

        // With the listener reporting no network, the task fails with the network-disabled code
        // even though /echo is up.
        sNetworkOn = false;
        assertEquals("[pre, failed " + HttpTaskStatus.TASK_FAILED_NETWORK_DISABLE + "]",
                run(HttpTaskParams.newGet(mHost, "echo"), 0).events.toString());
    }

    @Test
    public void executerKeepsOneTaskPerIdAndAbortsTheOlder() {
        HttpTaskExecuter executer = new HttpTaskExecuter();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // /slow keeps the first task running, so the second task with the same id 1 finds it still
        // active.
        executer.executeHttpTask(1, HttpTaskParams.newGet(mHost, "slow"), first);
        assertTrue(executer.isHttpTaskRunning(1));
        executer.executeHttpTask(1, HttpTaskParams.newGet(mHost, "echo"), second);
        waitFor(second);
        waitFor(first);

        // Both executes happen before the main looper is idled, so the replaced task records only
        // its abort and never "pre".
        assertEquals("[abort]", first.events.toString());
        assertEquals("pre", second.events.get(0));
        assertFalse(executer.isHttpTaskRunning(1));
    }

    /**
     * Runs one task with the given timeout and checks that isRunning is true right after execute
     * and false once a terminal callback has arrived.
     */
    private Recorder run(HttpTaskParams params, int timeoutMillis) {
        Recorder recorder = new Recorder();
        HttpTask task = new HttpTask();
        task.setHttpTaskParams(params);
        task.setTimeoutMillis(timeoutMillis);
        task.setListener(recorder);
        task.execute();
        assertTrue(task.isRunning());
        waitFor(recorder);
        assertFalse(task.isRunning());
        return recorder;
    }

    /**
     * Polls every 10 ms for up to 10 s, idling the main looper each turn so callbacks posted from
     * the worker run. The final idle flushes anything queued after done was set, and the assert
     * fails if the task never ended.
     */
    private static void waitFor(Recorder recorder) {
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("task did not end", recorder.done);
    }

    /**
     * The exact content length is sent before the body, and closing the body stream in
     * try-with-resources completes the exchange.
     */
    private static void reply(HttpExchange exchange, int status, String text) throws java.io.IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // read returns -1 at end of stream, which ends the loop; the collected bytes are decoded
        // as UTF-8.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
