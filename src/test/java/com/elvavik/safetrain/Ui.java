/*
 * JUnit rule that registers itself on the default EventBus before each test and unregisters after.
 * It appends every SetCurrentProgressEvent, SetExamResultEvent and SetUnPassCountEvent it receives
 * to events in arrival order, and tests read that list to check what the screens posted.
 */
package com.elvavik.safetrain;

import com.elvavik.safetrain.event.SetExamResultEvent;
import com.elvavik.safetrain.event.SetUnPassCountEvent;
import com.library.event.SetCurrentProgressEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;

/** Test aid: a rule catching the module's events. */
public final class Ui extends ExternalResource {
    public final List<Object> events = new ArrayList<>();

    @Override
    protected void before() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void after() {
        // Each test builds a new Ui, so without this an earlier instance would keep receiving and
        // holding events.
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
