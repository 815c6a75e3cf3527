/*
 * Keeps the current user's data in a preferences store named "core_user_info". That data is the
 * signed-in user, the robot, friend group info, daily sign data and chat background settings. The
 * user, robot and group info are also cached in memory: getters load them lazily, and most write
 * paths persist first and then refresh or mutate the cached object. Daily sign and background
 * values have no cache and are read from the store on every call. init must run before the first
 * get(), because the singleton's constructor uses the stored context.
 */
package com.valrabex.account.components.core.business.user.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.ex.android.prefs.ExSharedPrefs;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.business.user.domain.DailySign;
import com.valrabex.account.components.core.domain.user.GroupInfo;
import com.valrabex.account.components.core.domain.user.Robot;
import com.valrabex.account.components.core.domain.user.User;

/**
 * 当前为字符串保存的数据,如果要改成数据库保存数据
 * 只需要用getXXX()方法获取文件数据和更新saveUserToPrefs()
 * 就可以完成对应的功能
 * */
public class UserManager {

	/**
	 * Keys written by saveDailySignToPrefs and read back by getDailySignFromPrefs. Every key in
	 * this class shares one prefs file, so each name must be unique.
	 */
	private static final String KEY_DAILY_DAYS = "daily_days";
	private static final String KEY_DAILY_MSG = "daily_msg";
	private static final String KEY_DAILY_PIC = "daily_pic";
	private static final String KEY_DAILY_STAR_NAME = "daily_star_name";
	private static final String KEY_DAILY_TIME = "daily_time";
	/**
	 * Robot keys are written together by saveRobotToPrefs and read together by getRobotFromPrefs.
	 */
	private static final String KEY_ROBOT_AVATAR = "robot_avatar";
	private static final String KEY_ROBOT_CALLME = "robot_callme";
	private static final String KEY_ROBOT_ID = "robot_id";
	private static final String KEY_ROBOT_NICKNAME = "robot_nickname";
	private static final String KEY_ROBOT_STAR_CATEID = "robot_star_cateid";
	private static final String KEY_ROBOT_STAR_GENDER = "robot_star_gender";
	private static final String KEY_ROBOT_STAR_ID = "robot_star_id";
	private static final String KEY_ROBOT_STAR_NAME = "robot_star_name";
	private static final String KEY_ROBOT_GROUP_IDS = "robot_group_ids";
	private static final String KEY_IS_MAIN_ROBOT = "robot_is_main_robot";
	/**
	 * Holds the robot's numeric id (Robot.getId), written with putLong rather than as a string.
	 */
	private static final String KEY_FRIEND_ID = "friend_id";
	
	/**
	 * Stores the raw JSON text passed to updateFriendGroupInfo, even if that text later fails to
	 * parse.
	 */
	private static final String KEY_FRIEND_GROUP_INFO = "friend_group_info";
	
	private static final String KEY_USER_AVATAR = "user_avatar";
	private static final String KEY_USER_GENDER = "user_gender";
	private static final String KEY_USER_IS_FIRST_LOGIN = "user_is_first_login";
	/**
	 * saveUserToPrefs never writes this key, so the token kept by logout survives the cleared user
	 * record.
	 */
	private static final String KEY_USER_LOGOUT_TOKEN = "user_logout_token";
	private static final String KEY_USER_NICKNAME = "user_nickname";
	private static final String KEY_USER_TOKEN = "user_token";
	private static final String KEY_USER_USERID = "user_id";
	// 是否有空间背景设置权限
	private static final String KEY_USER_BACKGROUND_PERMISSION = "user_background_permission";
	// 空间背景设置的私聊机器人ActionId
	private static final String KEY_USER_BACKGROUND_ACTION_ID = "user_background_action_id";
	// 空间背景图地址
	private static final String KEY_USER_BACKGROUND_URL = "user_background_url";
	
	/**
	 * volatile makes the double-checked locking in get() publish a fully built instance.
	 */
	private static volatile UserManager sInstance;
	/**
	 * Set only by init. If get() runs first, the constructor receives a null Context.
	 */
	private static Context sContext;
	private ExSharedPrefs mPrefs;
	/**
	 * In-memory caches. Null means not yet loaded; after loading, this class never resets them to
	 * null.
	 */
	private User mUser;
	private Robot mRobot;
	private GroupInfo mGroupInfo;
	
	private UserManager(Context context) {
		mPrefs = new ExSharedPrefs(context, "core_user_info");
	}
	
