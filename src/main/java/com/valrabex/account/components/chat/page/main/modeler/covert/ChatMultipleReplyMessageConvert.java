/*
 * Lets greenDAO persist a list of MultipleReplyChatContentMessage as one JSON array string using
 * fastjson, and rebuilds the list with parseArray on read. Exceptions are swallowed, so a failed
 * read falls through to returning null and a failed write falls through to returning an empty
 * string.
 */
package com.valrabex.account.components.chat.page.main.modeler.covert;

import com.alibaba.fastjson.JSON;
import com.valrabex.account.components.chat.page.main.modeler.domain.MultipleReplyChatContentMessage;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ChatMultipleReplyMessageConvert implements PropertyConverter<List<MultipleReplyChatContentMessage>, String> {

    @Override
    public List<MultipleReplyChatContentMessage> convertToEntityProperty(String databaseValue) {
        try {
            return JSON.parseArray(databaseValue, MultipleReplyChatContentMessage.class);
        } catch (Exception e) {

        }
        return null;
    }


    @Override
    public String convertToDatabaseValue(List<MultipleReplyChatContentMessage> entityProperty) {
        try {
            return JSON.toJSONString(entityProperty);
        } catch (Exception e) {

        }
        return "";
    }
}
