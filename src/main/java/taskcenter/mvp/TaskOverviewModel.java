package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.bean.RiskItemsBean;
import com.quatevik.body.TaskListBody;

import o8.a_2;
import o8.i_2;
import o8.o_2;
import s6.g_2;

/**
 * Both methods post to the same list-task-center path; only the body and the view callback differ.
 */
public interface TaskOverviewModel extends IModel {
    @o_2("app/task/list-task-center")
    g_2<BaseResposeBean<RiskItemsBean>> listTaskByCategory(@a_2 TaskListBody body, @i_2("X-Sign") String sign);
    /**
     * Same endpoint as listTaskByCategory; the body's fields alone select overdue tasks.
     */
    @o_2("app/task/list-task-center")
    g_2<BaseResposeBean<RiskItemsBean>> listOverdueTask(@a_2 TaskListBody body, @i_2("X-Sign") String sign);
}
