/*
 * Abstract presenter that binds MessageView to MessageModel through BasePresenter.
 */
package taskcenter.mvp;

import com.library.base.BasePresenter;

public abstract class MessagePresenter extends BasePresenter<MessageView, MessageModel> {
}
