package com.valrabex.account.components.note.page.noteremark.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.valrabex.account.R;
import com.valrabex.account.components.note.page.noteremark.NoteRemarkLauncher;
import com.valrabex.account.components.note.page.noteremark.event.NoteRemarkUpdateEvent;
import com.valrabex.account.util.EventBusUtil;
import com.valrabex.account.util.FrescoInitUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteRemarkActivityTest {

    private final List<NoteRemarkUpdateEvent> mEvents = new ArrayList<>();

    @Subscribe
    public void onRemarkUpdate(NoteRemarkUpdateEvent event) {
        mEvents.add(event);
    }

    @After
    public void tearDown() {
        EventBusUtil.unregister(this);
    }

    @Test
    public void launcherValuesSurviveACancelledPickAndGoOutOnConfirm() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        FrescoInitUtil.initFrescoConfig(app);
        EventBusUtil.register(this);
        Intent intent = new Intent(app, NoteRemarkActivity.class)
                .putExtra("launcher", NoteRemarkLauncher.newInstance().setRemark("午饭").setPicUri("/data/receipt.jpg"));
        NoteRemarkActivity activity = Robolectric.buildActivity(NoteRemarkActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("午饭", ((EditText) dialog.findViewById(R.id.etRemark)).getText().toString());

        dialog.findViewById(R.id.flPicDiv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        ((EditText) dialog.findViewById(R.id.etRemark)).append("，打车");
        dialog.findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mEvents.size());
        assertEquals("午饭，打车", mEvents.get(0).getRemark());
        assertEquals("/data/receipt.jpg", mEvents.get(0).getPicUri());
        assertTrue(activity.isFinishing());
    }
}
