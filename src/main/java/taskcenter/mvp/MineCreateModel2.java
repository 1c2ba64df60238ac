package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.bean.MineCreateBean;

import o8.o_2;
import o8.t_2;
import s6.g_2;

/**
 * Lists tasks the user created, filtered by status and paged with nextPageToken.
 */
public interface MineCreateModel2 extends IModel {
    @o_2("app/task/list-my-create-task")
    g_2<BaseResposeBean<MineCreateBean>> listMyCreateTask(@t_2("companyId") String companyId, @t_2("userId") String userId, @t_2("nextPageToken") String nextPageToken, @t_2("status") String status);
}
