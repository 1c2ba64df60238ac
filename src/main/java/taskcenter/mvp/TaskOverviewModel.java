/*
 * Two calls each post a TaskListBody with an X-Sign header to the same task-center path and get a
 * RiskItemsBean back.
 */
package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.bean.RiskItemsBean;
import com.quatevik.body.TaskListBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import io.reactivex.Observable;

public interface TaskOverviewModel extends IModel {
    @POST("app/task/list-task-center")
    Observable<BaseResposeBean<RiskItemsBean>> listTaskByCategory(@Body TaskListBody body, @Header("X-Sign") String sign);
    /**
     * Has the same path and signature as listTaskByCategory, so the server can only tell overdue
     * requests apart by what the caller puts in the body.
     */
    @POST("app/task/list-task-center")
    Observable<BaseResposeBean<RiskItemsBean>> listOverdueTask(@Body TaskListBody body, @Header("X-Sign") String sign);
}
