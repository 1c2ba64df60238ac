/*
 * Callbacks for showing a TaskCenterBean or reporting an error along with its Throwable.
 */
package taskcenter.mvp;

import com.library.base.IView;
import com.quatevik.bean.TaskCenterBean;

public interface TaskCenterPageView extends IView {
    void showTask(TaskCenterBean taskCenterBean);

    void onError(Throwable e);
}
