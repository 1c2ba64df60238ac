/*
 * Abstract presenter that binds FacilityTaskView to FacilityTaskModel through BasePresenter.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class FacilityTaskPresenter extends BasePresenter<FacilityTaskView, FacilityTaskModel> {
}
