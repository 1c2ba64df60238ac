/*
 * Fetches a free task and submits its completion: getFreeTask returns a TempTaskHandleBean, and
 * finishFreeTask posts a TempTaskHandleBody with a signature header.
 */
package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.body.TempTaskHandleBody;
import com.quatevik.ui.taskcenter.bean.TempTaskHandleBean;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface FreeTaskModel extends IModel {

    /**
     * The task id is sent under the query name id, not taskId as in the other task models.
     */
    @POST("app/task/get-free-task")
    Observable<BaseResposeBean<TempTaskHandleBean>> getFreeTask(@Query("companyId") String companyId, @Query("id") String id);

    /**
     * The header parameter is sent as X-Sign, like the X-Sign parameters in other models.
     */
    @POST("app/task/finish-free-task")
    Observable<BaseResposeBean<Object>> finishFreeTask(@Body TempTaskHandleBody body, @Header("X-Sign") String header);

}
