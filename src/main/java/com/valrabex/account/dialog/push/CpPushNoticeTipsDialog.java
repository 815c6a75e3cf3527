/*
 * Shows a push message's title and description in a dialog-style activity started by show, which
 * passes the message as the "message" extra. Cancel only closes it, while look-up closes it and
 * hands the message to PushUtils. For messages whose channel is not "local", opening records
 * delivery and view stats and look-up records a click, all tagged "2".
 */
package com.valrabex.account.dialog.push;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrabex.account.R;
import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.stat.PushExStatUtil;
import com.valrabex.account.push.util.PushUtils;

public class CpPushNoticeTipsDialog extends CpBaseActivityDialog {

    public TextView     mTitle;
    public TextView mTvDesc;
    private BasePushMessage mMessage;

    @Override
    protected void initContentView() {

    }

    @Override
    protected int setResourcesId() {
        return R.layout.dialog_push_notice;
    }

    @Override
    protected void initData() {
        // Views are looked up here rather than in initContentView. If the extra or either text
        // view is missing, nothing is shown or recorded and no buttons are wired.
        mMessage = (BasePushMessage) getIntent().getSerializableExtra("message");
        mTitle = (TextView) findViewById(R.id.tvTitle);
        mTvDesc = (TextView) findViewById(R.id.tvDesc);
        if (mMessage == null || mTitle == null || mTvDesc == null) return;

        mTitle.setText(mMessage.getTitle());
        mTvDesc.setText(mMessage.getDescription());
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tvLookUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mMessage != null) {
                    PushUtils.processMessageClick(CpPushNoticeTipsDialog.this, mMessage);
                    if ("local".equals(mMessage.getPushChannel())) return;
                    PushExStatUtil.processStatPushMsgClickEvent(mMessage, "2");
                }
            }
        });

        if ("local".equals(mMessage.getPushChannel())) return;
        PushExStatUtil.processStatPushMsgDelivetyEvent(mMessage, "2");
        PushExStatUtil.processStatPushMsgViewEvent(mMessage, "2");
    }

    public static void show(Context context, BasePushMessage msg) {
        if(context == null) return;
        Intent intent = new Intent(context, CpPushNoticeTipsDialog.class);
        // The new-task flag lets a context that is not an activity, such as an application or
        // service, start this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("message", msg);
        context.startActivity(intent);
    }

}
