/*
 * Declares a push client whose two setters return the client itself, so initContext and
 * setListener can be chained before register and the alias and tag calls.
 */
package com.valrabex.account.push.core;

import android.content.Context;

/**
 * Function: 推送注册与反注册接口
 */
public interface IPushClient {

    IPushClient initContext(Context context);

    IPushClient setListener(IPushClientCallback listener);

    void register();

    void unRegister();

    void bindAlias(String alias);

    void unBindAlias(String alias);

    void addTag(String tag);

    void deleteTag(String tag);
}
