/*
 * Callbacks a presenter uses to hand over a loaded certificate task, or to report that loading or
 * finishing succeeded or failed.
 */
package taskcenter.mvp;

import com.library.base.IView;
import com.quatevik.ui.taskcenter.bean.CertificateBean;

public interface CertificateView extends IView {
    void showCertificate(CertificateBean certificateBean);

    void onFinishSuccess();

    void onFinishFailed(Throwable e);

    void onLoadFailed(Throwable e);
}
