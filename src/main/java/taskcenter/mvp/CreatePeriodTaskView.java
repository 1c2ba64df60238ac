/*
 * View callbacks for task creation, and the failure callback carries no error detail.
 */
package taskcenter.mvp;

import com.library.base.IView;

public interface CreatePeriodTaskView extends IView {
    void onCreateSuccess();
    void onCreateFailed();
}
