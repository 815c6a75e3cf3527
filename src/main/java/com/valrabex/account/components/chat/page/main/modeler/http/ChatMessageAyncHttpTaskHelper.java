/*
 * Builds the asynchronous HTTP tasks for the chat screen: fetching all messages, adding replies of
 * several kinds, and deleting a message by id. Each factory returns a new anonymous
 * BaseAsyncHttpTask whose executeAsyncReusltTask passes a NuanJsonListener to the matching
 * ChatHttpTaskUtils call and returns the HttpTask that call gives back. The listener turns the
 * outcome into ITaskCallback calls: a non-null result goes to onTaskResult, and a server failure
 * goes to onTaskFailure as an ExThrowable built from its message. Every task's
 * executeSyncResultTask returns null, so these tasks deliver results only through the callback.
 */
package com.valrabex.account.components.chat.page.main.modeler.http;

import com.ex.android.architecture.mvp2.data.task.ITaskCallback;
import com.ex.android.architecture.mvp2.exception.ExThrowable;
import com.ex.android.http.task.HttpTask;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddActiveChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddBillBatchChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddBillChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddChatMessageResult;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddCustomChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddMensesChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddPushChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddShakeChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessageResult;
import com.valrabex.account.components.chat.page.main.modeler.domain.DeleteChatMessageResult;
import com.valrabex.account.components.core.http.basic.NuanJsonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields; each factory call builds a fresh task that captures its own params or id, so
 * tasks never share state with one another.
 */
public class ChatMessageAyncHttpTaskHelper {

    /**
     * 获取所有Chat
     */
    public static BaseAsyncHttpTask<List<ChatMessage>> exeuteAsyncChatAllMessage() {
        // On success this task always delivers a non-null list, so consumers can iterate the
        // result without a null check.
        return new BaseAsyncHttpTask<List<ChatMessage>>() {
            @Override
            protected HttpTask executeAsyncReusltTask(final ITaskCallback callback) {
                // The listener is built with the same class as its type argument, so onTaskResult
                // below receives a ChatMessageResult.
                return ChatHttpTaskUtils.getChatALLMessageInfo(new NuanJsonListener<ChatMessageResult>(ChatMessageResult.class) {
                    @Override
                    public void onTaskResult(ChatMessageResult result) {
                        // A null parsed wrapper counts as failure. On success only the list is
                        // forwarded (an empty one when absent) and the wrapper object is dropped.
                        if (result != null) {
                            // For example, a response whose wrapper parses but has a null list
                            // reaches the callback as a new ArrayList of size 0.
                            callback.onTaskResult(result.getList() != null ? result.getList() : new ArrayList<ChatMessage>());
                        } else {
                            // Unlike the add and delete tasks, this failure carries a null
                            // throwable, so failure handlers for this task must accept null.
                            callback.onTaskFailure(null);
                        }
                    }

                    @Override
                    public void onTaskFailed(int code, String msg) {
                        // The numeric code is dropped; only msg survives into the ExThrowable, so
                        // callers cannot branch on the server's error code.
                        ExThrowable throwable = new ExThrowable(msg);
                        callback.onTaskFailure(throwable);
                    }
                });
            }

            @Override
            protected List<ChatMessage> executeSyncResultTask() {
                // There is no synchronous path; anything that runs this task synchronously gets
                // null instead of a list.
                return null;
            }
        };
    }

    /**
     * 添加账单聊天回复
     */
    public static BaseAsyncHttpTask<AddChatMessageResult> exeuteAddBillChatMessage(final AddBillChatParams params) {
        return new BaseAsyncHttpTask<AddChatMessageResult>() {
            @Override
            protected HttpTask executeAsyncReusltTask(final ITaskCallback callback) {
                // The params object captured at factory time is passed on unchanged, so mutating
                // it before the task runs changes what is sent.
                return ChatHttpTaskUtils.addBillChatReplyHttpTask(params, new NuanJsonListener<AddChatMessageResult>(AddChatMessageResult.class) {
                    @Override
                    public void onTaskResult(AddChatMessageResult result) {
                        // A null callback makes the task finish silently; nothing is reported and
                        // no exception is raised.
                        if (callback == null) {
                            return;
                        }
                        if (result == null) {
                            // A response that parses to null is reported as a failure with a fixed
                            // message, since there is no server message to pass on.
                            ExThrowable exThrowable = new ExThrowable("账单添加失败");
                            callback.onTaskFailure(exThrowable);
                        } else {
                            callback.onTaskResult(result);
                        }
                    }

                    @Override
                    public void onTaskFailed(int code, String msg) {
                        ExThrowable throwable = new ExThrowable(msg);
                        // The throwable is built first and then dropped if there is no callback;
                        // the null guard keeps the call from failing.
                        if (callback != null) {
                            callback.onTaskFailure(throwable);
                        }
                    }
                });
            }

            @Override
            protected AddChatMessageResult executeSyncResultTask() {
                return null;
            }
        };
    }

