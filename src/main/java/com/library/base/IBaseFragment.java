/*
 * Marker for fragment views; adds nothing beyond IView's loading methods.
 */
package com.library.base;

public interface IBaseFragment extends IView {

}
