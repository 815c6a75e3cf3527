/*
 * Builds and shows ReactDialogs for named React routes. Callers either use a static helper, which
 * fills in route, JSON parameters and style for one specific modal, or chain setNativeOpen or
 * setReactOpen with the style setters and finish with showDialog. showDialog refuses a route
 * already recorded in ReactNavigationModule.modalGroup, records it, configures the window from the
 * animation, background and cancel settings, and shows the dialog; ReactDialog.dismiss later frees
 * the route.
 */
package com.valrabex.account.components.core.react.page.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.Gravity;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ex.android.statusbar.StatusBarManager;
import com.facebook.react.bridge.ReadableMap;
import com.valrabex.account.R;
import com.valrabex.account.components.core.business.common.domain.AppUpgradeInfo;
import com.valrabex.account.components.core.react.packages.modules.ReactNavigationModule;
import com.valrabex.account.components.core.react.page.basic.ReactPageBaseLauncher;
import com.valrabex.account.components.core.react.util.ReadableMapUtil;
import com.valrabex.account.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Des：ReactDialog 路由启动器
 */
public class ReactDialogLauncher extends ReactPageBaseLauncher {

    @Override
    public ReactDialogLauncher setNativeOpen(String route) {
        super.setNativeOpen(route);
        return this;
    }

    @Override
    public ReactDialogLauncher setNativeOpen(String route, String routeJsonParams) {
        super.setNativeOpen(route, routeJsonParams);
        return this;
    }

    @Override
    public ReactDialogLauncher setReactOpen(ReadableMap readableMap) {
        super.setReactOpen(readableMap);
        // After the base class reads route and parameters, the same map may carry a
        // "dialog_params" object that overrides the animation, background and cancel settings.
        setReactOpenDialogParams(readableMap);
        return this;
    }


    // <--------------------------------------分享----------------------------------->

    //上次显示截屏分享的时间
    public static long lastShowCaptureShareTime;

    /**
     * 截屏分享（2秒内不重复弹出）
     */
    public static void showCaptureShareDialog(Activity activity, String path, int captureWidth, int captureHeight) {
        long time = System.currentTimeMillis();
        // Throttles repeats: the dialog opens only when more than 2000 ms have passed since the
        // last one, so after a show at 5000 a call at 6500 is dropped, while one at 7001 opens and
        // becomes the new reference time.
        if (time - lastShowCaptureShareTime > 2 * 1000) {
            lastShowCaptureShareTime = time;
            Map<String, Object> params = new HashMap<>();
            params.put("path", path);
            params.put("captureWidth", captureWidth);
            params.put("captureHeight", captureHeight);
            // Sets the dimmed background because the launcher's own default is transparent.
            new ReactDialogLauncher()
                    .setNativeOpen("CaptureScreenShareModal", JsonUtil.toString(params))
                    .setBackgroundStyle(ReactDialogLauncher.BACKGROUND_STYLE_DEFAULT)
                    .showDialog(activity);
        }

    }

    /**
     * Android原生调用截屏分享
     */
    public static void showCaptureShareDialog(Activity activity) {
        // The screenshot is saved as PNG to this path under the public Pictures directory on every
        // call, and the path plus the bitmap's size go to the throttled overload, so only the
        // dialog itself is throttled.
        String fileDir = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_PICTURES
                + "/" + "2131755136";
        Bitmap bitmap = ScreenUtils.screenShot(activity);
        ImageUtils.save(bitmap, fileDir, Bitmap.CompressFormat.PNG);
        showCaptureShareDialog(activity, fileDir, bitmap.getWidth(), bitmap.getHeight());
    }

    // <----------------------------------图片预览----------------------------------->

    /**
     * 图片预览
     */
    public static void showImageViewerDialog(Activity activity, String sourceUri, boolean showUserSource, boolean audit) {
        Map<String, Object> params = new HashMap<>();
        params.put("sourceUri", sourceUri);
        params.put("showUserSource", showUserSource);
        params.put("isAudit", audit);
        // No background style is set, so this viewer keeps the launcher's default transparent
        // window.
        new ReactDialogLauncher()
                .setNativeOpen("ImageViewer", JsonUtil.toString(params))
                .showDialog(activity);

    }

