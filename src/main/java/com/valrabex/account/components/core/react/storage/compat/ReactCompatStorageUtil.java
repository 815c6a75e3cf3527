/*
 * Converts the beans parsed from the React storage into the app's domain objects, and turns the
 * string-valued stored result into typed beans. reactCompatStringResult2ObjectResult runs first,
 * inside the background read; ReactCompatStorageManager then calls the other methods once per
 * section. The robot, user and daily sign converters return an empty object on null input, while
 * the menses and bookkeeping converters return null.
 */
package com.valrabex.account.components.core.react.storage.compat;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.business.note.domain.NoteCate;
import com.valrabex.account.components.core.business.note.domain.NoteMensesConfig;
import com.valrabex.account.components.core.business.user.domain.DailySign;
import com.valrabex.account.components.core.domain.user.Robot;
import com.valrabex.account.components.core.domain.user.User;
import com.valrabex.account.components.core.react.storage.compat.bean.CompatBackgroundConfig;
import com.valrabex.account.components.core.react.storage.compat.bean.CompatBookkeeping;
import com.valrabex.account.components.core.react.storage.compat.bean.CompatDailySign;
import com.valrabex.account.components.core.react.storage.compat.bean.CompatMensesConfig;
import com.valrabex.account.components.core.react.storage.compat.bean.CompatRobot;
import com.valrabex.account.components.core.react.storage.compat.bean.CompatUserInfo;
import com.valrabex.account.components.core.react.storage.compat.bean.ReactCompatResult;
import com.valrabex.account.components.core.react.storage.compat.bean.ReactCompatStringResult;
import com.valrabex.account.util.JsonUtil;

import java.util.List;

public class ReactCompatStorageUtil {

    /**
     * Star fields and starCateId are set only when star info is present; a null robot gives an
     * empty Robot, not null.
     */
    public static Robot compatRobot2Robot(CompatRobot compatRobot, String starCateId){
        Robot robot = new Robot();
        if(compatRobot == null){
            return robot;
        }
        // The robot id comes from the compat type field, and the user's nickname comes from
        // callme.
        robot.setRobotId(compatRobot.getType());
        robot.setRobotNickName(compatRobot.getNickname());
        robot.setAvatar(compatRobot.getAvatar());
        robot.setUserNickName(compatRobot.getCallme());
        CompatRobot.CompatStarInfo compatStarInfo = compatRobot.getStarInfo();
        if(compatStarInfo != null){
            robot.setStarId(compatStarInfo.getStarId());
            robot.setStarName(compatStarInfo.getName());
            robot.setStarGender(compatStarInfo.getGender());
            robot.setStarCateId(starCateId);
        }
        return robot;
    }

    public static User compatUserInfo2User(CompatUserInfo compatUserInfo){
        User user = new User();
        if(compatUserInfo == null){
            return user;
        }
        user.setToken(compatUserInfo.getToken());
        user.setUserId(compatUserInfo.getUserId());
        user.setNickName(compatUserInfo.getNickname());
        user.setAvatar(compatUserInfo.getAvatar());
        user.setGender(compatUserInfo.getGender());
        // Migrated users are always stored as not logging in for the first time.
        user.setIsFirstLogin(false);
        return user;
    }

    /**
     * Returns an empty DailySign when the user info or its quote is missing.
     */
    public static DailySign compatUserInfo2DailySign(CompatUserInfo compatUserInfo, CompatRobot compatRobot){
        DailySign dailySign = new DailySign();
        if(compatUserInfo == null){
            return dailySign;
        }
        CompatDailySign compatDailySign = compatUserInfo.getQuote();
        if(compatDailySign == null){
            return dailySign;
        }
        dailySign.setNoteImage(compatDailySign.getNoteImg());
        dailySign.setNoteMessage(compatDailySign.getNoteMsg());
        dailySign.setDays(compatDailySign.getDays());
        dailySign.setTime(compatDailySign.getTime());
        dailySign.setStarName(compatDailySign.getStarName());
        // Star name falls back to the robot nickname: a quote with an empty starName and a robot
        // nicknamed X ends up with X, while a non-empty starName is kept.
        if(TextUtil.isEmpty(dailySign.getStarName()) && compatRobot != null){
            dailySign.setStarName(compatRobot.getNickname());
        }
        return dailySign;
    }

    public static NoteMensesConfig compatMensesConfig2MensesConfig(CompatMensesConfig compatMensesConfig){
        NoteMensesConfig noteMensesConfig = new NoteMensesConfig();
        // Unlike the converters above, a null input gives null rather than an empty object; the
        // manager calls this only with a non-null config.
        if(compatMensesConfig == null){
            return null;
        }
        noteMensesConfig.setAvgCycleDays(compatMensesConfig.getAvgMenstrualCycle());
        noteMensesConfig.setAvgMensesDays(compatMensesConfig.getAvgMenstrualPeriod());
        return noteMensesConfig;
    }

    public static List<NoteCate> compatBookkeeping2NoteStarNoteCates(CompatBookkeeping compatBookkeeping){
        if(compatBookkeeping == null){
            return null;
        }
        // Returns whatever the bean's getStarCateList gives, with no conversion, or null for null
        // input.
        return compatBookkeeping.getStarCateList();
    }


    /*-----------------------------------*/

    public static ReactCompatResult reactCompatStringResult2ObjectResult(ReactCompatStringResult stringResult){
        if(stringResult == null){
            return null;
        }
        // Each section field of the string result holds JSON text and is parsed on its own into
        // its bean, while starCateId is a plain string copied over. For example, the config text
        // becomes a CompatBackgroundConfig, which later feeds the chat background settings.
        ReactCompatResult objectResult = new ReactCompatResult();
        objectResult.setConfig(JsonUtil.toObject(stringResult.getConfig(), CompatBackgroundConfig.class));
        objectResult.setUserInfo(JsonUtil.toObject(stringResult.getUserInfo(), CompatUserInfo.class));
        objectResult.setBookkeeping(JsonUtil.toObject(stringResult.getBookkeeping(), CompatBookkeeping.class));
        objectResult.setMenstruation(JsonUtil.toObject(stringResult.getMenstruation(), CompatMensesConfig.class));
        objectResult.setStarCateId(stringResult.getStarCateId());
        return objectResult;
    }
}
