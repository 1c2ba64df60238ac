/*
 * Fetches the responsible-person data for a company as a Department object, keyed only by
 * companyId in the query string.
 */
package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.bean.Department;

import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface ResponsiblePersonModel extends IModel {
    @POST("app/department/get-responsibility-person")
    Observable<BaseResposeBean<Department>> getResponsibilityPerson(@Query("companyId") String companyId);
}
