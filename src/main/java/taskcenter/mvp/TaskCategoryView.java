/*
 * Callbacks for showing the category list or signalling that loading failed.
 */
package taskcenter.mvp;

import com.library.base.IView;
import com.quatevik.ui.taskcenter.bean.TaskCategoryBean;

import java.util.List;

public interface TaskCategoryView extends IView {
    void showTaskCategory(List<TaskCategoryBean> list);
    void onloadError();
}
