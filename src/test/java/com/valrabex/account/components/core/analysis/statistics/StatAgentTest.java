package com.valrabex.account.components.core.analysis.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrabex.account.backend.BackendStandIn;
import com.valrabex.susliks.core.Susliks;
import com.valrabex.susliks.datasource.track.TrackLogDataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Events through the Susliks that NuanApp starts (its work thread), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatAgentTest {

    private BackendStandIn backend;

    @After
    public void tearDown() {
        System.clearProperty("account.api.domain");
        Susliks.setDebugMode(false);
        if (backend != null) backend.stop();
    }

    @Test
    public void eventsAreStoredUploadedCompressedAndDeletedAndWaitForTheNextRoundWhileTheServerIsDown() throws Exception {
        BackendStandIn probe = BackendStandIn.start(0);
        int port = probe.getPort();
        probe.stop(); // the stand-in is down at first
        System.setProperty("account.api.domain", probe.getDomain());
        Susliks.setDebugMode(true); // its log tells when an upload attempt is over
        // the app's Susliks takes events once its work thread is ready
        Object worker = ReflectionHelpers.getStaticField(Susliks.class, "sCoreWorker");
        await(() -> ReflectionHelpers.getField(worker, "mWorkHandler") != null);
        TrackLogDataSource db = new TrackLogDataSource(RuntimeEnvironment.getApplication());

        for (int i = 0; i < 25; i++) {
            if (i == 19) assertEquals(0, db.getLogObjectList(0, 100).size()); // below the batch of 20: kept in memory
            StatAgent.newView("view_" + i).post();
        }
        await(() -> db.getLogObjectList(0, 100).size() == 20);
        StatAgent.postCache();
        await(() -> db.getLogObjectList(0, 100).size() == 25);
        // each stored batch starts an upload task of 3 rounds; all 6 attempts fail
        await(() -> failedNormalUploads() == 6);

        backend = BackendStandIn.start(port);
        assertEquals(25, db.getLogObjectList(0, 100).size());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61)); // the upload timer's next round
        await(() -> db.getLogObjectList(0, 100).isEmpty());
        List<String> normal = backend.logs("log/nuannuan/up");
        assertEquals(25, normal.size());
        for (int i = 0; i < 25; i++) {
            JSONObject event = JSON.parseObject(normal.get(i));
            assertEquals("view_" + i, event.getString("event_name"));
            assertEquals("view", event.getString("event_type"));
        }

        StatAgent.newClick("tap").post(); // a click is stored and sent at once, on the real-time channel
        await(() -> backend.logs("log/nuannuan/syncUp").size() == 1 && db.getLogObjectList(1, 100).isEmpty());
        JSONObject click = JSON.parseObject(backend.logs("log/nuannuan/syncUp").get(0));
        assertEquals("click", click.getString("event_type"));
        assertEquals("tap#cur_page#cur_module#pos#desc", click.getString("event_id"));
    }

    private static long failedNormalUploads() {
        return ShadowLog.getLogsForTag("susliks").stream()
                .filter(log -> log.msg.endsWith("delete result = false, realtimeChannel = false")).count();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }
}
