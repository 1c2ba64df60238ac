/*
 * Callbacks for showing a fetched DeviceCheckBean and for reporting whether a fetch or a finish
 * succeeded or failed, with the error passed along.
 */
package taskcenter.mvp;

import com.library.base.IView;
import com.quatevik.ui.taskcenter.bean.DeviceCheckBean;

public interface FacilityTaskView extends IView {
    void showFacilityTask(DeviceCheckBean bean);

    void onRequestFailed(Throwable throwable);

    void onFinishSuccess();

    void onFinishFailed(Throwable throwable);
}
