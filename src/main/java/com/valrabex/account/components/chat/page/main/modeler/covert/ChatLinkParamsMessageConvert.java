/*
 * Lets greenDAO keep a ChatLinkParamsMessage in a single string column: fastjson turns it into
 * JSON when written and parses it back into the object when read. Exceptions are caught, so a
 * failed read gives null and a failed write stores an empty string.
 */
package com.valrabex.account.components.chat.page.main.modeler.covert;

import com.alibaba.fastjson.JSON;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatLinkParamsMessage;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ChatLinkParamsMessageConvert implements PropertyConverter<ChatLinkParamsMessage, String> {
    @Override
    public ChatLinkParamsMessage convertToEntityProperty(String databaseValue) {
        try{
            return JSON.parseObject(databaseValue, ChatLinkParamsMessage.class);
        } catch (Exception e){
            return null;
        }
    }


    @Override
    public String convertToDatabaseValue(ChatLinkParamsMessage entityProperty) {
        try{
            return JSON.toJSONString(entityProperty);
        } catch (Exception e){
            return "";
        }
    }
}
