/*
 * Shared base for chat fragments that reacts to screenshots, phone shakes and network changes
 * while the page is shown. Visibility from the ViewPager hint and from hide/show callbacks is
 * stored in mIsVisibleToUser, which the screenshot and shake handlers check before acting. The
 * screenshot observer and shake detector start once the activity is created, and the network
 * receiver is registered in onStart. These, plus both sound pools, are torn down in onDestroy. A
 * shake plays a sound, then after a delay asks the subclass to load messages, and the subclass can
 * report back through the success and too-much-tips hooks.
 */
package com.valrabex.account.components.main.page.main.chat.base;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.ex.android.architecture.mvp2.impl.viewer.MvpFragmentViewer;
import com.ex.android.architecture.mvp2.ui.BaseExrContentViewer;
import com.ex.android.widget.view.helper.RepeatEventHelper;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.chat.page.main.modeler.domain.MainChatPageParams;
import com.valrabex.account.components.chat.page.main.presenter.MainChatPresenter;
import com.valrabex.account.components.core.architecture.mvp.viewer.NuanBaseMvpFragment;
import com.valrabex.account.components.core.react.constant.ReactConstant;
import com.valrabex.account.nativeModule.handler.capture.CaptureScreenObserver;
import com.valrabex.account.components.core.react.handler.shake.CustomShakeDetector;
import com.valrabex.account.components.core.react.page.dialog.ReactDialogLauncher;
import com.valrabex.account.components.core.widget.toast.NuanToast;
import com.valrabex.account.components.main.page.main.chat.clicker.ChatMessageClicker;
import com.valrabex.account.components.main.page.main.chat.receiver.NetworkConnectChangedReceiver;

import java.util.List;