	/**
	 * Only stores the context. Calling it after get() has built the instance does not change that
	 * instance's prefs.
	 */
	public static void init(Context context){
		sContext = context;
	}
	/**
	 * Double-checked locking: the second null check inside the lock stops two threads that both
	 * saw null from each building an instance.
	 */
	public static UserManager get() {
		if (sInstance == null) {
			synchronized (UserManager.class) {
				if (sInstance == null) {
					sInstance = new UserManager(sContext);
				}
			}
		}
		
		return sInstance;
	}
	

	public boolean isLogin() {
		return getUser().isLogin();
	}
	
	public boolean isGenderMan(){
		return getUser().isGenderMan();
	}
	
	public boolean isGenderWoman(){
		return getUser().isGenderWoman();
	}
	
	/**
	 * 登录成功后，保存用户信息
	 */
	public void login(User user){
		// Only six user fields are persisted, so the reload leaves the cache holding just those
		// fields, not everything on the passed User.
		saveUserToPrefs(user);
		reloadUser();
	}
	
	/**
	 * 登出时，清除用户信息
	 */
	public void logout(){
		User user = getUser();
		// Saves the current token before the record is wiped, so getLogoutToken can still return
		// it after logout.
		saveUserLogoutToken(user == null ? "" : user.getToken());
		// Null is written as a blank User, overwriting all six user keys with that object's
		// defaults.
		saveUserToPrefs(null);
		reloadUser();
	}
	
	/**
	 * 更新用户信息
	 * @param user	用户信息
	 */
	public void updateUserEditInfo(User user){
		// Only nickname, gender and avatar are copied. The cached object is changed in place and
		// persisted, so no reload is needed.
		if(user == null)
			return;
		
		User userOld = getUser();
		if(userOld != null){
			userOld.setNickName(user.getNickName());
			userOld.setGender(user.getGender());
			userOld.setAvatar(user.getAvatar());
			saveUserToPrefs(userOld);
		}
	}
	
	/**
	 * 清除首次登录的标志位
	 */
	public void clearIsFirstLogin(){
		User user = getUser();
		if(user != null){
			// Mutates the cached instance directly, so callers holding it see the cleared flag at
			// once.
			user.setIsFirstLogin(false);
			saveUserToPrefs(user);
		}
	}
	
	/** 返回当前用户的token，如果没有登录，返回空串*/
	public String getToken() {
		User user = getUser();
		
		return user == null ? "" : user.getToken();
	}

	/** 返回已登出用户的token */
	public String getLogoutToken() {
		return mPrefs.getString(KEY_USER_LOGOUT_TOKEN, "");
	}
	
	/** 获取性别*/
	public String getGender(){
		User user = getUser();
		return user == null ? "" : user.getGender();
	}
	
	/**
	 * Loads lazily on first use. After reloadUser the field is set, so this returns a User object
	 * rather than null.
	 */
	public User getUser(){
		if(mUser == null)
			reloadUser();
		
		return this.mUser;
	}
	
	private void reloadUser() {
		// Replaces the cached object, so a User reference taken before login or logout stays
		// stale.
		mUser = getUserFromPrefs();
		if (mUser == null) {
			mUser = new User();
		}
	}
	
	private void saveUserToPrefs(User user) {
		// A null argument becomes a blank User so that every user key is overwritten, which logout
		// relies on.
		if (user == null) {
			user = new User();
		}
		
		final SharedPreferences.Editor editor = mPrefs.editor();
		editor.putString(KEY_USER_USERID, user.getUserId());
		editor.putString(KEY_USER_TOKEN, user.getToken());
		editor.putString(KEY_USER_NICKNAME, user.getNickName());
		editor.putString(KEY_USER_AVATAR, user.getAvatar());
		editor.putString(KEY_USER_GENDER, user.getGender());
		editor.putBoolean(KEY_USER_IS_FIRST_LOGIN, user.getIsFirstLogin());
		// commit writes synchronously, so the reload that follows in login/logout reads the new
		// values.
		editor.commit();
	}

	private User getUserFromPrefs() {
		final User user = new User();
		// Missing keys take whatever defaults ExSharedPrefs's one-argument getters return.
		user.setUserId(mPrefs.getString(KEY_USER_USERID));
		user.setToken(mPrefs.getString(KEY_USER_TOKEN));
		user.setNickName(mPrefs.getString(KEY_USER_NICKNAME));
		user.setAvatar(mPrefs.getString(KEY_USER_AVATAR));
		user.setGender(mPrefs.getString(KEY_USER_GENDER));
		user.setIsFirstLogin(mPrefs.getBoolean(KEY_USER_IS_FIRST_LOGIN));
		return user;
	}
	
