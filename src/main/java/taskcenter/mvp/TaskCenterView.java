/*
 * Callbacks for showing a TaskCenterBean or reporting a failed request along with its Throwable.
 */
package taskcenter.mvp;

import com.library.base.IView;
import com.quatevik.bean.TaskCenterBean;

public interface TaskCenterView extends IView {
    void showTask(TaskCenterBean taskCenterBean);

    void onRequestFailed(Throwable e);
}
