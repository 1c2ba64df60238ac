/*
 * Abstract presenter that binds MineCreateView to MineCreateModel2 through BasePresenter.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class MineCreatePresenter extends BasePresenter<MineCreateView, MineCreateModel2> {
}
