/*
 * Shows a list of reply choices in a bottom-anchored dialog, lets the user pick one, previews its
 * text, and on send posts the pick as a SendChatMultipleReplyEvent on the event bus. showFragment
 * packs the scene type, rid, id, friend id and reply list into the arguments, and onCreate reads
 * them back. onCreateDialog sets the height and onCreateView builds the list with every selection
 * flag cleared; onStart then sizes the window. Item clicks keep the picked item in a field, which
 * the send button reads before it dismisses the dialog.
 */
package com.valrabex.account.components.main.page.main.chat.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ex.android.widget.view.helper.RepeatEventHelper;
import com.ex.android.widget.view.list.recycler.core.ExRecyclerView;
import com.ex.android.widget.view.list.recycler.listener.item.OnRecyclerViewItemClickListener;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.app.NuanApp;
import com.valrabex.account.components.chat.page.main.adapter.MultipleReplyChatMessageAdpter;
import com.valrabex.account.components.chat.page.main.decoration.ChatItemMultipleReplyDecoration;
import com.valrabex.account.components.chat.page.main.modeler.domain.MultipleReplyChatContentMessage;
import com.valrabex.account.components.core.widget.view.text.NuanTextView;
import com.valrabex.account.components.main.page.main.chat.event.SendChatMultipleReplyEvent;
import com.valrabex.account.util.EventBusUtil;

import java.util.ArrayList;

/**
 *  消息回复提示
 */
