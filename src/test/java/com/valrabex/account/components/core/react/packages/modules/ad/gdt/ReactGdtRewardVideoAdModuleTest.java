package com.valrabex.account.components.core.react.packages.modules.ad.gdt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReactGdtRewardVideoAdModuleTest {

    /** The first answer is the one JS sees; a promise settles once. */
    private static JSONObject openAsTheGdtModuleDoes(ReactApplicationContext context) {
        List<Object> answers = new ArrayList<>();
        Promise promise = new Promise() {
            @Override
            public void resolve(Object value) {
                answers.add(value);
            }

            @Override
            public void reject(Throwable throwable) {
                answers.add(throwable);
            }
        };
        // what ReactGdtAdModule.openNativeRewardVideoAd does
        new ReactGdtRewardVideoAdModule(context).openAdVideo("", promise);
        assertEquals(0, answers.size());
        shadowOf(Looper.getMainLooper()).idle();
        return JSON.parseObject((String) answers.get(0));
    }

    @Test
    public void noVideoResolvesWithTheMappedErrorCode() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());

        // no page in front: the ad can't open and answers "other" (7)
        JSONObject noPage = openAsTheGdtModuleDoes(context);
        assertEquals(7, noPage.getIntValue("code"));
        assertEquals("gdt", noPage.getString("platformType"));
        assertEquals("rn", noPage.getString("bizSourceFrom"));

        // a page in front: the SDK has no video (onError), answered as a material load error (2)
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.onHostResume(activity);
        JSONObject noVideo = openAsTheGdtModuleDoes(context);
        assertEquals(2, noVideo.getIntValue("code"));
        assertEquals("素材加载失败", noVideo.getString("msg"));
        assertEquals("rn", noVideo.getString("bizSourceFrom"));
    }
}
