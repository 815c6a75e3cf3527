package com.ex.sdk.android.expermissions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.ex.sdk.android.expermissions.core.EasyPermissions;
import com.ex.sdk.android.expermissions.env.ExEasyPermissionsEnv;
import com.ex.sdk.android.expermissions.request.ExPermissionRequest;
import com.ex.sdk.android.expermissions.ui.ExPermissionFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adds a builder-based request flow to EasyPermissions. Requests run through an
 * ExPermissionFragment attached to the host activity.
 */
public class ExEasyPermissions extends EasyPermissions {

    private static final String TAG = "ExEasyPermissions";

    /**
     * Process-wide and null until init() is called.
     */
    private static ExEasyPermissionsEnv exEasyPermissionsEnv;

    public static void init(ExEasyPermissionsEnv exEasyPermissionsEnv) {
        // A later call replaces the environment stored by any earlier call.
        ExEasyPermissions.exEasyPermissionsEnv = exEasyPermissionsEnv;
    }

    public static ExEasyPermissionsEnv getExEasyPermissionsEnv() {
        return exEasyPermissionsEnv;
    }

    /**
     * 权限请求
     *
     * @param builder
     */
    public static void requestExPermissions(RequestBuilder builder) {
        FragmentActivity fragmentActivityHost = builder.getFragmentActivityHost();
        String rationale = builder.getRationale();
        int requestCode = builder.getRequestCode();
        ExPermissionCallbacks exPermissionCallbacks = builder.getExPermissionCallbacks();
        ExRationaleCallbacks exRationaleCallbacks = builder.getExRationaleCallbacks();
        String[] perms = builder.getPerms();
        // With no permissions to ask for, success is reported at once with hasPermissions true and
        // an empty list. No fragment or system dialog is involved. If the builder has no
        // callbacks, nothing is reported.
        if (perms == null || perms.length < 1) {
            onPermissionAllChecked(null, requestCode, exPermissionCallbacks
                    , true);
        } else {
            // Reuse the fragment already attached to this activity. Otherwise inject one and look
            // it up again. This path needs with() to have set a host activity.
            final ExPermissionFragment fg = ExPermissionFragment.get(fragmentActivityHost);
            if (fg == null) {
                ExPermissionFragment.injectIfNeededIn(fragmentActivityHost);
                // 再次获取
                ExPermissionFragment fg2 = ExPermissionFragment.get(fragmentActivityHost);
                // The fragment gets the builder before the request starts, so the builder's
                // options are in place when results come back.
                fg2.setRequestBuilder(builder);
                requestExPermissions(new ExPermissionRequest.Builder(fg2, requestCode, perms)
                        .setRationale(rationale).build());
            } else {
                fg.setRequestBuilder(builder);
                requestExPermissions(new ExPermissionRequest.Builder(fg, requestCode, perms)
                        .setRationale(rationale).build());
            }
        }
    }

    /**
     * 执行请求
     *
     * @param request
     */
    @SuppressLint("RestrictedApi")
    private static void requestExPermissions(ExPermissionRequest request) {
        // If every permission is already held, no system dialog is shown. Only an
        // ExPermissionFragment host is told, with hasPermissions true; other hosts get no callback
        // here.
        if (hasPermissions(request.getHelper().getContext(), request.getPerms())
                || request.getPerms() == null || request.getPerms().length < 1) {
            if (request.getHelper().getHost() instanceof ExPermissionFragment) {
                ((ExPermissionFragment) request.getHelper()
                        .getHost()).onAleadyHasOrAllPermissionsGranted(request.getRequestCode(),
                        Arrays.asList(request.getPerms()), true);
            }

        } else {
            request.getHelper().requestPermissions(
                    request.getRationale(),
                    request.getPositiveButtonText(),
                    request.getNegativeButtonText(),
                    request.getTheme(),
                    request.getRequestCode(),
                    request.getPerms());
        }
    }

