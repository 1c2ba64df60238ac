/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served by
 * any registry here): the states SmartRefreshLayout.getState() reports.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum has further states, among them PullDownCanceled, RefreshFinish, LoadFinish
 * and the two-level ones, which this stub lacks.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
