/*
 * Abstract presenter that ties CertificateView to CertificateModel2 through BasePresenter's type
 * parameters.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class CertificatePresenter extends BasePresenter<CertificateView, CertificateModel2> {
}
