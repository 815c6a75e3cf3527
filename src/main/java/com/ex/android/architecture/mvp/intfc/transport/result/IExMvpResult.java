/*
 * Declares a mutable result envelope holding a code, a message, the typed data and a flag marking
 * it as cached.
 */
package com.ex.android.architecture.mvp.intfc.transport.result;

public interface IExMvpResult<DATA> {

    public int getCode();

    public void setCode(int code);

    public DATA getData();

    public void setData(DATA data);

    public String getMessage();

    public void setMessage(String message);

    public boolean isCache();

    public void setCache(boolean cache);
}
