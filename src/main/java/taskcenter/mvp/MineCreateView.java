/*
 * Callbacks for showing created-task results, reporting errors, and turning a loading indicator on
 * or off.
 */
package taskcenter.mvp;

import com.library.base.IView;
import com.quatevik.bean.MineCreateBean;

public interface MineCreateView extends IView {
    void showMineCreate(MineCreateBean bean);
    void onRequestFailed(Throwable throwable);
    void showLoadingState(boolean show);
}