	private void saveUserLogoutToken(String token) {
		mPrefs.putString(KEY_USER_LOGOUT_TOKEN, token);
	}
	
	public Robot getRobot(){
		// Lazy load. After this the cached robot is kept until updateRobot replaces it.
		if(this.mRobot != null)
			return this.mRobot;
		
		this.mRobot = getRobotFromPrefs();
		if(this.mRobot == null)
			this.mRobot = new Robot();
		
		return this.mRobot;
	}
	
	/** 是否已有机器人信息*/
	public boolean hasRobotInfo() {
		// A robot counts as present only when its robot id is non-empty.
		return !TextUtil.isEmpty(getRobot().getRobotId());
	}
	
	/**保存机器人信息*/
	public void updateRobot(Robot robot){
		saveRobotToPrefs(robot);
		// Reads back from prefs rather than caching the argument, so the cache matches exactly
		// what was stored.
		this.mRobot = getRobotFromPrefs();
		if(this.mRobot == null)
			this.mRobot = new Robot();
	}
	
	/**保存好友分组信息*/
	public void updateFriendGroupInfo(String groupinfoJSon){
		// The raw text is stored first. If it does not parse, the cache becomes an empty GroupInfo
		// and later loads parse to empty as well.
		this.mGroupInfo = saveFriendGroupInfo(groupinfoJSon);
		if(this.mGroupInfo == null)
			this.mGroupInfo = new GroupInfo();
	}
	
	/**获取好友分组信息*/
	public GroupInfo getFriendGroupInfo(){
		if(this.mGroupInfo != null)
			return this.mGroupInfo;	
		
		this.mGroupInfo = getGroupInfo(mPrefs.getString(KEY_FRIEND_GROUP_INFO));
		if(this.mGroupInfo == null)
			this.mGroupInfo = new GroupInfo();
		
		return this.mGroupInfo;		
	}
	
	private GroupInfo saveFriendGroupInfo(String groupinfoJSon){
		mPrefs.putString(KEY_FRIEND_GROUP_INFO, groupinfoJSon);
		return getGroupInfo(groupinfoJSon);
	}
	
	/**
	 * Returns null for empty text or any parse exception; callers here replace null with an empty
	 * GroupInfo.
	 */
	public GroupInfo getGroupInfo(String json){
		if(TextUtil.isEmpty(json))
			return null;
		
		try {
			return JSON.parseObject(json, GroupInfo.class);
		} catch (Exception e) {
			return null;
		}
	}

	private void saveRobotToPrefs(Robot robot){
		if(robot == null)
			robot = new Robot();
		
		final SharedPreferences.Editor editor = mPrefs.editor();
		editor.putLong(KEY_FRIEND_ID, robot.getId());
		editor.putString(KEY_ROBOT_ID, robot.getRobotId());
		editor.putString(KEY_ROBOT_NICKNAME, robot.getRobotNickName());
		editor.putString(KEY_ROBOT_AVATAR, robot.getAvatar());
		editor.putString(KEY_ROBOT_CALLME, robot.getUserNickName());
		editor.putString(KEY_ROBOT_STAR_ID, robot.getStarId());
		editor.putString(KEY_ROBOT_STAR_CATEID, robot.getStarCateId());
		editor.putString(KEY_ROBOT_STAR_NAME, robot.getStarName());
		editor.putString(KEY_ROBOT_STAR_GENDER, robot.getStarGender());
		editor.putBoolean(KEY_IS_MAIN_ROBOT, robot.isMainRobot());
		// For example, group ids [3, 7] are stored as "[3,7]". When ListUtil reports the list
		// empty, the key is removed instead.
		if(!ListUtil.isEmpty(robot.getGroupIds()))
			editor.putString(KEY_ROBOT_GROUP_IDS, JSON.toJSONString(robot.getGroupIds()));
		else
			editor.remove(KEY_ROBOT_GROUP_IDS);
		editor.commit();
	}
	
