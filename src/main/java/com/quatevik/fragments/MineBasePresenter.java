/*
 * Fixes the base presenter's view type to MineView and its model type to MineApi.
 */
package com.quatevik.fragments;

import com.library.base.BasePresenter;

public abstract class MineBasePresenter extends BasePresenter<MineView, MineApi> {
}
