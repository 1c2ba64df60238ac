/*
 * Declares one POST that creates a task and sends every field as a URL query parameter, with no
 * request body. The response payload is typed as plain Object, so callers get no typed data beyond
 * the BaseResposeBean wrapper.
 */
package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;

import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface CreatePeriodTaskModel extends IModel {
    /**
     * All thirteen values are strings, including the start and end times and the isPeriodicity
     * flag, so callers must format them before calling. Retrofit URL-encodes each value and leaves
     * out any parameter passed as null. The server matches values by query name, not by the order
     * of the Java arguments.
     */
    @POST("app/task/create-free-task")
    Observable<BaseResposeBean<Object>> createPeriodNewTask(@Query("ownerId") String ownerId,
                                                            @Query("ownerName") String ownerName,
                                                            @Query("companyId") String companyId,
                                                            @Query("userId") String userId,
                                                            @Query("title") String title,
                                                            @Query("description") String description,
                                                            @Query("departmentId") String departmentId,
                                                            @Query("departmentName") String departmentName,
                                                            @Query("frequencyId") String frequencyId,
                                                            @Query("frequencyName") String frequencyName,
                                                            @Query("startTime") String startTime,
                                                            @Query("endTime") String endTime,
                                                            @Query("isPeriodicity") String isPeriodicity);
}
