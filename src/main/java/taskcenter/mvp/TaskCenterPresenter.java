/*
 * Abstract presenter that binds TaskCenterView to TaskCenterModel through BasePresenter.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class TaskCenterPresenter extends BasePresenter<TaskCenterView, TaskCenterModel> {
}
