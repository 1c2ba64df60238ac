package com.elvavik.safetrain;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvavik.safetrain.event.SetExamResultEvent;
import com.elvavik.safetrain.event.SetUnPassCountEvent;
import com.library.event.SetCurrentProgressEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;

/** Test aids: the rows of a laid-out list, a view's text, and a rule catching the module's events. */
public final class Ui extends ExternalResource {
    public final List<Object> events = new ArrayList<>();

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Override
    protected void before() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void after() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(SetCurrentProgressEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(SetExamResultEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(SetUnPassCountEvent event) {
        events.add(event);
    }
}
