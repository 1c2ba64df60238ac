/*
 * Callbacks for listing message counts and for clearing unread messages, each with its own failure
 * callback that carries the error.
 */
package taskcenter.mvp;

import com.library.base.IView;
import com.quatevik.ui.taskcenter.bean.MessageCountBean;

import java.util.List;

public interface MessageView extends IView {
    void showMessageCount(List<MessageCountBean> list);

    void onListFailed(Throwable throwable);

    void onClearSuccess();

    void onClearFailed(Throwable throwable);
}
