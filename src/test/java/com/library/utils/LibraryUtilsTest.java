/*
 * Checks the shared helpers through their public calls. One subscriber screen is registered twice,
 * then unregistered, to show how the event bus wrapper counts deliveries. Server-style date texts
 * are then parsed to milliseconds and formatted back, together with durations and the AM test.
 */
package com.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.library.RefreshCards;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The helpers every screen leans on: the event bus wrapper and the date texts. */
@RunWith(RobolectricTestRunner.class)
public class LibraryUtilsTest {
    /**
     * Stands in for a screen, keeping every RefreshCards it is sent so the test can count
     * deliveries.
     */
    public static class Subscriber {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onRefresh(RefreshCards event) {
            events.add(event);
        }
    }

    @Test
    public void eventBusUtilsRegisterPostsToSubscribedScreens() {
        Subscriber screen = new Subscriber();
        EventBusUtils.registerIfNotRegistered(screen);
        // Registering the same screen a second time is allowed, and the count of 1 below shows it
        // still receives each event only once.
        EventBusUtils.registerIfNotRegistered(screen);
        EventBusUtils.post(new RefreshCards());
        assertEquals(1, screen.events.size());

        EventBusUtils.unregisterIfRegistered(screen);
        // Once the screen is unregistered, this post does not reach it, so the count stays at 1.
        EventBusUtils.post(new RefreshCards());
        assertEquals(1, screen.events.size());
    }

    @Test
    public void datesAreShownAsTheServerSendsThem() {
        long millis = DateUtil.toMillis("2024-03-07 09:05:00", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2024-03-07 09:05", DateUtil.formatTime(millis));
        assertEquals("2024-03-07", DateUtil.formatDate(millis));
        assertEquals("2024-03-07 09:05", DateUtil.formatTime("2024-03-07 09:05:00"));
        assertEquals("2024-03-07", DateUtil.formatDate("2024-03-07 09:05:00"));
        assertEquals("", DateUtil.formatDate(null));
        // A text that does not match its pattern gives 0 instead of throwing.
        assertEquals(0L, DateUtil.toMillis("07/03/2024", "yyyy-MM-dd"));
        // From 08:00:00 to 14:30:01 is 6 h 30 min 1 s, which is written as 390 whole minutes and 1
        // second.
        assertEquals("390分1秒", DateUtil.formatDuration("2024-03-07 08:00:00", "2024-03-07 14:30:01"));
        // 3665000 ms is 3665 s, which is 1 h, 1 min and 5 s, so the text is 1:01:05.
        assertEquals("1:01:05", DateUtil.formatDuration(3665000L));
        assertTrue(DateUtil.isAm("2024-03-07 11:59:59"));
        // Noon exactly is already not AM.
        assertFalse(DateUtil.isAm("2024-03-07 12:00:00"));
    }
}
