package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.body.TrainBody;
import com.quatevik.ui.taskcenter.bean.TrainTaskBean;

import o8.a_2;
import o8.i_2;
import o8.o_2;
import o8.t_2;
import s6.g_2;

/**
 * Education training task endpoints: one fetches a task by id, the other submits its completion.
 */
public interface TrainTaskModel extends IModel {

    @o_2("app/task/get-edu-training-task")
    g_2<BaseResposeBean<TrainTaskBean>> getEduTrainTask(@t_2("companyId") String companyId, @t_2("taskId") String taskId);

    @o_2("app/task/finish-edu-training-task")
    g_2<BaseResposeBean<Object>> finishEduTrainTask(@a_2 TrainBody trainBody, @i_2("X-Sign") String sign);

}
