package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean;
import com.quatevik.ui.taskcenter.bean.ZhengGaiBody;

import o8.a_2;
import o8.i_2;
import o8.o_2;
import o8.t_2;
import s6.g_2;

/**
 * Rectify tasks: fetch the details, confirm receipt, then submit the finished work.
 */
public interface RectifyTaskModel extends IModel {
    @o_2("app/task/get-rectify-task")
    g_2<BaseResposeBean<HiddenToubleReportBean>> getRectifyTask(@t_2("companyId") String companyId, @t_2("taskId") String taskId);

    @o_2("app/task/finish-rectify-task")
    g_2<BaseResposeBean<Object>> finishRecrtifyTask(@a_2 ZhengGaiBody zhengGaiBody, @i_2("X-Sign") String sign);

    /**
     * Receipt confirmation sends only the task id, without a company id or X-Sign.
     */
    @o_2("app/task/confirm-receive-rectify-task")
    g_2<BaseResposeBean<Object>> receiveRectifyTask(@t_2("taskId") String taskId);
}
