/*
 * Task list contract that takes a TaskListBody and an X-Sign value and returns a TaskCenterBean,
 * matching TaskCenterListModel.listTask exactly.
 */
package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.bean.TaskCenterBean;
import com.quatevik.body.TaskListBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import io.reactivex.Observable;

public interface TaskCenterModel extends IModel {
    Observable<BaseResposeBean<TaskCenterBean>> listTask(@Body TaskListBody body, @Header("X-Sign") String sign);
}
