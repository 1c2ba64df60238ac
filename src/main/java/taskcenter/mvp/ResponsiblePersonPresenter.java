/*
 * Abstract presenter that binds ResponsiblePersonView to ResponsiblePersonModel through
 * BasePresenter.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class ResponsiblePersonPresenter extends BasePresenter<ResponsiblePersonView, ResponsiblePersonModel> {
}
