package com.library;

/**
 * Event: the list of my certificates changed and is to be loaded again.
 */
public class RefreshCards {
}
