/*
 * Model contract that returns a list of TaskCategoryBean for a company, a user and a status
 * filter, each passed as a Query-annotated string.
 */
package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.ui.taskcenter.bean.TaskCategoryBean;

import java.util.List;

import retrofit2.http.Query;
import io.reactivex.Observable;

public interface TaskCategoryModel2 extends IModel {
    Observable<BaseResposeBean<List<TaskCategoryBean>>> listTaskCategory(@Query("companyId") String companyId, @Query("userId") String userId, @Query("status") String status);
}
