package com.valrabex.account.components.core.react.storage.listener;

import java.util.ArrayList;

/**
 * <p>Title: ReactStorageReadKeysListener</p>
 * <p>Description: 读取（用户）数据库中有值的key</p>
 */
public interface ReactStorageReadKeysListener extends ReactStorageListener {

    /**
     * 读取成功
     *
     * @param keys key集合
     */
    void onReadKeysSuccess(ArrayList<String> keys);

}
