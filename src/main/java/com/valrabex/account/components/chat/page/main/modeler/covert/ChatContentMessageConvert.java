/*
 * Lets greenDAO store a ChatContentMessage in one string column by serializing it to JSON with
 * fastjson and parsing it back on read. A failed parse reads back as null and a failed
 * serialization is written as an empty string, so neither method lets an Exception escape.
 */
package com.valrabex.account.components.chat.page.main.modeler.covert;

import com.alibaba.fastjson.JSON;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatContentMessage;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ChatContentMessageConvert implements PropertyConverter<ChatContentMessage, String> {

    @Override
    public ChatContentMessage convertToEntityProperty(String databaseValue) {
        try{
            return JSON.parseObject(databaseValue, ChatContentMessage.class);
        } catch (Exception e){
            return null;
        }
    }


    @Override
    public String convertToDatabaseValue(ChatContentMessage entityProperty) {
        try{
            return JSON.toJSONString(entityProperty);
        } catch (Exception e){
            return "";
        }
    }
}