    /**
     * Handle the result of a permission request.
     * <p>
     * This method will inspect the results, and will give a call to
     * {@link EasyPermissions.PermissionCallbacks#onPermissionsDenied} or {@link EasyPermissions.PermissionCallbacks#onPermissionsGranted}, as appropriate.
     * If all permissions are granted, {@link ExIPermissionCallbacks#onAleadyHasOrAllPermissionsGranted} is called
     * on the receivers as well.
     *
     * @param context  any application context.
     * @param requestCode     requestCode argument to permission result callback.
     * @param permissions     permissions argument to permission result callback.
     * @param grantResults    grantResults argument to permission result callback.
     * @param interceptAllDenied whether denied permissions may be intercepted by
     *                        {@link ExIPermissionCallbacks#onAllPermissionsDeniedIntercept}.
     * @param receivers          an array of objects that implement {@link ExIPermissionCallbacks}; any objects in the
     *                        array which do not implement this interface will be ignored.
     */
    public static void onRequestPermissionsResult(@NonNull Context context, int requestCode, @NonNull String[] permissions
            , int[] grantResults, boolean interceptAllDenied, @NonNull Object... receivers) {
        // Make a collection of granted and denied permissions from the request.
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults may be null, in which case only permissions the context already holds count
        // as granted. If grantResults is not null, it must be at least as long as permissions. A
        // permission is also counted as granted when hasPermissions reports it held, whatever its
        // result entry says.
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults != null && grantResults[i] == PackageManager.PERMISSION_GRANTED
                    || hasPermissions(context, perm)) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        // Iterate through each receiver and deliver results.
        for (Object object : receivers) {
            // Report granted permissions, if any.
            if (!granted.isEmpty()) {
                // Receivers that do not implement ExIPermissionCallbacks are ignored.
                if (object instanceof ExIPermissionCallbacks) {
                    ((ExIPermissionCallbacks) object).onPermissionsGranted(requestCode, granted);
                }
            }

            // Report denied permissions, if any.
            if (!denied.isEmpty()) {
                if (object instanceof ExIPermissionCallbacks) {
                    // The intercept hook runs whenever the denied list is non-empty, even if some
                    // permissions were granted. A true return suppresses onPermissionsDenied for
                    // that receiver only.
                    if (interceptAllDenied) {
                        if (!((ExIPermissionCallbacks) object).onAllPermissionsDeniedIntercept(
                                requestCode, denied)) {
                            ((ExIPermissionCallbacks) object).onPermissionsDenied(requestCode, denied);
                        }
                    } else {
                        ((ExIPermissionCallbacks) object).onPermissionsDenied(requestCode, denied);
                    }
                }
            }

            // If 100% successful, report that all permissions are granted
            if (!granted.isEmpty() && denied.isEmpty()) {
                // No perms are passed here, so the list delivered is empty. The granted names were
                // already sent to onPermissionsGranted above.
                onPermissionAllChecked(object, requestCode,
                        object instanceof ExPermissionCallbacks ?
                                ((ExPermissionCallbacks) object) : null, false);
            }
        }
    }

    /**
     * 权限全部授权处理
     *
     * @param object
     * @param requestCode
     * @param exPermissionCallbacks
     * @param hasPermissions
     */
    private static void onPermissionAllChecked(Object object, int requestCode
            , ExPermissionCallbacks exPermissionCallbacks, boolean hasPermissions, String... perms) {
        // A fragment receiver takes precedence over the callbacks object.
        if (object instanceof ExPermissionFragment) {
            ((ExPermissionFragment) object).onAleadyHasOrAllPermissionsGranted(requestCode,
                    Arrays.asList(perms), hasPermissions);
        } else if (exPermissionCallbacks != null) {
            exPermissionCallbacks.onAleadyHasOrAllPermissionsGranted(requestCode,
                    Arrays.asList(perms), hasPermissions);
        } else if (exPermissionCallbacks != null) {
            exPermissionCallbacks.onPermissionsGranted(requestCode, Arrays.asList(perms));
        }
    }

    /**
     * Callback interface to receive the results of permission requests.
     */
    public interface ExIPermissionCallbacks extends PermissionCallbacks {

        /**
         * 权限统一提醒授权
         *
         * @param requestCode
         * @param list
         * @param hasPermissions true 已有授权
         */
        void onAleadyHasOrAllPermissionsGranted(int requestCode, @NonNull List<String> list, boolean hasPermissions);

        /**
         * 全部权限被拒，用来拦截回调{@link PermissionCallbacks#onPermissionsDenied(int, List)}
         *
         * @param requestCode
         * @param list
         * @return true：拦截默认回调{@link PermissionCallbacks#onPermissionsDenied(int, List)}
         */
        boolean onAllPermissionsDeniedIntercept(int requestCode, @NonNull List<String> list);

        /**
         * 权限回调
         *
         * @param requestCode  The request code passed in.
         * @param permissions  The requested permissions.
         * @param grantResults The grant results for the corresponding permissions
         */
        @Override
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    /**
     * Callback interface to receive the results of system permission
     * <p>
     * requests.
     */
    public static abstract class ExPermissionCallbacks implements ExIPermissionCallbacks {

        /**
         * 全部权限被拒，用来拦截回调
         * {@link PermissionCallbacks#onPermissionsDenied(int, List)}
         *
         * @param requestCode
         * @param list
         * @return true：拦截默认回调
         * {@link PermissionCallbacks#onPermissionsDenied(int, List)}
         */
        public boolean onAllPermissionsDeniedIntercept(int requestCode, @NonNull List<String> list) {
            // By default nothing is intercepted, so denied permissions reach onPermissionsDenied
            // unless a subclass overrides this.
            return false;
        }

        /**
         * 权限回调
         *
         * @param requestCode  The request code passed in.
         * @param permissions  The requested permissions.
         * @param grantResults The grant results for the corresponding permissions
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        }

        /**
         * 系统权限提示dialog显示回调
         */
        public void onAlertSystemPermissionDialogStat(int requestCode, @NonNull List<String> perms) {

        }

        /**
         * 权限解释dialog显示回调
         */
        public void onAlertRationaleDialogStat(int requestCode, @NonNull List<String> perms) {

        }

        /**
         * 权限详情dialog显示回调
         */
        public void onAlertAppSettingsDialogStat(int requestCode, @NonNull List<String> perms) {
        }
    }

    /**
     * Adds nothing to RationaleCallbacks. It exists so the builder can accept a type from this
     * package.
     */
    public interface ExRationaleCallbacks extends RationaleCallbacks {

    }

    /**
     * 请求选项
     */
    public static class RequestBuilder {

        private FragmentActivity fragmentActivityHost;
        private String title;
        private String rationale;
        private String appSettingRationale;
        private int requestCode;
        private ExPermissionCallbacks exPermissionCallbacks;
        private ExRationaleCallbacks exRationaleCallbacks;

        private String[] perms;
        /**
         * 当权限拒绝时是否提示授权对话框
         */
        private boolean showRationaleDialog = true;

        // 是否显示“新建不再询问”时是否显示引导对话框
        private boolean showAppSettingsDialogWhenNeverAskAgain = false;

        // 显示关闭
        private boolean showCloseButton;

        /**
         * Both overloads store the same field, since AppCompatActivity is a FragmentActivity.
         */
        public RequestBuilder with(AppCompatActivity activity) {
            this.fragmentActivityHost = activity;
            return this;
        }

        public RequestBuilder with(FragmentActivity activity) {
            this.fragmentActivityHost = activity;
            return this;
        }


        public RequestBuilder title(String title) {
            this.title = title;
            return this;
        }

        public RequestBuilder rationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public RequestBuilder appSettingRationale(String appSettingRationale) {
            this.appSettingRationale = appSettingRationale;
            return this;
        }

        public RequestBuilder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public RequestBuilder permissionCallbacks(ExPermissionCallbacks callbacks) {
            this.exPermissionCallbacks = callbacks;
            return this;
        }

        public RequestBuilder permission(@NonNull String... perms) {
            // The caller's array is kept by reference, so later changes to it change this request.
            this.perms = perms;
            return this;
        }


        /**
         * 是否弹出授权提示
         *
         * @param isShow false ，将用户拒绝授权后的提示文案置空
         * @return
         */
        public RequestBuilder showRationaleDialog(boolean isShow) {
            // Only false has an effect: it clears the rationale text. A later call to rationale()
            // sets the text again, so the call order matters.
            if (!isShow) {
                rationale = "";
            }
            return this;
        }

        public RequestBuilder rationaleCallbacks(ExRationaleCallbacks callbacks) {
            this.exRationaleCallbacks = callbacks;
            return this;
        }

        public RequestBuilder showRationaleDialog(boolean isShow, ExRationaleCallbacks callbacks) {
            // The rationale is cleared before the callbacks are stored. The callbacks are replaced
            // even when callbacks is null.
            showRationaleDialog(isShow);
            return rationaleCallbacks(callbacks);
        }

        /**
         * 用户拒绝并决绝询问时，是否显示引导视图
         *
         * @param showAppSettingsDialogWhenNeverAskAgain
         * @return
         */
        public RequestBuilder showAppSettingsDialogWhenNeverAskAgain(boolean showAppSettingsDialogWhenNeverAskAgain) {
            this.showAppSettingsDialogWhenNeverAskAgain = showAppSettingsDialogWhenNeverAskAgain;
            return this;
        }

        /**
         * 显示权限关闭按钮
         *
         * @param showCloseButton
         * @return
         */
        public RequestBuilder showCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public FragmentActivity getFragmentActivityHost() {
            return fragmentActivityHost;
        }


        public String getTitle() {
            return title;
        }

        public String getRationale() {
            return rationale;
        }

        public String getAppSettingRationale() {
            return appSettingRationale;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public ExPermissionCallbacks getExPermissionCallbacks() {
            return exPermissionCallbacks;
        }

        public ExRationaleCallbacks getExRationaleCallbacks() {
            return exRationaleCallbacks;
        }

        public String[] getPerms() {
            return perms;
        }

        public boolean isShowRationaleDialog() {
            return showRationaleDialog;
        }


        public boolean isShowAppSettingsDialogWhenNeverAskAgain() {
            return showAppSettingsDialogWhenNeverAskAgain;
        }

        public boolean getShowCloseButton() {
            return showCloseButton;
        }


        /**
         * 権限请求
         */
        public void request(ExPermissionCallbacks exPermissionCallbacks) {
            // A null argument keeps any callbacks set earlier through permissionCallbacks().
            if (exPermissionCallbacks != null) {
                this.exPermissionCallbacks = exPermissionCallbacks;
            }
            // With non-empty permissions, with() must have set a host activity before this call.
            requestExPermissions(this);
        }

        /**
         * 权限请求
         */
        public void request() {
            // Uses whatever callbacks were already set on the builder.
            request(null);
        }


    }


}
