package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;

import o8.o_2;
import o8.t_2;
import s6.g_2;

/**
 * Every field goes as a query parameter, isPeriodicity included, passed as a String. Each ID is
 * sent alongside its display name, so both values of a pair must describe the same entity. The
 * same create-free-task path serves periodic tasks.
 */
public interface CreatePeriodTaskModel extends IModel {
    @o_2("app/task/create-free-task")
    g_2<BaseResposeBean<Object>> createPeriodNewTask(@t_2("ownerId") String ownerId,
                                                            @t_2("ownerName") String ownerName,
                                                            @t_2("companyId") String companyId,
                                                            @t_2("userId") String userId,
                                                            @t_2("title") String title,
                                                            @t_2("description") String description,
                                                            @t_2("departmentId") String departmentId,
                                                            @t_2("departmentName") String departmentName,
                                                            @t_2("frequencyId") String frequencyId,
                                                            @t_2("frequencyName") String frequencyName,
                                                            @t_2("startTime") String startTime,
                                                            @t_2("endTime") String endTime,
                                                            @t_2("isPeriodicity") String isPeriodicity);
}
