/*
 * View side of the read-only free task screen: it shows the loaded bean or reports the failure.
 */
package taskcenter.mvp;

import com.library.base.IView;
import com.quatevik.ui.taskcenter.bean.TempTaskHandleBean;

public interface FreeTaskDetailView extends IView {
    void showFreeTaskDetail(TempTaskHandleBean bean);

    void onLoadFailed(Throwable throwable);
}
