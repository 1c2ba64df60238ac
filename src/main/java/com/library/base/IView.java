/*
 * View contract requiring implementers to show and hide a loading indicator.
 */
package com.library.base;

public interface IView {

    void showLoadingView();

    void hideLoadingView();

}
