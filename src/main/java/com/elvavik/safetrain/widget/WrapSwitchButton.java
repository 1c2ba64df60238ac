/*
 * Lets a caller change a wrapped SwitchButton's checked state without firing its change listener.
 * Every listener assignment is forwarded to the wrapped button, while the last non-null one is
 * remembered. setCheckedSilently detaches the listener, sets the state on the wrapped button, then
 * re-attaches the remembered listener.
 */
package com.elvavik.safetrain.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.suke.widget.SwitchButton;

public class WrapSwitchButton extends SwitchButton {

    /**
     * Set only by the constructor that takes a SwitchButton; with the other constructors it stays
     * null, yet the setters below dereference it.
     */
    private SwitchButton switchButton;
    /**
     * Last non-null listener passed in, kept so it can be re-attached after a silent change.
     */
    private SwitchButton.OnCheckedChangeListener listener = null;

    public WrapSwitchButton(Context context) {
        super(context);
    }

    public WrapSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WrapSwitchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WrapSwitchButton(Context context, SwitchButton switchButton) {
        super(context);
        this.switchButton=switchButton;
    }
    /**
     * Goes through the overridden setter, so passing null detaches the wrapped button's listener
     * while the stored one survives.
     */
    private void setListenerEnabled(boolean enabled) {
        if (enabled) {
            setOnCheckedChangeListener(listener);
        } else {
            setOnCheckedChangeListener(null);
        }
    }
    /**
     * 设置开关选中状态-不触发回调
     */
    public void setCheckedSilently(boolean checked) {
        setListenerEnabled(false);
        this.setEnableEffect(false);
        switchButton.setChecked(checked);
        setListenerEnabled(true);
        this.setEnableEffect(false);
    }
    @Override
    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener listener) {
        // Ignoring null here is what lets a temporary detach keep the saved listener; as a result
        // this path can never clear it.
        if (listener != null) {
            this.listener = listener;
        }
        switchButton.setOnCheckedChangeListener(listener);
    }


}
