/*
 * Callbacks for showing task results and for signalling that loading finished or failed.
 */
package taskcenter.mvp;

import com.library.base.IView;
import com.quatevik.bean.TaskCenterBean;

public interface TaskCenterListView extends IView {
    void showTask(TaskCenterBean taskCenterBean);
    void onloadFinished();
    void onloadError();
}
