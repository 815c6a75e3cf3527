/*
 * Builds the default three-message greeting that the current robot sends when a chat starts, with
 * every message carrying chat type "1", content type "1" and the same robot id and
 * FriendInfoMessage. The robot comes from UserManager, and when it is null, ids fall back to 0 and
 * each text field to an empty string. The first message fills a format string with the user's
 * nickname and a phrase chosen by the device's current hour. The second and third messages are
 * fixed texts.
 */
package com.valrabex.account.components.chat.page.main.modeler.util;

import com.ex.sdk.android.utils.number.NumberUtil;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatContentMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.FriendInfoMessage;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.domain.user.Robot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Stateless helper: both methods are static and read the robot and the clock on each call, so
 * repeated calls can give different first-message text.
 */
public class ChatMessageActiveReplyDefaultUtils {

    /**
     * Returns a new list each time, always in the order first, second, third, so callers can
     * append it directly to a conversation.
     */
    public static List<ChatMessage> getDefaultRobotActiveReplyChatMessage(){
        List<ChatMessage> chatMessages = new ArrayList<>();
        Robot robot = UserManager.get().getRobot();
        // The id is turned into a string and parsed back to an int, with 0 passed as the parser's
        // fallback; with no robot the literal "0" is parsed, so robotId is 0.
        int robotId = NumberUtil.parseInt(robot != null ? robot.getId() + "" : "0", 0);

        // This single FriendInfoMessage instance is set on all three messages, so a later change
        // to it through one message is seen by the other two.
        FriendInfoMessage friendInfoMessage = new FriendInfoMessage();
        friendInfoMessage.setId(robotId);
        friendInfoMessage.setRobotNickName(robot != null ?robot.getRobotNickName() : "");
        friendInfoMessage.setRobotAvatar(robot != null ?robot.getAvatar() : "");
        friendInfoMessage.setRobotRoleId(robot != null ?robot.getRobotId() : "");
        friendInfoMessage.setStarId(robot != null ?robot.getStarId() : "");

        //第一条消息
        ChatMessage firstMessage = new ChatMessage();
        firstMessage.setChatType("1");
        //消息
        ChatContentMessage firstChatContentMessage =   new ChatContentMessage();
        firstChatContentMessage.setType("1");
        String time = getDefaultRobotActiveReplyTimeTips();
        String format = "hi，%s%s，从现在开始就由我来陪你一起记账聊天啦！";
        // The format takes two %s values in order, nickname then time phrase: at 07:15 with
        // nickname "Amy" the first slot gets "Amy" and the second the 6–8 morning phrase, written
        // back to back with no separator.
        firstChatContentMessage.setContent(String.format(format, robot != null ? robot.getUserNickName() : "", time));
        firstMessage.setChatContent(firstChatContentMessage);
        firstMessage.setFriendId(robotId);
        firstMessage.setFriendInfo(friendInfoMessage);

        chatMessages.add(firstMessage);

        //第二条消息
        ChatMessage secondMessage = new ChatMessage();
        secondMessage.setChatType("1");
        //消息
        ChatContentMessage secondChatContentMessage =   new ChatContentMessage();
        secondChatContentMessage.setType("1");
        secondChatContentMessage.setContent("能告诉我最近一笔消费是什么吗？");
        secondMessage.setChatContent(secondChatContentMessage);
        secondMessage.setFriendId(robotId);
        secondMessage.setFriendInfo(friendInfoMessage);

        chatMessages.add(secondMessage);

        //第三条消息
        ChatMessage thirdMessage = new ChatMessage();
        thirdMessage.setChatType("1");
        //消息
        ChatContentMessage thirdChatContentMessage =   new ChatContentMessage();
        thirdChatContentMessage.setType("1");
        thirdChatContentMessage.setContent("直接点击👇下面的『+』按钮，开始陪你记账聊天！");
        thirdMessage.setChatContent(thirdChatContentMessage);
        thirdMessage.setFriendId(robotId);
        thirdMessage.setFriendInfo(friendInfoMessage);

        chatMessages.add(thirdMessage);

        return chatMessages;
    }

    /**
     * Maps the hour of the local 24-hour clock to a phrase. Hours 22–23 and 0 share the early-rest
     * reminder, 1–5 a rest reminder, and 6–7, 8–10, 11–12, 13–17 and 18–21 each a greeting. Every
     * hour from 0 to 23 matches one branch, so the empty initial value is never returned.
     */
    private static String getDefaultRobotActiveReplyTimeTips(){
        String tips = "";
        Date now = new Date();
        long time = System.currentTimeMillis();
        now.setTime(time);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(time);

        // After the calendar is given the current instant and the default time zone, HOUR_OF_DAY
        // reads the device's local hour, for example 13 at 1 pm, which selects the 13–17 branch.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if(hour >= 0 && hour < 1){
            tips = "记得要早点休息哟";
        }else if(hour >= 1 && hour < 6){
            tips = "记得要好好休息哟";
        }else if(hour >= 6 && hour < 8){
            tips = "早上好哇";
        }else if(hour >= 8 && hour < 11){
            tips = "上午好哇";
        }else if(hour >= 11 && hour < 13){
            tips = "中午好哇";
        }else if(hour >= 13 && hour < 18){
            tips = "下午好哇";
        }else if(hour >= 18 && hour < 22){
            tips = "晚上好哇";
        }else if(hour >= 22){
            tips = "记得要早点休息哟";
        }

        return tips;
    }
}
