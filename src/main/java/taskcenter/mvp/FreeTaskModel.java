package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.body.TempTaskHandleBody;
import com.quatevik.ui.taskcenter.bean.TempTaskHandleBean;

import o8.a_2;
import o8.o_2;
import o8.t_2;
import s6.g_2;

/**
 * Free task endpoints: one fetches a task by id, the other submits its completion.
 */
public interface FreeTaskModel extends IModel {

    @o_2("app/task/get-free-task")
    g_2<BaseResposeBean<TempTaskHandleBean>> getFreeTask(@t_2("companyId") String companyId, @t_2("id") String id);

    /**
     * The header parameter carries no annotation, unlike the X-Sign parameters in other models.
     */
    @o_2("app/task/finish-free-task")
    g_2<BaseResposeBean<Object>> finishFreeTask(@a_2 TempTaskHandleBody body, String header);

}
