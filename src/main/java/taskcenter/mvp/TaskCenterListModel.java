/*
 * Lists tasks from a TaskListBody request object plus an X-Sign header value and returns a
 * TaskCenterBean, the same signature as TaskCenterModel uses.
 */
package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.bean.TaskCenterBean;
import com.quatevik.body.TaskListBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import io.reactivex.Observable;

public interface TaskCenterListModel extends IModel {
    Observable<BaseResposeBean<TaskCenterBean>> listTask(@Body TaskListBody body, @Header("X-Sign") String sign);
}
