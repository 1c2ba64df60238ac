/*
 * Lists the tasks the user created, filtered by a status string. The nextPageToken is passed as a
 * plain query value, and Retrofit drops it from the URL when it is null.
 */
package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.bean.MineCreateBean;

import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface MineCreateModel2 extends IModel {
    @POST("app/task/list-my-create-task")
    Observable<BaseResposeBean<MineCreateBean>> listMyCreateTask(@Query("companyId") String companyId, @Query("userId") String userId, @Query("nextPageToken") String nextPageToken, @Query("status") String status);
}
