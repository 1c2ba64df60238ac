package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.bean.TaskCenterBean;
import com.quatevik.body.TaskListBody;

import o8.a_2;
import o8.i_2;
import s6.g_2;

/**
 * Same signature as the other listTask models, with no endpoint path declared on the method.
 */
public interface TaskCenterPageModel extends IModel {
    g_2<BaseResposeBean<TaskCenterBean>> listTask(@a_2 TaskListBody body, @i_2("X-Sign") String sign);

}
