/*
 * Pairs a result with an integer tag; both can be changed after construction.
 */
package com.ex.android.architecture.mvp2.data.rx;

public class TaskResultMap<RESULT> {

    private int tag;
    private RESULT result;

    public TaskResultMap(int tag, RESULT result) {
        this.tag = tag;
        this.result = result;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Returns this for chaining, whereas setResult returns nothing.
     */
    public TaskResultMap<RESULT> setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public RESULT getResult() {
        return result;
    }

    public void setResult(RESULT result) {
        this.result = result;
    }
}
