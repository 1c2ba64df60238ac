/*
 * Abstract presenter that binds CreatePeriodTaskView to CreatePeriodTaskModel through
 * BasePresenter.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class CreatePeriodTaskPresenter extends BasePresenter<CreatePeriodTaskView, CreatePeriodTaskModel> {
}