public abstract class MianBaseChatFragment extends NuanBaseMvpFragment<MainChatPresenter, MainChatPageParams, List<Object>>
        implements BaseExrContentViewer.IBaseExrContentViewer, CaptureScreenObserver.IScreenshotCallBack, CustomShakeDetector.ShakeListener, ReactConstant, SoundPool.OnLoadCompleteListener {

    protected static final String TAG = "MianBaseChatFragment";

    protected CaptureScreenObserver mCaptureScreenObserver; // 截屏

    protected CustomShakeDetector mShakeDetector;           // 摇一摇

    protected boolean mCheckNetwork = true;                 // 是否监听网络
    /**
     * Single visibility flag written by onActivityCreatedInitCompleted, setUserVisibleHint and
     * onShowToUserChanged; screenshotTaken and onShake ignore events while it is false.
     */
    protected boolean mIsVisibleToUser;                     // 是否显示给用户
    /**
     * Separate gates for screenshots and shakes, so one kind of event never consumes the other's
     * performEvent check.
     */
    private RepeatEventHelper mRepeatEventHelper;
    private RepeatEventHelper mShakeRepeatEventHelper;

    private NetworkConnectChangedReceiver mNetWorkChangReceiver;

    /**
     * The first pool plays the shake sound and carries the load listener, the second plays the
     * success sound; both are created together in createSoundPoolIfNeeded and released in
     * onDestroy.
     */
    private SoundPool mSoundPool;                           // 音效
    private SoundPool mSoundSuccessPool;                    // 音效
    private int mChatShakeAudio;                            // 音效
    private int mChatShakeSuccessAudio;                     // 音效
    /**
     * True from the start of a shake sound until the delayed step in onShake clears it 1500 ms
     * later, which blocks overlapping shakes.
     */
    private boolean mIsPlaySound;                           // 是否正在播放

    @Override
    public void onRecyclerViewItemClick(View view, int x, int y, int i) {

    }

    @Override
    protected void onActivityCreatedInitCompleted() {
        super.onActivityCreatedInitCompleted();
        // Takes the current visibility hint as soon as the activity is created, so screenshot
        // and shake handling work from the start.
        mIsVisibleToUser = getUserVisibleHint();
        // Lets subclasses react to the initial state through the same hook that the later
        // visibility callbacks use.
        onVisibleToShowUser(mIsVisibleToUser);

        // The helpers are created before the observer and detector start, since their callbacks
        // call performEvent on them.
        mRepeatEventHelper = new RepeatEventHelper(1000);
        mShakeRepeatEventHelper = new RepeatEventHelper(1000);

        initCaptureScreen();    // 截屏
        initShakeDetector();    // 摇一摇
    }

    //region Capture Screen 截屏
    private void initCaptureScreen() {

        if (mCaptureScreenObserver == null){
            mCaptureScreenObserver = new CaptureScreenObserver();
        }

        // init receives the activity's ContentResolver; any exception from setup or registration
        // is printed rather than thrown, so fragment start-up continues.
        try {
            mCaptureScreenObserver.init(getActivity().getContentResolver(), this);
            mCaptureScreenObserver.register();      //添加截屏分享回调，开始监听。
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void screenshotTaken(final String path, final int width, final int height) {


        // 该页面不显示则不弹窗
        if (!mIsVisibleToUser){
            return;
        }

        // Dialog and permission work is posted to the main handler so it runs on the UI thread
        // whichever thread delivered the screenshot.
        getMainHandler().post(() -> {

            if (isFinishing()){
                if ("permission denied".equalsIgnoreCase(path)){
                    return;
                }
            }

            // Repeat screenshots are filtered by the screenshot gate; with storage permission the
            // share dialog opens with the image path and size, otherwise permission is requested
            // first.
            if (mRepeatEventHelper.performEvent()){
                if (PermissionUtils.isGranted(PermissionConstants.STORAGE)){

                    ReactDialogLauncher.showCaptureShareDialog(getActivity(), path, width, height);

                }else {
                    PermissionUtils.permission(PermissionConstants.STORAGE)
                            .callback(new PermissionUtils.SimpleCallback() {
                                @Override
                                public void onGranted() {

                                    // When the path is the "permission denied" marker, the dialog
                                    // variant without path and size is used.
                                    if ("permission denied".equalsIgnoreCase(path)){
                                        ReactDialogLauncher.showCaptureShareDialog(getActivity());
                                    }else {
                                        ReactDialogLauncher.showCaptureShareDialog(getActivity(), path, width, height);}

                                }
                                @Override
                                public void onDenied() {

                                    // Refused storage permission leads to the album permission
                                    // dialog instead of the share dialog.
                                    ReactDialogLauncher.showAlbumPermissionDialog(getActivity());
                                }
                            }).request();
                }
            }
        });
    }
    //endregion

    //region Shake Detector 摇一摇
    private void initShakeDetector() {

        // 音效
        createSoundPoolIfNeeded();
        // createSoundPoolIfNeeded must run first because both pools have to exist before load;
        // each returned id is only valid for the pool that loaded it.
        mChatShakeAudio = mSoundPool.load(getActivity(), R.raw.shake, 1);
        mChatShakeSuccessAudio = mSoundSuccessPool.load(getActivity(), R.raw.shake_message, 1);

        // The detector reports to onShake on this fragment, runs on the activity's SensorManager
        // and is stopped in onDestroy.
        mShakeDetector = new CustomShakeDetector(this, 1);
        SensorManager sensormanager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mShakeDetector.start(sensormanager);
    }

    private void createSoundPoolIfNeeded() {
        // Only mSoundPool is checked, because both branches below always create the two pools
        // together.
        if (mSoundPool == null) {
            int vs = Build.VERSION.SDK_INT;
            // SoundPool.Builder and AudioAttributes exist from API 21; older devices use the
            // deprecated constructor taking max streams, stream type and quality.
            if (vs >= 21) {
                AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
                mSoundPool = new SoundPool.Builder().setMaxStreams(16).setAudioAttributes(attrs).build();
                mSoundSuccessPool = new SoundPool.Builder().setMaxStreams(16).setAudioAttributes(attrs).build();
            } else {
                mSoundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
                // On older devices the success pool allows one stream on the system stream with
                // quality 5, unlike the 16-stream music pool above.
                mSoundSuccessPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
            }
            // Only the shake pool gets the load listener, and onLoadComplete does nothing with it.
            mSoundPool.setOnLoadCompleteListener(this);
        }
    }

    @Override
    public void onShake() {

        // Drops the shake when the pools were released, a sound is already playing, the page is
        // hidden or no user is logged in.
        if (mSoundPool == null || mIsPlaySound || !mIsVisibleToUser || !ChatMessageClicker.checkIsLoginStatus()){
            return;
        }

        // 播放音效
        mIsPlaySound = true;
        // Arguments are sample, left and right volume, priority, loop and rate: full volume on
        // both sides, priority 0, no loop, normal speed.
        mSoundPool.play(mChatShakeAudio, 1, 1, 0, 0, 1);

        // 播放消息
        getMainHandler().postDelayed(() -> {

            // Skipped once the host is finishing, so no message load starts on a closing page.
            if (isFinishing()){
                return;
            }

            mIsPlaySound = false;

            // After the 1500 ms wait the flag is cleared and the shake gate decides whether a load
            // runs; for example, a shake at 0 ms plays the sound and further shakes before 1500 ms
            // are dropped by mIsPlaySound.
            if (mShakeRepeatEventHelper!= null && mShakeRepeatEventHelper.performEvent()){
                // 加载消息
                onShakeLoadChatMessage();
            }
        }, 1500);
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {}

    /**
     * Subclasses fetch messages here after a shake; the two hooks below are available for
     * reporting the outcome.
     */
    protected abstract void onShakeLoadChatMessage();

    /**
     * 摇一摇更新消息成功
     */
    protected void onShakeChatMessageSuccess(){
        // Skipped after onDestroy has released the pool or when the fragment is detached from its
        // activity.
        if (getActivity() != null && mSoundSuccessPool!= null){
            mSoundSuccessPool.play(mChatShakeSuccessAudio, 1, 1, 0, 0, 1);
        }
    }

    /**
     * 摇一摇达到上限时的提示
     *
     * @param tips
     */
    protected void onShakeChatMessageUseTooMuchTips(String tips){

        // Empty tips show no toast, and neither does a detached fragment.
        if (getActivity() != null && !TextUtil.isEmpty(tips)){
            NuanToast.makeText(tips).show();
        }
    }
    //endregion

    //region NetworkReceiver 网络
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, but the null check in initNetworkChangedReceiver keeps the receiver
        // from being created twice.
        initNetworkChangedReceiver();
    }

    protected void initNetworkChangedReceiver() {

        //region 网络
        if (mNetWorkChangReceiver == null) {

            mNetWorkChangReceiver = new NetworkConnectChangedReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (getActivity() != null) {
                // Registered on the activity rather than the fragment, so onDestroy unregisters it
                // through getActivity.
                getActivity().registerReceiver(mNetWorkChangReceiver, filter);
            }
        }
        //endregion
    }
    //endregion

    //region Visible 可见回调

    /**
     * 通过ViewPager传递的可见监听
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This method and onShowToUserChanged write the same flag, so the most recent callback
        // decides visibility.
        mIsVisibleToUser = isVisibleToUser;
        onVisibleToShowUser(mIsVisibleToUser);
    }

    /**
     * Fragment 隐藏显示回调
     *
     * @param isShowToUser
     * @param showState
     */
    @Override
    protected void onShowToUserChanged(boolean isShowToUser, int showState) {
        mIsVisibleToUser = isShowToUser;
        onVisibleToShowUser(mIsVisibleToUser);
    }

    /**
     * 页面展示回调
     *
     * @param isShowToUser
     */
    protected void onVisibleToShowUser(boolean isShowToUser) {}

    //endregion

    // region Destroy 销毁回调
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mCaptureScreenObserver != null){
            mCaptureScreenObserver.unregister();
            mCaptureScreenObserver = null;
        }

        if (mShakeDetector != null){
            mShakeDetector.stop();
        }

        // Unregistering needs the activity that the receiver was registered on.
        if (getActivity() != null && mNetWorkChangReceiver != null){
            getActivity().unregisterReceiver(mNetWorkChangReceiver);
        }

        if (mSoundPool != null){
            // Nulling after release makes onShake and onShakeChatMessageSuccess skip playback.
            mSoundPool.release();
            mSoundPool = null;
        }
        if (mSoundSuccessPool != null){
            mSoundSuccessPool.release();
            mSoundSuccessPool = null;
        }
    }
    // endregion

    //region Other other
    public void setCheckNetWork(boolean checkNetwork) {
        mCheckNetwork = checkNetwork;
    }
    //endregion

    @Override
    protected MainChatPresenter createPresenter() {
        return null;
    }

    @Override
    protected MvpFragmentViewer<MainChatPresenter, MainChatPageParams, List<Object>>.ViewerBuilder createViewerBuilder() {
        return null;
    }

    @Override
    protected MainChatPageParams initParams(Object createParam, Object restoreBundle) {
        return null;
    }
}
