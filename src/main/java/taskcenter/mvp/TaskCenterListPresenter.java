/*
 * Abstract presenter that binds TaskCenterListView to TaskCenterListModel through BasePresenter.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class TaskCenterListPresenter extends BasePresenter<TaskCenterListView, TaskCenterListModel> {
}
