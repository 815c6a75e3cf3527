/*
 * Extends the task-builder callback with group-level complete and section deliveries, each given
 * as a list of tag-keyed results.
 */
package com.ex.android.architecture.mvp2.data.rx;

import java.util.List;

public interface IGroupTasksBuilderCallback<T> extends ITasksBuilderCallback<T> {

    public void onGroupCompleteData(List<TaskResultMap<T>> results);

    public void onGroupSectionData(
            boolean isMainTask, List<TaskResultMap<T>> results);

}
