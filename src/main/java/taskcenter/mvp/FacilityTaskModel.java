package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.body.DeviceCheckBody;
import com.quatevik.ui.taskcenter.bean.DeviceCheckBean;

import o8.a_2;
import o8.i_2;
import o8.o_2;
import o8.t_2;
import s6.g_2;

/**
 * Separate fetch and finish endpoints exist for regular facility tasks and IoT facility tasks;
 * both pairs use the same bean types.
 */
public interface FacilityTaskModel extends IModel {

    @o_2("app/task/get-facility-task")
    g_2<BaseResposeBean<DeviceCheckBean>> getFacilityTask(@t_2("companyId") String companyId, @t_2("taskId") String taskId);
    @o_2("app/task/finish-facility-task")
    g_2<BaseResposeBean<Object>> finishFacilityTask(@a_2 DeviceCheckBody deviceCheckBody, @i_2("X-Sign") String sign);


    @o_2("app/task/get-iot-facility-task")
    g_2<BaseResposeBean<DeviceCheckBean>> getIotFacilityTask(@t_2("companyId") String companyId, @t_2("taskId") String taskId);
    /**
     * This path string ends in a trailing space, and the request URL is built from the string
     * exactly as written.
     */
    @o_2("app/task/finish-iot-facility-task ")
    g_2<BaseResposeBean<Object>> finishIotFacilityTask(@a_2 DeviceCheckBody deviceCheckBody, @i_2("X-Sign") String sign);
}