    /**
     * 添加批量账单聊天回复
     */
    public static BaseAsyncHttpTask<AddChatMessageResult> exeuteAddBillBatchChatMessage(final AddBillBatchChatParams params) {
        return new BaseAsyncHttpTask<AddChatMessageResult>() {
            @Override
            protected HttpTask executeAsyncReusltTask(final ITaskCallback callback) {
                // Same flow as the single bill task but sent through the batch reply call; both
                // report the same AddChatMessageResult type.
                return ChatHttpTaskUtils.addBillBatchChatReplyHttpTask(params, new NuanJsonListener<AddChatMessageResult>(AddChatMessageResult.class) {
                    @Override
                    public void onTaskResult(AddChatMessageResult result) {
                        // The same null-callback guard as the single bill task, so a missing
                        // callback ends the task without any report.
                        if (callback == null) {
                            return;
                        }
                        if (result == null) {
                            // Uses the same fixed failure message as the other add tasks, so the
                            // message alone does not tell which add call returned nothing.
                            ExThrowable exThrowable = new ExThrowable("账单添加失败");
                            callback.onTaskFailure(exThrowable);
                        } else {
                            callback.onTaskResult(result);
                        }
                    }

                    @Override
                    public void onTaskFailed(int code, String msg) {
                        ExThrowable throwable = new ExThrowable(msg);
                        // Server failures are forwarded only when a callback exists; code is
                        // ignored as in the other tasks.
                        if (callback != null) {
                            callback.onTaskFailure(throwable);
                        }
                    }
                });
            }

            @Override
            protected AddChatMessageResult executeSyncResultTask() {
                return null;
            }
        };
    }

    /**
     * 添加活动聊天回复
     */
    public static BaseAsyncHttpTask<AddChatMessageResult> exeuteAddActiveChatMessage(final AddActiveChatParams params) {
        return new BaseAsyncHttpTask<AddChatMessageResult>() {
            @Override
            protected HttpTask executeAsyncReusltTask(final ITaskCallback callback) {
                // Sends the activity reply params; the result handling matches the bill tasks.
                return ChatHttpTaskUtils.addActiveChatReplyHttpTask(params, new NuanJsonListener<AddChatMessageResult>(AddChatMessageResult.class) {
                    @Override
                    public void onTaskResult(AddChatMessageResult result) {
                        if (callback == null) {
                            return;
                        }
                        if (result == null) {
                            ExThrowable exThrowable = new ExThrowable("账单添加失败");
                            callback.onTaskFailure(exThrowable);
                        }else{
                            callback.onTaskResult(result);
                        }

                    }

                    @Override
                    public void onTaskFailed(int code, String msg) {
                        // Here the guard runs before the ExThrowable is built, so no throwable is
                        // created when there is no callback.
                        if (callback == null) {
                            return;
                        }
                        ExThrowable throwable = new ExThrowable(msg);
                        callback.onTaskFailure(throwable);
                    }
                });
            }

            @Override
            protected AddChatMessageResult executeSyncResultTask() {
                return null;
            }
        };
    }

    /**
     * 添加自定义聊天回复
     */
    public static BaseAsyncHttpTask<AddChatMessageResult> exeuteAddCustomChatMessage(final AddCustomChatParams params) {
        return new BaseAsyncHttpTask<AddChatMessageResult>() {
            @Override
            protected HttpTask executeAsyncReusltTask(final ITaskCallback callback) {
                // This task and the ones after it do not check the callback for null, so the
                // callback passed in must be non-null or reporting will throw.
                return ChatHttpTaskUtils.addCustomChatReplyHttpTask(params, new NuanJsonListener<AddChatMessageResult>(AddChatMessageResult.class) {
                    @Override
                    public void onTaskResult(AddChatMessageResult result) {
                        // A null parsed result becomes a failure with the shared add-failure
                        // message.
                        if (result == null) {
                            ExThrowable exThrowable = new ExThrowable("账单添加失败");
                            callback.onTaskFailure(exThrowable);
                        } else {
                            callback.onTaskResult(result);
                        }
                    }

                    @Override
                    public void onTaskFailed(int code, String msg) {
                        // The code argument is discarded; only msg reaches the callback.
                        ExThrowable throwable = new ExThrowable(msg);
                        callback.onTaskFailure(throwable);
                    }
                });
            }

            @Override
            protected AddChatMessageResult executeSyncResultTask() {
                return null;
            }
        };
    }

