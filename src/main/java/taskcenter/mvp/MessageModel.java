/*
 * Model contract for messages: one call lists MessageCountBean entries and another clears unread
 * messages, and neither takes any parameters.
 */
package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.ui.taskcenter.bean.MessageCountBean;

import java.util.List;

import io.reactivex.Observable;

public interface MessageModel extends IModel {
    Observable<BaseResposeBean<List<MessageCountBean>>> listMessageCount();

    Observable<BaseResposeBean<Object>> clearUnReadMsg();
}
