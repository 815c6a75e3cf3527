/*
 * Migrates user, robot and menses settings out of the row persist:root_131 in React's local
 * storage database into the native managers. The test runs on a plain Application, so it
 * initializes UserManager, NoteManager and ReactCompatStorageManager itself and inserts the old
 * JSON into catalystLocalStorage. It starts the version 1600 migration with a listener that
 * records its callbacks, pumps the main looper until two callbacks have arrived, then checks the
 * managers' values and the compat flag.
 */
package com.valrabex.account.components.core.react.storage.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.valrabex.account.components.core.business.note.domain.NoteMensesConfig;
import com.valrabex.account.components.core.business.note.manager.NoteManager;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.domain.user.Robot;
import com.valrabex.account.components.core.domain.user.User;
import com.valrabex.account.components.core.react.storage.util.ReactDatabaseSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReactCompatStorageManagerTest {

    /** The old JS store keeps each part of persist:root_131 as a JSON string of its own (redux-persist). */
    private static String oldJsStore() {
        // userInfo, bookkeeping and menstruation are each turned into a JSON string inside root,
        // while starCateId stays a plain top-level string.
        JSONObject user = new JSONObject();
        user.put("token", "tok-old");
        user.put("userId", "7");
        user.put("nickname", "Ann");
        user.put("gender", "2");
        JSONObject starInfo = new JSONObject();
        starInfo.put("starId", "s1");
        starInfo.put("name", "Aries");
        JSONObject robot = new JSONObject();
        robot.put("type", "r9");
        robot.put("nickname", "Bobo");
        robot.put("callme", "boss");
        robot.put("starInfo", starInfo);
        JSONObject bookkeeping = new JSONObject();
        bookkeeping.put("oppositeRole", robot);
        JSONObject menses = new JSONObject();
        menses.put("avgMenstrualPeriod", 5);
        menses.put("avgMenstrualCycle", 28);
        JSONObject root = new JSONObject();
        // Serialized before being put in root, so the stored value holds JSON strings inside JSON
        // and the migration has to parse each part twice.
        root.put("userInfo", user.toJSONString());
        root.put("bookkeeping", bookkeeping.toJSONString());
        root.put("menstruation", menses.toJSONString());
        root.put("starCateId", "c3");
        return root.toJSONString();
    }

    @Test
    public void migrationMovesUserRobotAndMensesConfigOutOfTheOldJsStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The managers receiving data are set up before the migration manager that writes into
        // them.
        UserManager.init(app);
        NoteManager.init(app);
        ReactCompatStorageManager.init(app);
        ContentValues row = new ContentValues();
        row.put("key", "persist:root_131");
        row.put("value", oldJsStore());
        // insertOrThrow fails the test if the row can't be written, for example when the table
        // doesn't exist.
        ReactDatabaseSupplier.getInstance(app).get().insertOrThrow("catalystLocalStorage", null, row);

        List<String> calls = new ArrayList<>();
        ReactCompatStorageManager.get().startCompatStorageVersion1600(new ReactCompatStorageManager.CompatStorageListener() {
            @Override
            public void onReactCompatStoragePre() {
                calls.add("pre");
            }

            @Override
            public void onReactCompatStorageResult() {
                calls.add("result");
            }

            @Override
            public void onReactCompatStorageFailure() {
                calls.add("failure");
            }
        });
        // the store is read on a background task whose answer is posted to the main thread
        for (int i = 0; i < 500 && calls.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly pre then result, so the failure callback was never called.
        assertEquals("[pre, result]", calls.toString());
        User user = UserManager.get().getUser();
        assertEquals("tok-old", user.getToken());
        assertEquals("7", user.getUserId());
        assertEquals("Ann", user.getNickName());
        // A migrated user is marked as not logging in for the first time.
        assertFalse(user.getIsFirstLogin());
        Robot robot = UserManager.get().getRobot();
        assertEquals("r9", robot.getRobotId());
        assertEquals("Bobo", robot.getRobotNickName());
        // callme becomes the robot's name for the user, and starCateId from the top level of the
        // store ends up on the robot.
        assertEquals("boss", robot.getUserNickName());
        assertEquals("Aries", robot.getStarName());
        assertEquals("c3", robot.getStarCateId());
        NoteMensesConfig menses = NoteManager.get().getMensesConfig();
        assertEquals(5, menses.getAvgMensesDays());
        assertEquals(28, menses.getAvgCycleDays());
        // The flag is set once the migration has succeeded.
        assertTrue(ReactCompatStorageManager.get().isAppCompatWith1600());
    }
}
