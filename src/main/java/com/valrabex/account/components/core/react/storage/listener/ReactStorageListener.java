package com.valrabex.account.components.core.react.storage.listener;

/**
 * <p>Title: ReactStorageListener</p>
 */
public interface ReactStorageListener {

    /**
     * 读取失败
     *
     * @param code code
     */
    void onReadFail(int code);

}