	private Robot getRobotFromPrefs(){
		final Robot robot = new Robot();
		robot.setId(mPrefs.getLong(KEY_FRIEND_ID));
		robot.setRobotId(mPrefs.getString(KEY_ROBOT_ID));
		robot.setRobotNickName(mPrefs.getString(KEY_ROBOT_NICKNAME));
		robot.setAvatar(mPrefs.getString(KEY_ROBOT_AVATAR));
		robot.setUserNickName(mPrefs.getString(KEY_ROBOT_CALLME));
		robot.setStarId(mPrefs.getString(KEY_ROBOT_STAR_ID));
		robot.setStarCateId(mPrefs.getString(KEY_ROBOT_STAR_CATEID));
		robot.setStarName(mPrefs.getString(KEY_ROBOT_STAR_NAME));
		robot.setStarGender(mPrefs.getString(KEY_ROBOT_STAR_GENDER));
		robot.setMainRobot(mPrefs.getBoolean(KEY_IS_MAIN_ROBOT));
		// The key is absent when the list was empty, so the setter is skipped and Robot keeps its
		// own default list value.
		String groupJson = mPrefs.getString(KEY_ROBOT_GROUP_IDS, "");
		if(!TextUtil.isEmpty(groupJson)){
			robot.setGroupIds(JSON.parseArray(groupJson, Long.class));
		}
		return robot;
	}
	
	/** 更新每日签到信息*/
	public void updateDailySign(DailySign dailySign) {
		// Nothing is cached; each getDailySign call builds a fresh object from prefs.
		saveDailySignToPrefs(dailySign);
	}
	
	private void saveDailySignToPrefs(DailySign dailySign){
		// Null is stored as a blank DailySign, which resets every daily sign key.
		if(dailySign == null)
			dailySign = new DailySign();
		
		final SharedPreferences.Editor editor = mPrefs.editor();
		editor.putLong(KEY_DAILY_TIME, dailySign.getTime());
		editor.putString(KEY_DAILY_DAYS, dailySign.getDays());
		editor.putString(KEY_DAILY_MSG, dailySign.getNoteMessage());
		editor.putString(KEY_DAILY_PIC, dailySign.getNoteImage());
		editor.putString(KEY_DAILY_STAR_NAME, dailySign.getStarName());
		editor.commit();
	}
	
	/** 获取每日签到信息*/
	public DailySign getDailySign() {
		return getDailySignFromPrefs();
	}

	private DailySign getDailySignFromPrefs(){
		final DailySign dailySign = new DailySign();
		// Explicit defaults: time 0 and empty strings when nothing has been saved.
		dailySign.setTime(mPrefs.getLong(KEY_DAILY_TIME, 0L));
		dailySign.setDays(mPrefs.getString(KEY_DAILY_DAYS, ""));
		dailySign.setNoteMessage(mPrefs.getString(KEY_DAILY_MSG, ""));
		dailySign.setNoteImage(mPrefs.getString(KEY_DAILY_PIC, ""));
		dailySign.setStarName(mPrefs.getString(KEY_DAILY_STAR_NAME, ""));
		return dailySign;
	}
	/**
	 * 设置空间背景权限
	 */
	public void setChatBackgroundPermission(boolean permission) {
		// Background keys are separate from the user record, so logout's saveUserToPrefs(null)
		// leaves them unchanged.
		mPrefs.putBoolean(KEY_USER_BACKGROUND_PERMISSION, permission);
	}

	/**
	 * 获取空间背景权限
	 */
	public boolean getChatBackgroundPermission() {
		// Defaults to false until setChatBackgroundPermission stores a value.
		return mPrefs.getBoolean(KEY_USER_BACKGROUND_PERMISSION, false);
	}

	/**
	 * 设置空间背景的私聊机器人ActionId
	 */
	public void setChatBackgroundActionId(String actionId) {
		mPrefs.putString(KEY_USER_BACKGROUND_ACTION_ID, actionId);
	}

	/**
	 * 获取空间背景的私聊机器人ActionId
	 */
	public String getChatBackgroundActionId() {
		// Returns an empty string when no action id has been stored.
		return mPrefs.getString(KEY_USER_BACKGROUND_ACTION_ID, "");
	}
	
	/**
	 * 设置空间背景图片的URL地址
	 */
	public void setChatBackgroundUrl(String bgUrl) {
		mPrefs.putString(KEY_USER_BACKGROUND_URL,bgUrl);
	}
	
	/**
	 * 获取空间背景图片的URL地址
	 */
	public String getChatBackgroundUrl() {
		// Returns an empty string until a URL is stored, for example by UserUpdater after the
		// background config request.
		return mPrefs.getString(KEY_USER_BACKGROUND_URL,"");
	}

}
