/*
 * Abstract presenter that binds TaskOverviewView to TaskOverviewModel through BasePresenter.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class TaskOverviewPresenter extends BasePresenter<TaskOverviewView, TaskOverviewModel> {
}