    /**
     * 添加经期聊天回复
     */
    public static BaseAsyncHttpTask<AddChatMessageResult> exeuteAddMensesChatMessage(final AddMensesChatParams params) {
        return new BaseAsyncHttpTask<AddChatMessageResult>() {
            @Override
            protected HttpTask executeAsyncReusltTask(final ITaskCallback callback) {
                // Result and failure handling are the same as in the custom task, with no callback
                // null check.
                return ChatHttpTaskUtils.addMensesChatReplyHttpTask(params, new NuanJsonListener<AddChatMessageResult>(AddChatMessageResult.class) {
                    @Override
                    public void onTaskResult(AddChatMessageResult result) {
                        if (result == null) {
                            // Reports with the shared add-failure message when the response parses
                            // to null.
                            ExThrowable exThrowable = new ExThrowable("账单添加失败");
                            callback.onTaskFailure(exThrowable);
                        } else {
                            callback.onTaskResult(result);
                        }

                    }

                    @Override
                    public void onTaskFailed(int code, String msg) {
                        ExThrowable throwable = new ExThrowable(msg);
                        callback.onTaskFailure(throwable);
                    }
                });
            }

            @Override
            protected AddChatMessageResult executeSyncResultTask() {
                return null;
            }
        };
    }

    /**
     * 添加摇一摇聊天回复
     */
    public static BaseAsyncHttpTask<AddChatMessageResult> exeuteAddShakeChatMessage(final AddShakeChatParams params) {
        return new BaseAsyncHttpTask<AddChatMessageResult>() {
            @Override
            protected HttpTask executeAsyncReusltTask(final ITaskCallback callback) {
                // Same pattern as the other unguarded add tasks; the callback must be non-null.
                return ChatHttpTaskUtils.addShakeChatReplyHttpTask(params, new NuanJsonListener<AddChatMessageResult>(AddChatMessageResult.class) {
                    @Override
                    public void onTaskResult(AddChatMessageResult result) {
                        if (result == null) {
                            ExThrowable exThrowable = new ExThrowable("账单添加失败");
                            callback.onTaskFailure(exThrowable);
                        } else {
                            callback.onTaskResult(result);
                        }

                    }

                    @Override
                    public void onTaskFailed(int code, String msg) {
                        ExThrowable throwable = new ExThrowable(msg);
                        callback.onTaskFailure(throwable);
                    }
                });
            }

            @Override
            protected AddChatMessageResult executeSyncResultTask() {
                return null;
            }
        };
    }

    /**
     * 添加推送聊天回复
     */
    public static BaseAsyncHttpTask<AddChatMessageResult> exeuteAddPushChatMessage(final AddPushChatParams params) {
        return new BaseAsyncHttpTask<AddChatMessageResult>() {
            @Override
            protected HttpTask executeAsyncReusltTask(final ITaskCallback callback) {
                // The push reply task follows the same flow; the result type is again
                // AddChatMessageResult.
                return ChatHttpTaskUtils.addPushChatReplyHttpTask(params, new NuanJsonListener<AddChatMessageResult>(AddChatMessageResult.class) {
                    @Override
                    public void onTaskResult(AddChatMessageResult result) {
                        if (result == null) {
                            ExThrowable exThrowable = new ExThrowable("账单添加失败");
                            callback.onTaskFailure(exThrowable);
                        } else {
                            callback.onTaskResult(result);
                        }

                    }

                    @Override
                    public void onTaskFailed(int code, String msg) {
                        ExThrowable throwable = new ExThrowable(msg);
                        callback.onTaskFailure(throwable);
                    }
                });
            }

            @Override
            protected AddChatMessageResult executeSyncResultTask() {
                return null;
            }
        };
    }

    /**
     * 聊天消息删除
     */
    public static BaseAsyncHttpTask<DeleteChatMessageResult> exeuteDeleteChatMessage(final String id) {
        return new BaseAsyncHttpTask<DeleteChatMessageResult>() {
            @Override
            protected HttpTask executeAsyncReusltTask(final ITaskCallback callback) {
                // The id is passed through as given; this method does not check it for null or
                // emptiness.
                return ChatHttpTaskUtils.deleteChatMessageHttpTask(id, new NuanJsonListener<DeleteChatMessageResult>(DeleteChatMessageResult.class) {
                    @Override
                    public void onTaskResult(DeleteChatMessageResult result) {
                        if (result == null) {
                            // Delete has its own fixed failure message, separate from the one the
                            // add tasks share.
                            ExThrowable exThrowable = new ExThrowable("账单删除失败");
                            callback.onTaskFailure(exThrowable);
                        } else {
                            callback.onTaskResult(result);
                        }

                    }

                    @Override
                    public void onTaskFailed(int code, String msg) {
                        ExThrowable throwable = new ExThrowable(msg);
                        callback.onTaskFailure(throwable);
                    }
                });
            }

            @Override
            protected DeleteChatMessageResult executeSyncResultTask() {
                return null;
            }
        };
    }
}
