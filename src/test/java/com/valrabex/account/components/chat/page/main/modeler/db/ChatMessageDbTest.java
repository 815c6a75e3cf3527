package com.valrabex.account.components.chat.page.main.modeler.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.valrabex.account.components.chat.page.main.modeler.domain.ChatContentMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatTipsMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.FriendInfoMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.MultipleReplyChatContentMessage;
import com.valrabex.account.components.chat.page.main.modeler.model.gen.ChatMessageDao;
import com.valrabex.account.components.chat.page.main.modeler.model.gen.DaoMaster;
import com.valrabex.account.components.chat.page.main.modeler.model.gen.DaoSession;

import org.greenrobot.greendao.DaoException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The chat database as AppDaoManager opens it: file NN_APP.db through the app's SQLiteOpenHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageDbTest {

    private SQLiteOpenHelper helper;

    private DaoSession session;

    @After
    public void tearDown() {
        if (helper != null) {
            helper.close();
        }
    }

    private ChatMessageDao openDao() {
        helper = new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "NN_APP.db", null);
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
        return session.getChatMessageDao();
    }

    /** The order of ChatMessageAsyncDbHelper.asyncChatAllMessageTask. */
    private static List<ChatMessage> listInAppOrder(ChatMessageDao dao) {
        return dao.queryBuilder().orderAsc(ChatMessageDao.Properties.CreateTime)
                .orderDesc(ChatMessageDao.Properties.ChatType).orderAsc(ChatMessageDao.Properties.Id).list();
    }

    private static ChatMessage message(long id, String chatType, String rid, long time, String text) {
        ChatContentMessage content = new ChatContentMessage();
        content.setType("1");
        content.setContent(text);
        return new ChatMessage(id, "10", chatType, "m" + id, rid, time, 7L, 99L, 1, content, null, null, 0, null, false);
    }

    @Test
    public void storesReadsInAppOrderAndDeletesUserMessagesByRid() {
        ChatMessageDao dao = openDao();
        FriendInfoMessage robot = new FriendInfoMessage();
        robot.setId(5);
        robot.setRobotNickName("Nuan");
        MultipleReplyChatContentMessage reply = new MultipleReplyChatContentMessage();
        reply.setReplyId(3);
        reply.setContent("lunch");
        ChatMessage robotReply = message(1, "1", "r1", 2000L, "how much?");
        robotReply.setFriendId(5);
        robotReply.setFriendInfo(robot);
        robotReply.setMultipleReplyChatContentMessages(Arrays.asList(reply, new MultipleReplyChatContentMessage()));
        robotReply.setIsMuitpleReply(true);
        ChatMessage userBill = message(2, "2", "r1", 2000L, "coffee 12");
        ChatMessage tips = message(3, "1", null, 1000L, null);
        tips.setChatContent(null);
        ChatTipsMessage tipsMessage = new ChatTipsMessage();
        tipsMessage.setTipsContent("Today");
        tips.setChatTipsMessage(tipsMessage);
        dao.insertOrReplaceInTx(Arrays.asList(robotReply, userBill, tips));
        session.clear();

        List<ChatMessage> list = listInAppOrder(dao);
        assertEquals(Arrays.asList(3L, 2L, 1L), ids(list));
        assertEquals("Today", list.get(0).getChatTipsMessage().getTipsContent());
        assertTrue(list.get(0).isLocalTips());
        assertEquals("coffee 12", list.get(1).getChatContent().getContent());
        ChatMessage readReply = list.get(2);
        assertTrue(readReply.isRobotTextSend());
        assertEquals("Nuan", readReply.getFriendInfo().getRobotNickName());
        assertEquals(2, readReply.getMultipleReplyChatContentMessages().size());
        assertEquals("lunch", readReply.getMultipleReplyChatContentMessages().get(0).getContent());
        assertTrue(readReply.getIsMuitpleReply());
        assertTrue(ChatMessageDbDataUtil.isSameFriendInfo(readReply, robot));

        // The loaded entity is attached to its session, so update() writes through its DAO.
        readReply.setIsMuitpleReply(false);
        readReply.update();
        session.clear();
        assertFalse(dao.load(1L).getIsMuitpleReply());

        // As asyncDeleteUserChatMessageByFieldTask: only the user's message of the rid goes.
        dao.queryBuilder().where(ChatMessageDao.Properties.Rid.in(Collections.singletonList("r1")))
                .where(ChatMessageDao.Properties.ChatType.eq("2"))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        assertEquals(Arrays.asList(3L, 1L), ids(listInAppOrder(dao)));
    }

    @Test(expected = DaoException.class)
    public void detachedMessageCannotUpdate() {
        message(1, "1", "r1", 1L, "x").update();
    }

    @Test
    public void upgradeFromOlderSchemaKeepsRows() {
        // Version 1 of the file: CHAT_MESSAGE without FRIEND_INFO and IS_MUITPLE_REPLY.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("NN_APP.db"), null);
        old.execSQL("CREATE TABLE \"CHAT_MESSAGE\" (\"_id\" INTEGER PRIMARY KEY ,\"SCENE_TYPE\" TEXT,"
                + "\"CHAT_TYPE\" TEXT,\"MESSAGE_ID\" TEXT,\"RID\" TEXT,\"CREATE_TIME\" INTEGER NOT NULL ,"
                + "\"GROUP_ID\" INTEGER NOT NULL ,\"USER_ID\" INTEGER NOT NULL ,\"SEND_STATE\" INTEGER NOT NULL ,"
                + "\"CHAT_CONTENT\" TEXT,\"CHAT_TIPS_MESSAGE\" TEXT,"
                + "\"MULTIPLE_REPLY_CHAT_CONTENT_MESSAGES\" TEXT,\"FRIEND_ID\" INTEGER NOT NULL );");
        old.execSQL("INSERT INTO CHAT_MESSAGE (_id, SCENE_TYPE, CHAT_TYPE, RID, CREATE_TIME, GROUP_ID, USER_ID,"
                        + " SEND_STATE, CHAT_CONTENT, FRIEND_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{4, "10", "2", "r4", 500, 7, 99, 1, "{\"type\":\"1\",\"content\":\"taxi 30\"}", 5});
        old.setVersion(1);
        old.close();

        ChatMessageDao dao = openDao();
        List<ChatMessage> list = listInAppOrder(dao);
        assertEquals(1, list.size());
        ChatMessage kept = list.get(0);
        assertEquals(Long.valueOf(4), kept.getId());
        assertEquals("r4", kept.getRid());
        assertEquals(500L, kept.getCreateTime());
        assertEquals(5, kept.getFriendId());
        assertEquals("taxi 30", kept.getChatContent().getContent());
        assertNull(kept.getFriendInfo());
        assertFalse(kept.getIsMuitpleReply());
        assertEquals(DaoMaster.SCHEMA_VERSION, helper.getReadableDatabase().getVersion());

        // The new columns take writes after the upgrade.
        kept.setIsMuitpleReply(true);
        dao.insertOrReplace(kept);
        session.clear();
        assertTrue(dao.load(4L).getIsMuitpleReply());
    }

    private static List<Long> ids(List<ChatMessage> list) {
        List<Long> ids = new ArrayList<>();
        for (ChatMessage message : list) {
            ids.add(message.getId());
        }
        return ids;
    }
}
