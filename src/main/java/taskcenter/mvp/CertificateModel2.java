/*
 * Service contract for one kind of licence task with two calls: one fetches the task by company
 * and task id, the other posts the completed task with a signature string. Callers subscribe to
 * the returned Observable to get the result.
 */
package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.body.CertificateBody;
import com.quatevik.ui.taskcenter.bean.CertificateBean;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface CertificateModel2 extends IModel {

    @POST("app/task/get-license-task")
    Observable<BaseResposeBean<CertificateBean>> getLicenseTask(@Query("companyId") String companyId, @Query("taskId") String taskId);

    @POST("app/task/finish-license-task")
    Observable<BaseResposeBean<Object>> finishLicenseTask(@Body CertificateBody certificateBody, @Header("X-Sign") String sign);

}
