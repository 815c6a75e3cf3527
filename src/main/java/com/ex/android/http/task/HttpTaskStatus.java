package com.ex.android.http.task;

import org.apache.http.HttpStatus;

/**
 * HttpTask任务执行状态<br>
 * 
 */
public interface HttpTaskStatus extends HttpStatus {

	/**
	 * 任务成功
	 */
	public static final int TASK_SUCCESS = -1;

	/**
	 * 任务失败 无网络
	 */
	public static final int TASK_FAILED_NETWORK_DISABLE = -2;

	/**
	 * 任务失败 域名解析错误
	 */
	public static final int TASK_FAILED_UNKNOW_HOST_ERROR = -3;

	/**
	 * 任务失败 参数错误
	 */
	public static final int TASK_FAILED_SETPARAMS_ERROR = -4;

	/**
	 * 任务失败 超时错误
	 */
	public static final int TASK_FAILED_TIMEOUT_ERROR = -5;

	/**
	 * 任务失败 连接建立错误
	 */
	public static final int TASK_FAILED_CONNECT_ERROR = -6;

	/**
	 * 任务失败 剩余流的shutdown错误
	 */
	public static final int TASK_FAILED_SHUTDOWN_ERROR = -7;

	/**
	 * 任务失败 解析返回数据错误
	 */
	public static final int TASK_FAILED_RESPONSE_PARSE_ERROR = -8;

	/**
	 * 任务失败 建立SOCKET错误
	 */
	public static final int TASK_FAILED_SOCKET_ERROR = -9;

	/**
	 * 任务失败 IO错误
	 */
	public static final int TASK_FAILED_IO_ERROR = -10;

	/**
	 * 任务失败 网络程序异常退出（ECONNRESET）
	 */
	public static final int TASK_FAILED_SOCKET_ECONNRESET_ERROR = -11;

	/**
	 * 任务失败 系统错误
	 */
	public static final int TASK_FAILED_SERVER_OPTION = -12;

}
