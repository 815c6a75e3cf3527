/*
 * Error-handling choices for fetching several resources; the constants carry no behavior of their
 * own.
 */
package com.ex.android.architecture.mvp2.data.task;

public enum Strategy {

    /**
     * 遇到错误就中断所有资源的获取
     */
    ERROR_BREAK,

    /**
     * 遇到错误继续向回复数据，把成功个数和失败个数告知客户端，让客户端决定怎么做
     */
    ERROR_CONTINUE,

    /**
     * 遇到错误立即重试
     */
    ERROR_RETRY

}
