/*
 * Defines the view, model and presenter roles for saving a file locally and showing it, with the
 * presenter typed to this view and model.
 */
package com.quatevik.ui.filesystem

import com.library.base.BasePresenter
import com.library.base.IModel
import com.library.base.IView

interface FileToTbsContract {
    interface View : IView {

        fun showFileOnTbs()
    }


    interface Model : IModel {
        fun saveFileToLocal()
    }

    abstract class Presenter : BasePresenter<FileToTbsContract.View, Model>() {
        abstract fun saveFileToLocal()
    }
}