public class ChatMultipleReplyMessageDialogFragment
        extends DialogFragment
        implements
        View.OnClickListener,
        OnRecyclerViewItemClickListener {

    /**
     * Built in onCreate with a 1000 ms window; sendMultipeReplyChatMessage returns early whenever
     * performEvent() gives false.
     */
    private RepeatEventHelper mRepeatHelper;
    //静态化常量字段
    public static final String EXTRA_CHAT_ID = "ChatMultipleReplyMessageDialogFragment#ID";
    public static final String EXTRA_CHAT_RID = "ChatMultipleReplyMessageDialogFragment#RID";
    public static final String EXTRA_CHAT_FRIEND_ID = "ChatMultipleReplyMessageDialogFragment#FRIENDID";
    public static final String EXTRA_MULTIPE_REPLY_LIST = "ChatMultipleReplyMessageDialogFragment#MultipleReply";
    public static final String EXTRA_CHAT_SCENE_TYPE = "ChatMultipleReplyMessageDialogFragment#SceneType";

    private ArrayList<MultipleReplyChatContentMessage> mMultipleReplyChatContentMessages;
    private MultipleReplyChatContentMessage mMultipleReplyChatContentMessage;
    private MultipleReplyChatMessageAdpter mMultipleReplyChatMessageAdpter;
    private NuanTextView mTvSendMultipeReply;
    private NuanTextView mTvChatContentMultipleReply;
    private ExRecyclerView mRvContent;

    /**
     * Static, so every instance shares it. It is set in onCreateDialog and read by onCreateView
     * and onStart, which the DialogFragment lifecycle runs afterwards.
     */
    private static int mHeight;
    /**
     * Data position of the current pick. -1 means none, so the first click on any position, 0
     * included, passes the change check.
     */
    private int mDataPosition = -1;
    private String mId;
    private String mFriendId;
    private String mRid;
    private String mSceneType;

    /**
     * 初始化调用,获取数据
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Unchecked cast. The list is null when the argument is missing, and onCreateView
            // checks it with ListUtil.isEmpty before use.
            mMultipleReplyChatContentMessages = (ArrayList<MultipleReplyChatContentMessage>) bundle.getSerializable(EXTRA_MULTIPE_REPLY_LIST);
            mFriendId = bundle.getString(EXTRA_CHAT_FRIEND_ID);
            mId = bundle.getString(EXTRA_CHAT_ID);
            mRid = bundle.getString(EXTRA_CHAT_RID);
            mSceneType = bundle.getString(EXTRA_CHAT_SCENE_TYPE);
        }
        mRepeatHelper = new RepeatEventHelper(1000L);
    }

    /**
     * 创建底部对话框
     *
     * @param savedInstanceState
     * @return
     */
    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState ) {
        // 355 dp converted to pixels for the screen density, about 1065 px at a density of 3.0.
        mHeight = DimensUtil.dip2px(NuanApp.getContext(),355f);
        // A plain Dialog, so its bottom placement comes from the theme and from the window
        // attributes set in onStart.
        return new Dialog(getActivity(), R.style.Core_Dialog_Theme_BOTTOM);
    }

    @Override
    public void show( FragmentManager manager, String tag ) {
        // An exception thrown while showing, for example after the host's state is saved, is
        // swallowed, and the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            //Do Nothing
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * 界面绑定
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_page_chat_multiple_reply_dialog_fragment, container);
        // Forces full width and the computed height on the root view, to match the window size set
        // in onStart.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
        mMultipleReplyChatMessageAdpter = new MultipleReplyChatMessageAdpter();
        mTvSendMultipeReply = (NuanTextView)view.findViewById(R.id.tvSendMultipleReply);
        mTvSendMultipeReply.setOnClickListener(this);
        mTvChatContentMultipleReply = (NuanTextView)view.findViewById(R.id.tvChatMultipleReply);
        mTvChatContentMultipleReply.setScrollContainer(true);
        // Lets a long preview scroll inside the text view instead of growing past the fixed dialog
        // height.
        mTvChatContentMultipleReply.setMovementMethod(new ScrollingMovementMethod());
        mRvContent = (ExRecyclerView)view.findViewById(R.id.rvMultipleReplyContent);
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvContent.addItemDecoration(new ChatItemMultipleReplyDecoration());
        mRvContent.setAdapter(mMultipleReplyChatMessageAdpter);
        mMultipleReplyChatMessageAdpter.setOnItemClickListener(this);
        // Clears any selection flag the passed items still carry. The list then opens with nothing
        // selected, which matches mDataPosition of -1 and a null pick.
        if(!(mMultipleReplyChatMessageAdpter == null) && !ListUtil.isEmpty(mMultipleReplyChatContentMessages)){
            for(MultipleReplyChatContentMessage multipleReplyChatContentMessage : mMultipleReplyChatContentMessages){
                if(multipleReplyChatContentMessage != null && multipleReplyChatContentMessage.isSelectTag()){
                    multipleReplyChatContentMessage.setSelectTag(false);
                }
            }
            mMultipleReplyChatMessageAdpter.notifyMoreDataSetChanged(mMultipleReplyChatContentMessages);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Uses the same pixel height as the root view, so the window is exactly 355 dp tall at the
        // bottom edge.
        params.height = mHeight;
        window.setAttributes(params);
    }

    @Override
    public void onClick( View view ) {
        switch (view.getId()){
            case R.id.tvSendMultipleReply:
                sendMultipeReplyChatMessage();
                // The dialog closes on each tap of send, even when the send was skipped by the
                // rate limit or because nothing was picked.
                dismiss();
                break;
        }
    }
    //发送消息
    private void sendMultipeReplyChatMessage(){
        // performEvent() is evaluated first. Nothing is posted when it gives false or when no item
        // has been picked yet.
        if(!mRepeatHelper.performEvent() || mMultipleReplyChatContentMessage == null){
            return;
        }
        SendChatMultipleReplyEvent sendChatMultipleReplyEvent = new SendChatMultipleReplyEvent();
        // Ids go through String.valueOf, so a number 12 is sent as "12".
        sendChatMultipleReplyEvent.setGroupId(String.valueOf(mMultipleReplyChatContentMessage.getGrouptId()));
        sendChatMultipleReplyEvent.setReplyId(String.valueOf(mMultipleReplyChatContentMessage.getReplyId()));
        sendChatMultipleReplyEvent.setReplyText(mMultipleReplyChatContentMessage.getContent());
        // The chat context from the arguments is copied across unchanged.
        sendChatMultipleReplyEvent.setrId(mRid);
        sendChatMultipleReplyEvent.setId(mId);
        sendChatMultipleReplyEvent.setFriendId(mFriendId);
        sendChatMultipleReplyEvent.setSceneType(mSceneType);
        EventBusUtil.post(sendChatMultipleReplyEvent);
    }
    /**
     * 显示Fragment
     *
     * @param fragmentManager
     * @param id
     * @param friendId
     * @param multipleReplyChatContentMessages
     */
    public static void showFragment( @NonNull FragmentManager fragmentManager,String sceneType, String rid,String id,String friendId, ArrayList<MultipleReplyChatContentMessage> multipleReplyChatContentMessages ) {
        ChatMultipleReplyMessageDialogFragment dialog = new ChatMultipleReplyMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString(ChatMultipleReplyMessageDialogFragment.EXTRA_CHAT_RID, rid);
        args.putString(ChatMultipleReplyMessageDialogFragment.EXTRA_CHAT_ID, id);
        args.putString(ChatMultipleReplyMessageDialogFragment.EXTRA_CHAT_FRIEND_ID, friendId);
        args.putString(ChatMultipleReplyMessageDialogFragment.EXTRA_CHAT_SCENE_TYPE, sceneType);
        // The list travels as a Serializable, so its elements must be serializable for the
        // arguments to survive saved state.
        args.putSerializable(ChatMultipleReplyMessageDialogFragment.EXTRA_MULTIPE_REPLY_LIST, multipleReplyChatContentMessages);
        dialog.setArguments(args);
        // Goes through the overridden show, so a failure to show is silently dropped.
        dialog.show(fragmentManager, "multiple_reply");
    }
    @Override
    public void onRecyclerViewItemClick( View v, int dataPosition, int sourceType, int position ) {
        // Clicking the current pick again does nothing, so a pick cannot be toggled off, only
        // replaced.
        if(mDataPosition != dataPosition && !(mMultipleReplyChatMessageAdpter == null)){
            if(mMultipleReplyChatContentMessage != null){
                // Unflags the previous pick so that at most one item carries the selection flag.
                mMultipleReplyChatContentMessage.setSelectTag(false);
            }
            // The adapter item at the clicked data position becomes the pick that send reads.
            mMultipleReplyChatContentMessage = mMultipleReplyChatMessageAdpter.getDataItem(dataPosition);
            mMultipleReplyChatContentMessage.setSelectTag(true);
            mMultipleReplyChatMessageAdpter.setSelectPos(dataPosition);
            // Send is enabled and the preview filled only for non-empty content. An item with
            // empty content still becomes the pick, while the button and preview keep their
            // previous state.
            if(mMultipleReplyChatContentMessage != null && !TextUtil.isEmpty(mMultipleReplyChatContentMessage.getContent())){
                mTvSendMultipeReply.setEnabled(true);
                mTvChatContentMultipleReply.setText(mMultipleReplyChatContentMessage.getContent());
            }
            // Recorded last, so a later click on the same position is ignored by the check above.
            mDataPosition = dataPosition;
        }
    }
}
