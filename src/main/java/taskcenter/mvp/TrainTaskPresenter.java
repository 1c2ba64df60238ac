/*
 * Abstract presenter that binds TrainTaskView to TrainTaskModel through BasePresenter.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class TrainTaskPresenter extends BasePresenter<TrainTaskView, TrainTaskModel> {
}
