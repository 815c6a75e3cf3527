/*
 * Carries a remark and a picture URI for the remark screen and starts NoteRemarkActivity with
 * itself as the Serializable "launcher" extra. Setters return this so calls chain, for example
 * newInstance().setRemark(r).setPicUri(u).startActivity(activity).
 */
package com.valrabex.account.components.note.page.noteremark;

import android.app.Activity;
import android.content.Intent;

import com.valrabex.account.components.note.page.noteremark.viewer.NoteRemarkActivity;

import java.io.Serializable;

/**
 * 模仿Intent,将 Activity间调用所需要的数据,封装进这个Launcher类中
 *
 */
public class NoteRemarkLauncher implements Serializable {

    public static NoteRemarkLauncher newInstance() {
        return new NoteRemarkLauncher();
    }

    private String remark;
    private String picUri;

    public String getRemark() {
        return remark;
    }

    public NoteRemarkLauncher setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getPicUri() {
        return picUri;
    }

    public NoteRemarkLauncher setPicUri(String picUri) {
        this.picUri = picUri;
        return this;
    }

    public void startActivity(Activity activity) {
        startActivity(activity, this);
    }

    private static void startActivity(Activity activity, NoteRemarkLauncher launcher) {
        Intent intent = new Intent();
        intent.setClass(activity, NoteRemarkActivity.class);
        // The "launcher" key must match the key NoteRemarkActivity reads in onCreateInitCompleted.
        intent.putExtra("launcher", launcher);
        activity.startActivity(intent);
    }

}
