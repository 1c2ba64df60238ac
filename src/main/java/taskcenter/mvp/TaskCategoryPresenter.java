/*
 * Abstract presenter that binds TaskCategoryView to TaskCategoryModel2 through BasePresenter.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class TaskCategoryPresenter extends BasePresenter<TaskCategoryView, TaskCategoryModel2> {
}
