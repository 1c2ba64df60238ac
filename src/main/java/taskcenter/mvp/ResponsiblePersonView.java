/*
 * Callbacks for showing a Department result and for showing or hiding a loading indicator.
 */
package taskcenter.mvp;

import com.library.base.IView;
import com.quatevik.bean.Department;

public interface ResponsiblePersonView extends IView {
    void showResponsiblePerson(Department department);
    void hidenLoading();
    void showLoading();
}
