/*
 * Carries no fields; only its type tells receivers what happened.
 */
package com.quatevik.event;

public class AllWaitClickEvent {

    public AllWaitClickEvent() {

    }
}