    /**
     * 分享弹窗
     */
    public static void showShareDialog(Activity activity) {
        new ReactDialogLauncher()
                .setNativeOpen("ShareModal", "")
                .setBackgroundStyle(ReactDialogLauncher.BACKGROUND_STYLE_DEFAULT)
                .showDialog(activity);
    }

    /**
     * 分享图片
     */
    public static void showShareImageDialog(Activity activity, String imageUri) {
        Map<String, Object> params = new HashMap<>();
        params.put("needStoragePermission", Boolean.valueOf(true));
        params.put("showTitle", "分享图片给朋友");
        params.put("method", "image");
        params.put("imageUri", imageUri);
        // ANIMATION_STYLE_PUSH makes showDialog pick the push theme and anchor the window to the
        // bottom of the screen.
        new ReactDialogLauncher()
                .setNativeOpen("ShareModal", JsonUtil.toString(params))
                .setBackgroundStyle(ReactDialogLauncher.BACKGROUND_STYLE_DEFAULT)
                .setAnimationStyle(ReactDialogLauncher.ANIMATION_STYLE_PUSH)
                .showDialog(activity);

    }

    // <----------------------------------应用市场评分----------------------------------->

    /**
     * 去应用市场调分
     * 引导去评分
     */
    public static void showMarketCommentDialog(Activity activity) {
        new ReactDialogLauncher()
                .setNativeOpen("AppEvaluationModal")
                .setBackgroundStyle(ReactDialogLauncher.BACKGROUND_STYLE_DEFAULT)
                .showDialog(activity);
    }

    // <----------------------------------推送权限----------------------------------->

    /**
     * 弹出推送dialog
     */
    public static void showNotificationPermissionDialog(Activity activity) {
        new ReactDialogLauncher()
                .setNativeOpen("NotificationPermissionModal")
                .setBackgroundStyle(ReactDialogLauncher.BACKGROUND_STYLE_DEFAULT)
                .showDialog(activity);
    }


    // <----------------------------------APP升级----------------------------------->

    /**
     * 版本升级提示
     */
    public static void showAppUpgradeDialog(Activity activity, AppUpgradeInfo upgradeInfo) {
        // For a forced update the dialog is made non-cancelable, so neither the back key nor an
        // outside tap closes it; otherwise both do.
        new ReactDialogLauncher()
                .setNativeOpen("VersionModal", JsonUtil.toString(upgradeInfo))
                .setBackgroundStyle(ReactDialogLauncher.BACKGROUND_STYLE_DEFAULT)
                .setCancelable(upgradeInfo.isForceUpdate() ? ReactDialogLauncher.CANCELDISABLE : ReactDialogLauncher.CANCELENABLE)
                .showDialog(activity);
    }


    // <----------------------------------相册权限----------------------------------->

    /**
     * 弹出相册权限dialog
     */
    public static void showAlbumPermissionDialog(Activity activity) {
        new ReactDialogLauncher()
                .setNativeOpen("PermissionModal", "")
                .setBackgroundStyle(ReactDialogLauncher.BACKGROUND_STYLE_DEFAULT)
                .showDialog(activity);
    }


    // <----------------------------------ReactDialog相关----------------------------------->

    /**
     * 动画（默认动画）
     */
    public static int ANIMATION_STYLE_DEFAULT = 1;
    /**
     * 动画（下部弹出）
     */
    public static int ANIMATION_STYLE_PUSH;
    /**
     * 动画（无动画）
     */
    public static int ANIMATION_STYLE_NONE = 5;

    /**
     * 背景（默认暗淡背景）
     */
    public static int BACKGROUND_STYLE_DEFAULT = 1;
    /**
     * 背景（透明背景）
     */
    public static int BACKGROUND_STYLE_TRANS = 2;

    /**
     * 点击外部可以关闭
     */
    public static int CANCELENABLE = 1;
    /**
     * 点击外部不能关闭
     */
    public static int CANCELDISABLE;
    /**
     * Per-launcher defaults are default animation, transparent background and cancelable;
     * ANIMATION_STYLE_PUSH and CANCELDISABLE have no initializer and so hold 0.
     */
    private int mAnimationStyle = ANIMATION_STYLE_DEFAULT;
    /**
     * Stays transparent unless a caller picks BACKGROUND_STYLE_DEFAULT, which is why most static
     * helpers set it explicitly.
     */
    private int mBackgroundStyle = BACKGROUND_STYLE_TRANS;
    private int mCancelable = CANCELENABLE;


