/*
 * Abstract presenter that binds TaskByDateView to TaskByDateModel through BasePresenter.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class TaskByDatePresenter extends BasePresenter<TaskByDateView, TaskByDateModel> {
}
