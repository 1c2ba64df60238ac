/*
 * Callbacks for the rectification screen: one shows the fetched details, and there are separate
 * success and failure pairs for confirming receipt and for finishing the task.
 */
package taskcenter.mvp;

import com.library.base.IView;
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean;

public interface RectifyTaskView extends IView {
    void showTroubleDetail(HiddenToubleReportBean bean);

    void onRequestFailed(Throwable throwable);

    void receiveRecrtifyTaskSucess();

    void receiveRecrtifyTaskFailed(Throwable throwable);

    void onFinishRecrtifyTaskSucess();

    void onFinishRecrtifyTaskFailed(Throwable throwable);
}
