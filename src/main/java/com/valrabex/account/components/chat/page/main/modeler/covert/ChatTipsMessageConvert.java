/*
 * Lets greenDAO store a ChatTipsMessage as a JSON string via fastjson and rebuild it on read. Any
 * Exception while parsing yields null, and any Exception while serializing yields an empty string,
 * instead of propagating.
 */
package com.valrabex.account.components.chat.page.main.modeler.covert;

import com.alibaba.fastjson.JSON;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatTipsMessage;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ChatTipsMessageConvert implements PropertyConverter<ChatTipsMessage, String> {
    @Override
    public ChatTipsMessage convertToEntityProperty(String databaseValue) {
        try{
            return JSON.parseObject(databaseValue, ChatTipsMessage.class);
        } catch (Exception e){
            return null;
        }
    }


    @Override
    public String convertToDatabaseValue(ChatTipsMessage entityProperty) {
        try{
            return JSON.toJSONString(entityProperty);
        } catch (Exception e){
            return "";
        }
    }
}
