/*
 * Fetches a training task by company and task id as a TrainTaskBean, and posts the completed
 * TrainBody with a signature in the X-Sign header. The finish call returns only an untyped
 * payload.
 */
package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.body.TrainBody;
import com.quatevik.ui.taskcenter.bean.TrainTaskBean;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface TrainTaskModel extends IModel {

    @POST("app/task/get-edu-training-task")
    Observable<BaseResposeBean<TrainTaskBean>> getEduTrainTask(@Query("companyId") String companyId, @Query("taskId") String taskId);

    @POST("app/task/finish-edu-training-task")
    Observable<BaseResposeBean<Object>> finishEduTrainTask(@Body TrainBody trainBody, @Header("X-Sign") String sign);

}
