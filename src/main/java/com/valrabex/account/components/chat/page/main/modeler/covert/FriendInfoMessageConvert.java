/*
 * Lets greenDAO save a FriendInfoMessage as JSON text via fastjson and turn that text back into
 * the object on read. Both directions catch Exception: a failed read returns null and a failed
 * write stores an empty string.
 */
package com.valrabex.account.components.chat.page.main.modeler.covert;

import com.alibaba.fastjson.JSON;
import com.valrabex.account.components.chat.page.main.modeler.domain.FriendInfoMessage;

import org.greenrobot.greendao.converter.PropertyConverter;

public class FriendInfoMessageConvert implements PropertyConverter<FriendInfoMessage, String> {
    @Override
    public FriendInfoMessage convertToEntityProperty(String databaseValue) {
        try{
            return JSON.parseObject(databaseValue, FriendInfoMessage.class);
        } catch (Exception e){
            return null;
        }
    }


    @Override
    public String convertToDatabaseValue(FriendInfoMessage entityProperty) {
        try{
            return JSON.toJSONString(entityProperty);
        } catch (Exception e){
            return "";
        }
    }
}
