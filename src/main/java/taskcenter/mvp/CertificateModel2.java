package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.body.CertificateBody;
import com.quatevik.ui.taskcenter.bean.CertificateBean;

import o8.a_2;
import o8.i_2;
import o8.o_2;
import o8.t_2;
import s6.g_2;

/**
 * Certificate (license) task endpoints: one fetches a task by id, the other submits its
 * completion.
 */
public interface CertificateModel2 extends IModel {

    @o_2("app/task/get-license-task")
    g_2<BaseResposeBean<CertificateBean>> getLicenseTask(@t_2("companyId") String companyId, @t_2("taskId") String taskId);

    /**
     * Completion sends the body as the request payload together with an X-Sign header.
     */
    @o_2("app/task/finish-license-task")
    g_2<BaseResposeBean<Object>> finishLicenseTask(@a_2 CertificateBody certificateBody, @i_2("X-Sign") String sign);

}
