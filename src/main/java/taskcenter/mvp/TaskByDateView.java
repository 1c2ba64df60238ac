/*
 * Callbacks for showing date-filtered tasks, where failure is reported without an error object.
 */
package taskcenter.mvp;

import com.library.base.IView;
import com.quatevik.bean.CalendarTaskBean;

public interface TaskByDateView extends IView {
    void showCalendarTask(CalendarTaskBean calendarTaskBean);

    void onRequestFailed();
}
