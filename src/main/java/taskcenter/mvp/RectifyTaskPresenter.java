/*
 * Abstract presenter that binds RectifyTaskView to RectifyTaskModel through BasePresenter.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class RectifyTaskPresenter extends BasePresenter<RectifyTaskView, RectifyTaskModel> {
}
