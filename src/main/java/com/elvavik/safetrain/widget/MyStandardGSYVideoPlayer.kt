/*
 * A StandardGSYVideoPlayer that starts with its progress SeekBar disabled, so viewers cannot seek
 * until a caller turns it back on. Each constructor runs the same setup, and the bar in the
 * progress dialog is also disabled when the player asks for its text id.
 */
package com.elvavik.safetrain.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import com.elvavik.safetrain.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class MyStandardGSYVideoPlayer : StandardGSYVideoPlayer {
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        // This runs after the superclass has inflated its layout, so the progress view exists when
        // it is looked up.
        findViewById<SeekBar>(R.id.progress).isEnabled = false
    }

    override fun getProgressDialogCurrentDurationTextId(): Int {
        // The dialog bar is null until the dialog exists, so the safe call skips it then; the
        // library's own id is returned unchanged.
        mDialogProgressBar?.isEnabled = false
        return super.getProgressDialogCurrentDurationTextId()
    }

    override fun getProgressDialogLayoutId(): Int {
        return super.getProgressDialogLayoutId()
    }

    /**
     * The only way shown to re-enable seeking after setup turned it off.
     */
    fun setSeeBarEnable(enable: Boolean) {
        findViewById<SeekBar>(R.id.progress).isEnabled = enable
    }
}
