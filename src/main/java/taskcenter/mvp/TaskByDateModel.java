/*
 * Lists a user's tasks for one date, which is sent as a string in the date query parameter along
 * with companyId, userId and nextPageToken. The caller decides the format of the date string.
 */
package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.bean.CalendarTaskBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface TaskByDateModel extends IModel {
    @POST("app/task/list-tasks-byDate")
    Observable<BaseResposeBean<CalendarTaskBean>> getTaskByDate(@Query("companyId") String companyId, @Query("userId") String userId, @Query("date") String date, @Query("nextPageToken") String nextPageToken);

}
