/*
 * Owns the single greenDAO database that stores chat messages and changes it in response to app
 * events. getInstance builds one shared manager, and its constructor subscribes it to EventBus, so
 * the handlers below fire only once the instance exists. init must store a Context before the
 * first getDaoMaster or getDaoSession call, because those calls lazily open the database file and
 * session. Each handler turns an event into a ChatMessageAsyncDbHelper task and runs it at once
 * with executeResultTask, so the database work happens on the main thread that EventBus delivers
 * on. closeConnection drops the helper, master and session so that the next getDaoSession reopens
 * them.
 */
package com.valrabex.account.components.chat.page.main.modeler.db;

import android.content.Context;

import com.ex.sdk.java.utils.collection.ListUtil;
import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.model.gen.DaoMaster;
import com.valrabex.account.components.chat.page.main.modeler.model.gen.DaoSession;
import com.valrabex.account.components.core.business.user.event.login.IUserLoginChangedListener;
import com.valrabex.account.components.core.business.user.event.login.UserLoginEvent;
import com.valrabex.account.components.core.business.user.event.robot.FriendInfoEvent;
import com.valrabex.account.components.core.business.user.event.robot.IRobotInfoUpdatedListener;
import com.valrabex.account.components.core.business.user.event.robot.RobotInfoEvent;
import com.valrabex.account.components.main.page.main.chat.event.ChangedBillAccountEvent;
import com.valrabex.account.components.main.page.main.chat.impl.ChangedBillAccountListener;
import com.valrabex.account.util.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * app db管理类
 */
public class AppDaoManager implements IUserLoginChangedListener, ChangedBillAccountListener, IRobotInfoUpdatedListener {
    /**
     * This is a DAO class.
     * 1>集中管理dao
     * 2>提供获取DaoMaster、DaoSession的方法
     * <p>
     */
    private static final String DB_NAME = "NN_APP.db";

    /**
     * Set only by init; getDaoMaster passes it to the open helper, so it must be non-null before
     * the first database call.
     */
    private Context mContext;

    // Master
    private static DaoMaster mDaoMaster;

    // Session
    private static DaoSession mDaoSession;

    //SQLiteOpenHelper
    private static SQLiteOpenHelper mHelper;

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile AppDaoManager mInstance;

    /**
     * 单例模式
     */
    public static AppDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (AppDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new AppDaoManager();
                }
            }
        }
        return mInstance;
    }

    private AppDaoManager() {
        // Registering here ties event delivery to the singleton: the handlers start receiving
        // events from the first getInstance call.
        EventBusUtil.register(this);
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * 取得DaoMaster
     *
     * @return DaoMaster
     */
    public DaoMaster getDaoMaster() {
        if (mDaoMaster == null) {
            // Turns off the migration library's debug logging before the first open, which may
            // trigger an upgrade.
            MigrationHelper.DEBUG = false;

            // Opening the writable database creates the file, or runs SQLiteOpenHelper.onUpgrade
            // when the schema version has changed.
            mHelper = new SQLiteOpenHelper(mContext, DB_NAME, null);
            mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        }
        return mDaoMaster;
    }

    /**
     * 取得DaoSession
     *
     * @return DaoSession
     */
    public DaoSession getDaoSession() {
        if (mDaoSession == null) {
            if (mDaoMaster == null) {
                mDaoMaster = getDaoMaster();
            }
            // All callers share this one session, so its entity cache is shared too;
            // closeDaoSession clears it.
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoSession;
    }

    /**
     * 关闭所有的操作,数据库开启后,使用完毕要关闭
     */
    public static void closeConnection() {
        // Each step is null-guarded, so calling this twice or before anything was opened does
        // nothing; afterwards getDaoSession rebuilds the helper, master and session from the
        // stored Context.
        closeHelper();
        closeeMaster();
        closeDaoSession();
    }

    public static void closeHelper() {
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
    }

    public static void closeeMaster() {
        if (mDaoMaster != null) {
            mDaoMaster = null;
        }
    }

    public static void closeDaoSession() {
        if (mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
    }

    /**
     * ---------------------------- 状态改变表 ---------------------------------------------
     */

    /**
     * 用户登录事件
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginChanged(UserLoginEvent loginEvent) {
        if (loginEvent == null) {
            return;
        }

        // 登出时清空聊天信息
        if (!loginEvent.isLogin()) {
            // Runs the delete of every stored message synchronously; the returned 1 or 0 is
            // ignored.
            ChatMessageAsyncDbHelper.asyncDeleteChatAllMessageTask().executeResultTask();
        }
    }

    /**
     * 账单变更事件
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangedBillAccountEvent(ChangedBillAccountEvent event) {
        if (event == null) {
            return;
        }

        // 100: 删除用户关联的消息, 200: 插入或替换消息
        if (100 == event.getActiveType()) {
            onDeleteChatMessageBillAccount(event.getBillIdList());
        } else if (200 == event.getActiveType()) {
            onInsertOrReplaceChatMessage(event.getMessage());
        }
    }

    private void onDeleteChatMessageBillAccount(List<String> rid) {
        ChatMessageAsyncDbHelper.asyncDeleteUserChatMessageByFieldTask(rid).executeResultTask();
    }

    private void onInsertOrReplaceChatMessage(List<ChatMessage> messagesList) {
        if (!ListUtil.isEmpty(messagesList)) {
            // 主动拉取的消息, 替换之前的历史消息,否则会重复, 替换上一条信息主动拉取的境地
            ChatMessage firstChatMessage = ListUtil.getItem(messagesList, 0);
            // Before the upsert, user rows (ChatType "2") that carry the first message's rid are
            // deleted. For example, with [a, b] holding rids r1 and r2, only user rows with rid r1
            // are removed, and then a and b are inserted or replaced. The delete finishes first,
            // so it cannot remove the rows just written.
            if (firstChatMessage != null) {
                List<String> replaceRidList = new ArrayList<>();
                replaceRidList.add(firstChatMessage.getRid());
                ChatMessageAsyncDbHelper.asyncDeleteUserChatMessageByFieldTask(replaceRidList).executeResultTask();
            }

            ChatMessageAsyncDbHelper.asyncInsertOrReplaceInTxChatMessageTask(messagesList).executeResultTask();
        }
    }

    /**
     * 机器人、用户信息发生变更,用最新的,更新数据库
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendInfoUpdate(FriendInfoEvent friendInfoEvent) {
        // Events without a payload are dropped here, so the update task never receives null.
        if (friendInfoEvent == null || friendInfoEvent.getFriendInfoMessage() == null) {
            return;
        }

        ChatMessageAsyncDbHelper.asyncUpdateChatMessageFriendInfoTask(friendInfoEvent.getFriendInfoMessage()).executeResultTask();
    }

    /**
     * 主机器人友点发生变更
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotInfoUpdate(RobotInfoEvent eventMessage) {

    }
}