    /**
     * Android静态调用
     */
    public ReactDialogLauncher setAnimationStyle(int animationStyle) {
        // Any int is accepted; showDialog only recognises PUSH (0) and NONE (5) and treats every
        // other value as the default animation.
        mAnimationStyle = animationStyle;
        return this;
    }

    /**
     * Android静态调用
     */
    public ReactDialogLauncher setBackgroundStyle(int backgroundStyle) {
        // showDialog only changes the window for BACKGROUND_STYLE_TRANS (2); any other value keeps
        // the dialog's own background.
        mBackgroundStyle = backgroundStyle;
        return this;
    }

    /**
     * Android静态调用
     */
    public ReactDialogLauncher setCancelable(int cancelable) {
        // Only CANCELENABLE (1) makes the dialog cancelable in showDialog; 0 or any other value
        // disables both back-key and outside-tap dismissal.
        mCancelable = cancelable;
        return this;
    }

    /**
     * Android静态的显示Dialog
     */
    public ReactDialog showDialog(Activity activity) {
        //  页面存在则不再弹出
        if (activity == null || ReactNavigationModule.modalGroup.contains(this.getRouteName())) {
            // A null return means nothing was shown, either because there is no activity or
            // because the route's dialog is already open.
            return null;
        }

        // The route is recorded before the dialog is built, so a second showDialog for it is
        // refused at once; ReactDialog.dismiss removes it again.
        ReactNavigationModule.modalGroup.add(this.getRouteName());
        ReactDialog dialog;
        if (this.mAnimationStyle == ANIMATION_STYLE_PUSH) {
            dialog = new ReactDialog(activity, R.style.Core_Dialog_Theme_Push);
            dialog.setWindowGravity(Gravity.BOTTOM);
        } else if (this.mAnimationStyle == ANIMATION_STYLE_NONE) {
            dialog = new ReactDialog(activity);
            // Zero clears the window animation resource, so the dialog appears and disappears
            // without animation.
            dialog.setWindowAnimations(0);
        } else {
            dialog = new ReactDialog(activity);
        }
        dialog.setWindowFullMatchParent();
        if (StatusBarManager.getInstance().isIsStatusbarEnable()) {
            dialog.setWindowStatusTranslucent();
        }
        if (this.mBackgroundStyle == BACKGROUND_STYLE_TRANS) {
            dialog.setWindowBackgroundTransparent();
        }
        boolean dialogCancelable = this.mCancelable == CANCELENABLE;
        dialog.setCancelable(dialogCancelable);
        dialog.setCanceledOnTouchOutside(dialogCancelable);
        // Route parameters are set before show, because show registers the dialog in
        // ReactDialogKeeper under this route.
        dialog.setRouteParams(this.getRouteName(), this.getRouteJsonParams());
        dialog.show();
        return dialog;
    }

    private void setReactOpenDialogParams(ReadableMap readableMap) {
        if (readableMap == null) {
            return;
        }
        // Any failure, such as a map that cannot be turned into JSON or a non-integer value, stops
        // parsing: values read before it keep their new settings and the rest stay as they were.
        try {
            // Reads the nested "dialog_params" map, round-trips it through JSON and overrides only
            // the keys present; for example {"animation_style":5} switches to no animation and
            // leaves the background and cancel settings unchanged.
            ReadableMap dialogParams = ReadableMapUtil.getMap(readableMap, "dialog_params");
            String readableJson = ReadableMapUtil.toJson(dialogParams);
            JSONObject jsonObject = new JSONObject(readableJson);
            if (jsonObject.has("animation_style")) {
                this.mAnimationStyle = jsonObject.getInt("animation_style");
            }
            if (jsonObject.has("background_style")) {
                this.mBackgroundStyle = jsonObject.getInt("background_style");
            }
            if (jsonObject.has("cancelable")) {
                this.mCancelable = jsonObject.getInt("cancelable");
            }
        } catch (Exception e) {
            // 参数解析失败时保留默认样式
        }

    }
}
