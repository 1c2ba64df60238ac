/*
 * Abstract presenter that binds FreeTaskDetailView to FreeTaskDetailModel through BasePresenter.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class FreeTaskDetailPresenter extends BasePresenter<FreeTaskDetailView, FreeTaskDetailModel> {
}
