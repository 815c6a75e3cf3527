package com.valrabex.account.components.core.react.storage.listener;

import java.util.List;

/**
 * <p>Title: ReactStorageReadValuesListener </p>
 * <p>Description: 读取key对应的value </p>
 */
public interface ReactStorageReadValuesListener<T> extends ReactStorageListener {

    /**
     * 读取开始
     */
    void onReadPre();

    /**
     * 后台读取
     *
     * @param valueGroups value集合的集合
     * @return 结果
     */
    T doInBackgroundRead(List<List<String>> valueGroups);

    /**
     * 读取成功
     *
     * @param params 参数
     */
    void onReadSuccess(T params);

}
