/*
 * Marker for activity views; adds nothing beyond IView's loading methods.
 */
package com.library.base;

public interface IBaseActivity extends IView{

}
