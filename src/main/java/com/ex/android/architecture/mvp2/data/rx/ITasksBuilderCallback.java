/*
 * Callback type a TaskBuilder holds: a start signal, complete results, section results flagged as
 * main or not, and failure as an IException.
 */
package com.ex.android.architecture.mvp2.data.rx;

import com.ex.android.architecture.mvp2.exception.IException;

import java.util.List;

public interface ITasksBuilderCallback<T> {

    public void onTaskBuilderCompleteData(List<TaskResultMap<T>> results);

    public void onTaskBuilderSectionData(boolean isMainTask, List<TaskResultMap<T>> results);

    public void onPre();

    public void onFailure(IException e);

}
