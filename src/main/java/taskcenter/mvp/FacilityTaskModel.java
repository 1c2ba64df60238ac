/*
 * Service contract for facility check tasks in a plain variant and an IoT variant. Each variant
 * has a fetch by companyId and taskId that returns a DeviceCheckBean, and a finish call that posts
 * a DeviceCheckBody with an X-Sign header. Both variants use the same request and response types
 * and differ only in the endpoint path.
 */
package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.body.DeviceCheckBody;
import com.quatevik.ui.taskcenter.bean.DeviceCheckBean;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface FacilityTaskModel extends IModel {

    @POST("app/task/get-facility-task")
    Observable<BaseResposeBean<DeviceCheckBean>> getFacilityTask(@Query("companyId") String companyId, @Query("taskId") String taskId);
    @POST("app/task/finish-facility-task")
    Observable<BaseResposeBean<Object>> finishFacilityTask(@Body DeviceCheckBody deviceCheckBody, @Header("X-Sign") String sign);


    /**
     * Takes the same query parameters and returns the same type as getFacilityTask, and only the
     * path is different.
     */
    @POST("app/task/get-iot-facility-task")
    Observable<BaseResposeBean<DeviceCheckBean>> getIotFacilityTask(@Query("companyId") String companyId, @Query("taskId") String taskId);
    /**
     * The request URL is built from this path string
     * exactly as written.
     */
    @POST("app/task/finish-iot-facility-task")
    Observable<BaseResposeBean<Object>> finishIotFacilityTask(@Body DeviceCheckBody deviceCheckBody, @Header("X-Sign") String sign);
}
