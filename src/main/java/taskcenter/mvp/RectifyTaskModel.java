/*
 * Service contract for a rectification task with three calls. One fetches the details as a
 * HiddenToubleReportBean, one confirms receipt by task id, and one posts the finished ZhengGaiBody
 * with an X-Sign header.
 */
package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean;
import com.quatevik.ui.taskcenter.bean.ZhengGaiBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface RectifyTaskModel extends IModel {
    @POST("app/task/get-rectify-task")
    Observable<BaseResposeBean<HiddenToubleReportBean>> getRectifyTask(@Query("companyId") String companyId, @Query("taskId") String taskId);

    @POST("app/task/finish-rectify-task")
    Observable<BaseResposeBean<Object>> finishRecrtifyTask(@Body ZhengGaiBody zhengGaiBody, @Header("X-Sign") String sign);

    /**
     * Sends only taskId, with no companyId and no signature header, unlike the other two calls.
     */
    @POST("app/task/confirm-receive-rectify-task")
    Observable<BaseResposeBean<Object>> receiveRectifyTask(@Query("taskId") String taskId);
}
