package swipe;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.c_2;

/**
 * Empty bodies for every SwipeListener callback, so a subclass overrides only the events it
 * handles.
 */
public class SwipeListenerAdapter implements SwipeListener {
    /**
     * Parameter names here differ from SwipeListener's; values arrive by position, so match them
     * against the interface order.
     */
    @Override
    public void onSwipeProgress(SmartSwipeWrapper wrapper, c_2 that, int direction, boolean settling, float progress) {
    }

    @Override
    public void onSwipeStart(SmartSwipeWrapper wrapper, c_2 that) {
    }

    @Override
    public void onSwipeScrolled(SmartSwipeWrapper wrapper, c_2 that, int direction, int consume, float distance) {
    }

    @Override
    public void onSwipeReleased(SmartSwipeWrapper wrapper, c_2 that, int direction) {
    }

    @Override
    public void onSwipeOpened(SmartSwipeWrapper wrapper, c_2 that, int direction) {
    }

    @Override
    public void onSwipeEnd(SmartSwipeWrapper wrapper, c_2 that) {
    }

    @Override
    public void onSwipeStateChanged(SmartSwipeWrapper wrapper, c_2 that, int state) {
    }

    @Override
    public void onSwipeMoved(SmartSwipeWrapper wrapper, c_2 that, int direction, float distance, float maxDistance, float deltaDis) {
    }

}
