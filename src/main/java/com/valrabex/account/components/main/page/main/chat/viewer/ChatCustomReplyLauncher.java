/*
 * A serializable builder that carries the initial reply text and picture URI into
 * ChatCustomReplyActivity. The activity reads it back from the "launcher" intent extra and hands
 * it to the dialog. The setters return the same instance, so calls can be chained before
 * startActivity.
 */
package com.valrabex.account.components.main.page.main.chat.viewer;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * 定制回复启动器
 *
 */
public class ChatCustomReplyLauncher implements Serializable {
    private String chatCustomText;
    private String picUri;

    public static ChatCustomReplyLauncher newInstance() {
        return new ChatCustomReplyLauncher();
    }

    public String getChatCustomText() {
        return chatCustomText;
    }

    public ChatCustomReplyLauncher setChatCustomText(String chatCustomText) {
        this.chatCustomText = chatCustomText;
        return this;
    }

    public void startActivity(Activity page) {
        startActivity(page, this);
    }

    /**
     * The extra key "launcher" must match the one the activity reads in onCreateInitCompleted.
     */
    private static void startActivity(Activity page, ChatCustomReplyLauncher launcher) {
        Intent intent = new Intent();
        intent.setClass(page, ChatCustomReplyActivity.class);
        intent.putExtra("launcher", launcher);
        page.startActivity(intent);
    }

    public String getPicUri() {
        return picUri;
    }

    public ChatCustomReplyLauncher setPicUri(String picUri) {
        this.picUri = picUri;
        return this;
    }
}
