/*
 * Callbacks for showing a free task and for reporting the finish result, where success passes on
 * the untyped response body.
 */
package taskcenter.mvp;

import com.library.base.IView;
import com.quatevik.ui.taskcenter.bean.TempTaskHandleBean;

public interface FreeTaskView extends IView {
    void showFreeTask(TempTaskHandleBean bean);

    void onFinishFreeTaskSuccess(Object body);

    void onFinishFreeTaskFailed(Throwable throwable);
}
