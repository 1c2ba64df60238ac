/*
 * Callbacks that split results into a regular task list and an overdue task list, plus signals for
 * load finished and load error.
 */
package taskcenter.mvp;

import com.library.base.IView;
import com.quatevik.bean.RiskItemsBean;

public interface TaskOverviewView extends IView {
    void showTask(RiskItemsBean riskItemsBean);
    void showOverdueTask(RiskItemsBean riskItemsBean);
    void onloadFinished();
    void onloadError();
}
