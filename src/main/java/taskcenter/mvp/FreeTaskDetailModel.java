/*
 * Read-only service for a single free task, looked up by company and by the query parameter id. It
 * uses the same path and signature as FreeTaskModel.getFreeTask, but it declares no finish call.
 */
package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.ui.taskcenter.bean.TempTaskHandleBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface FreeTaskDetailModel extends IModel {
    @POST("app/task/get-free-task")
    Observable<BaseResposeBean<TempTaskHandleBean>> getFreeTask(@Query("companyId") String companyId, @Query("id") String id);

}
