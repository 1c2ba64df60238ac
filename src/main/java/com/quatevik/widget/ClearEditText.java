/*
 * An EditText that shows its right (or end) compound drawable as a clear button only while it has
 * focus and holds text. A tap released over that icon empties the field. The view registers itself
 * as its own focus listener and text watcher. Outside listeners passed to the overridden setters
 * are stored and called from its callbacks, so only one of each is kept.
 */
package com.quatevik.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    //删除键图标
    private Drawable clearIcon;
    //焦点监听
    private View.OnFocusChangeListener focusChangeListener;

    /**
     * Holds the single outside watcher; each later addTextChangedListener call replaces it.
     */
    private TextWatcher textWatcher;
    // Set by the watcher call of beforeTextChanged so onTextChanged forwards once per edit.
    private boolean textChangePending;
    /**
     * 组件是否获取焦点
     */
    private boolean focused;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        // Seeds the focus state, because onFocusChange only fires on a later change.
        focused = hasFocus();
        // Index 2 is the right drawable; the relative end drawable is used when no right drawable
        // is set.
        clearIcon = getCompoundDrawables()[2];//get right drawable
        if (clearIcon == null) {
            clearIcon = getCompoundDrawablesRelative()[2];
        }
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        // The icon starts hidden; its bounds were set above because setCompoundDrawables needs
        // bounds.
        setClearIconVisible(false);

        //set focuschange listener
        setOnFocusChangeListener(this);
        //set textchange listener
        addTextChangedListener(this);
    }

    /**
     * 底层实现控制删除键的显示隐藏并监听触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The check uses getCompoundDrawables()[2], so it only acts while the icon is shown. The
        // hit area starts at width - totalPaddingRight - drawablePadding; for example, with 400,
        // 60 and 10, a release at x > 330 clears the field.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (clearIcon != null && getCompoundDrawables()[2] != null) {
                if (event.getX() > (getWidth() - getTotalPaddingRight() - getCompoundDrawablePadding()) && (event.getX() < getWidth())) {
                    setText("");
                }
            }
        }
        // The event still goes to super, so normal cursor and selection handling runs.
        return super.onTouchEvent(event);
    }


    @Override
    public void onFocusChange(View view, boolean b) {
        this.focused = b;
        // The icon needs both focus and non-empty text.
        setClearIconVisible(this.focused && !TextUtils.isEmpty(getText()));

        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(view, b);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        // Only a ClearEditText (this view, from initView) reaches the framework. Any other
        // listener, null included, replaces the stored one, which onFocusChange calls.
        if (onFocusChangeListener instanceof ClearEditText) {
            super.setOnFocusChangeListener(onFocusChangeListener);
        } else {
            this.focusChangeListener = onFocusChangeListener;
        }
    }

    @Override
    public void addTextChangedListener(TextWatcher textWatcher) {
        // Only a ClearEditText is registered with the framework; other watchers overwrite the
        // single stored one.
        if (textWatcher instanceof ClearEditText) {
            super.addTextChangedListener(textWatcher);
        } else {
            this.textWatcher = textWatcher;
        }
    }

    protected void setClearIconVisible(boolean visible) {
        if (clearIcon == null) {
            return;
        }
        // Only the right slot changes, and the other three drawables are passed back as they are.
        Drawable drawable = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int beforeStart, int beforeCount, int afterCount) {
        textChangePending = true;
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(charSequence, beforeStart, beforeCount, afterCount);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int count) {
        // The icon updates on every text change, but only shows while focused.
        setClearIconVisible(this.focused && text.length() > 0);

        // onTextChanged is forwarded once per beforeTextChanged, and the flag is reset so a second
        // call is not forwarded.
        if (textChangePending) {
            textChangePending = false;
            if (textWatcher != null) {
                textWatcher.onTextChanged(text, start, lengthBefore, count);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // afterTextChanged is forwarded every time, with no pending check.
        if (textWatcher != null) {
            textWatcher.afterTextChanged(editable);
        }
    }


}
