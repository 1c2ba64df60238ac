package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.ui.taskcenter.bean.TaskCategoryBean;

import java.util.List;

import o8.t_2;
import s6.g_2;

/**
 * Categories for a company and user, filtered by status, returned as a list.
 */
public interface TaskCategoryModel2 extends IModel {
    g_2<BaseResposeBean<List<TaskCategoryBean>>> listTaskCategory(@t_2("companyId") String companyId, @t_2("userId") String userId, @t_2("status") String status);
}
