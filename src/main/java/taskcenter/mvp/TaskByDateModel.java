package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.bean.CalendarTaskBean;

import o8.o_2;
import o8.t_2;
import s6.g_2;

/**
 * Endpoint returning tasks for a single date; nextPageToken carries the paging cursor between
 * calls.
 */
public interface TaskByDateModel extends IModel {
    @o_2("app/task/list-tasks-byDate")
    g_2<BaseResposeBean<CalendarTaskBean>> getTaskByDate(@t_2("companyId") String companyId, @t_2("userId") String userId, @t_2("date") String date, @t_2("nextPageToken") String nextPageToken);

}
