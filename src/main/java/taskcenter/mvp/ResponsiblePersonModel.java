package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.bean.Department;

import o8.o_2;
import o8.t_2;
import s6.g_2;

/**
 * Fetches the department holding the responsible people for one company.
 */
public interface ResponsiblePersonModel extends IModel {
    @o_2("app/department/get-responsibility-person")
    g_2<BaseResposeBean<Department>> getResponsibilityPerson(@t_2("companyId") String companyId);
}
