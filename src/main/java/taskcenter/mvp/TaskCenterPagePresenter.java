/*
 * Abstract presenter that binds TaskCenterPageView to TaskCenterPageModel through BasePresenter.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class TaskCenterPagePresenter extends BasePresenter<TaskCenterPageView, TaskCenterPageModel> {
}
