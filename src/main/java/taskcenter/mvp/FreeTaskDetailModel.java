package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.ui.taskcenter.bean.TempTaskHandleBean;

import o8.o_2;
import o8.t_2;
import s6.g_2;

/**
 * Uses the same get-free-task endpoint as FreeTaskModel.getFreeTask, for the read-only detail
 * screen.
 */
public interface FreeTaskDetailModel extends IModel {
    @o_2("app/task/get-free-task")
    g_2<BaseResposeBean<TempTaskHandleBean>> getFreeTask(@t_2("companyId") String companyId, @t_2("id") String id);

}
