/*
 * Abstract presenter that binds FreeTaskView to FreeTaskModel through BasePresenter.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class FreeTaskPresenter extends BasePresenter<FreeTaskView, FreeTaskModel> {
}
