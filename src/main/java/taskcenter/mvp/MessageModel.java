package taskcenter.mvp;

import com.library.base.BaseResposeBean;
import com.library.base.IModel;
import com.quatevik.ui.taskcenter.bean.MessageCountBean;

import java.util.List;

import s6.g_2;

/**
 * Message counts and clearing unread messages; neither method takes parameters.
 */
public interface MessageModel extends IModel {
    g_2<BaseResposeBean<List<MessageCountBean>>> listMessageCount();

    g_2<BaseResposeBean<Object>> clearUnReadMsg();
}
