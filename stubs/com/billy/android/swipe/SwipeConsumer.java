/*
 * Stand-in for SmartSwipe (com.billy.android:smart-swipe, not served by any registry here): the type of the swipe handlers that swipe
 * listeners are told about. It carries no gesture handling here.
 */
package com.billy.android.swipe;

public abstract class SwipeConsumer {
}
