/*
 * Checks the app's chat database by running the ChatMessageAsyncDbHelper tasks synchronously
 * through executeResultTask, with AppDaoManager holding the one connection. The first test stores
 * three messages out of their read order, checks the order and every stored field on the way back,
 * then deletes by rid. The second writes a version-1 file by hand and lets the first helper read
 * open and upgrade it. Reads that must come from the file close the connection first, so the next
 * task opens the database again.
 */
package com.valrabex.account.components.chat.page.main.modeler.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.valrabex.account.AppRunner;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatContentMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatTipsMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.FriendInfoMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.MultipleReplyChatContentMessage;
import com.valrabex.account.components.chat.page.main.modeler.model.gen.DaoMaster;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The chat database of the running app: NN_APP.db as NuanApp.initGreenDao opens it through AppDaoManager, read and
 * written by the app's ChatMessageAsyncDbHelper tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageDbTest {

    /**
     * Runs after each test so the next test's first task starts on a fresh connection instead of
     * one left open here.
     */
    @After
    public void tearDown() {
        AppDaoManager.closeConnection();
    }

    /**
     * Builds a text message with content type "1"; the fixed "10", 7, 99 and 1 are the same values
     * the upgrade test writes into its hand-made row.
     */
    private static ChatMessage message(long id, String chatType, String rid, long time, String text) {
        ChatContentMessage content = new ChatContentMessage();
        content.setType("1");
        content.setContent(text);
        return new ChatMessage(id, "10", chatType, "m" + id, rid, time, 7L, 99L, 1, content, null, null, 0, null, false);
    }

    /** The app's read of the whole chat, its ids in order; the connection reopened first, so the file answers. */
    private static List<Long> reopenedIds() {
        AppDaoManager.closeConnection();
        return ChatMessageAsyncDbHelper.asyncChatAllMessageTask().executeResultTask().stream()
                .map(ChatMessage::getId).collect(Collectors.toList());
    }

    @Test
    public void storesMessagesReadsThemInTheAppsOrderAndDeletesTheUsersMessagesOfARid() {
        // The robot's profile is stored inside the message and compared after the read.
        FriendInfoMessage robot = new FriendInfoMessage();
        robot.setId(5);
        robot.setRobotNickName("Nuan");
        MultipleReplyChatContentMessage reply = new MultipleReplyChatContentMessage();
        reply.setReplyId(3);
        reply.setContent("lunch");
        ChatMessage robotReply = message(1, "1", "r1", 2000L, "how much?");
        robotReply.setFriendId(5);
        robotReply.setFriendInfo(robot);
        // The second reply entry is left blank, to show that an empty entry still comes back and
        // the count stays 2.
        robotReply.setMultipleReplyChatContentMessages(List.of(reply, new MultipleReplyChatContentMessage()));
        robotReply.setIsMuitpleReply(true);
        // A tips row has no rid and no chat content, only a tips message; read back, it counts as
        // a local tip.
        ChatMessage tips = message(3, "1", null, 1000L, null);
        tips.setChatContent(null);
        tips.setChatTipsMessage(new ChatTipsMessage());
        tips.getChatTipsMessage().setTipsContent("Today");
        // Given in the order 1, 2, 3, while the read must give 3 (time 1000), then 2 and 1, which
        // share time 2000 and are ordered by chat type.
        List<ChatMessage> stored = List.of(robotReply, message(2, "2", "r1", 2000L, "coffee 12"), tips);
        // The insert task answers 1 for the whole batch, not the number of rows.
        assertEquals(1, (int) ChatMessageAsyncDbHelper.asyncInsertChatAllMessageTask(stored).executeResultTask());

        // by time, then the user's message before the robot's answer of the same second
        assertEquals(List.of(3L, 2L, 1L), reopenedIds());
        // Read again without reopening, to check the fields of each message.
        List<ChatMessage> read = ChatMessageAsyncDbHelper.asyncChatAllMessageTask().executeResultTask();
        assertTrue(read.get(0).isLocalTips());
        assertEquals("Today", read.get(0).getChatTipsMessage().getTipsContent());
        assertEquals("coffee 12", read.get(1).getChatContent().getContent());
        ChatMessage readReply = read.get(2);
        assertTrue(readReply.isRobotTextSend());
        assertTrue(ChatMessageDbDataUtil.isSameFriendInfo(readReply, robot));
        assertEquals("Nuan", readReply.getFriendInfo().getRobotNickName());
        assertTrue(readReply.getIsMuitpleReply());
        assertEquals(2, readReply.getMultipleReplyChatContentMessages().size());
        assertEquals("lunch", readReply.getMultipleReplyChatContentMessages().get(0).getContent());

        // only the user's message of the rid goes
        ChatMessageAsyncDbHelper.asyncDeleteUserChatMessageByFieldTask(List.of("r1")).executeResultTask();
        // Message 2 is the user's message with rid "r1" and is removed. Robot reply 1 shares that
        // rid but stays, and tips 3 has no rid.
        assertEquals(List.of(3L, 1L), reopenedIds());
    }

    @Test
    public void aDatabaseOfAnOlderSchemaIsUpgradedKeepingItsRows() {
        // Version 1 of the file: CHAT_MESSAGE without FRIEND_INFO and IS_MUITPLE_REPLY.
        AppDaoManager.closeConnection();
        // The file that the app opened at start; the delete below only returns true if it exists.
        File file = AppRunner.app().getDatabasePath("NN_APP.db");
        assertTrue(SQLiteDatabase.deleteDatabase(file));
        // Opened with plain SQLite, outside greenDAO, so no schema of the current version is
        // created.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE \"CHAT_MESSAGE\" (\"_id\" INTEGER PRIMARY KEY ,\"SCENE_TYPE\" TEXT,"
                + "\"CHAT_TYPE\" TEXT,\"MESSAGE_ID\" TEXT,\"RID\" TEXT,\"CREATE_TIME\" INTEGER NOT NULL ,"
                + "\"GROUP_ID\" INTEGER NOT NULL ,\"USER_ID\" INTEGER NOT NULL ,\"SEND_STATE\" INTEGER NOT NULL ,"
                + "\"CHAT_CONTENT\" TEXT,\"CHAT_TIPS_MESSAGE\" TEXT,"
                + "\"MULTIPLE_REPLY_CHAT_CONTENT_MESSAGES\" TEXT,\"FRIEND_ID\" INTEGER NOT NULL );");
        // MESSAGE_ID, the tips and the reply columns stay null. CHAT_CONTENT is JSON text, which
        // the read must turn back into content "taxi 30".
        old.execSQL("INSERT INTO CHAT_MESSAGE (_id, SCENE_TYPE, CHAT_TYPE, RID, CREATE_TIME, GROUP_ID, USER_ID,"
                        + " SEND_STATE, CHAT_CONTENT, FRIEND_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{4, "10", "2", "r4", 500, 7, 99, 1, "{\"type\":\"1\",\"content\":\"taxi 30\"}", 5});
        // Version 1 makes the app's next open run its upgrade. Closing leaves the app's connection
        // as the only one.
        old.setVersion(1);
        old.close();

        // This first read opens the file, upgrades it and reads the kept row.
        List<ChatMessage> list = ChatMessageAsyncDbHelper.asyncChatAllMessageTask().executeResultTask();
        // The raw handle is the platform SQLiteDatabase, whose version must now be the DaoMaster
        // schema version.
        SQLiteDatabase upgraded = (SQLiteDatabase) AppDaoManager.getInstance().getDaoMaster().getDatabase().getRawDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, upgraded.getVersion());
        assertEquals(1, list.size());
        ChatMessage kept = list.get(0);
        assertEquals(Long.valueOf(4), kept.getId());
        assertEquals("r4", kept.getRid());
        assertEquals(500L, kept.getCreateTime());
        assertEquals(5, kept.getFriendId());
        assertEquals("taxi 30", kept.getChatContent().getContent());
        // The added columns hold nothing for the old row, so the friend info is null and the
        // multiple-reply flag is false.
        assertNull(kept.getFriendInfo());
        assertFalse(kept.getIsMuitpleReply());

        // the new columns take writes after the upgrade
        kept.setIsMuitpleReply(true);
        // Replaces row 4 by its id, which writes the new column of an existing row.
        ChatMessageAsyncDbHelper.asyncInsertOrReplaceInTxChatMessageTask(List.of(kept)).executeResultTask();
        AppDaoManager.closeConnection();
        // Read after reconnecting, so the flag comes from the file.
        assertTrue(ChatMessageAsyncDbHelper.asyncChatAllMessageTask().executeResultTask().get(0).getIsMuitpleReply());
    }
}
