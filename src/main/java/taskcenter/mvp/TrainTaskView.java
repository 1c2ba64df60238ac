/*
 * Callbacks for showing a training task, reporting fetch and finish failures, and passing an
 * integer progress value to the view.
 */
package taskcenter.mvp;

import com.library.base.IView;
import com.quatevik.ui.taskcenter.bean.TrainTaskBean;

public interface TrainTaskView extends IView {
    void showTrainTask(TrainTaskBean trainTaskBean);

    void onRequestFailed(Throwable throwable);

    void onFinishFailed(Throwable throwable);

    void showProgress(int progress);

}
