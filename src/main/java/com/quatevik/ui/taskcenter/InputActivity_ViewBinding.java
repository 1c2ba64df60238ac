/*
 * Connects InputActivity's seven view fields to a layout and clears them again, following the same
 * once-only pattern as the other binding class. The constructor throws if an id is missing, and a
 * second unbind throws IllegalStateException.
 */
package com.quatevik.ui.taskcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevik.R;

public class InputActivity_ViewBinding implements Unbinder {

    private InputActivity activity;

    @UiThread
    public InputActivity_ViewBinding(InputActivity activity, View source) {

        this.activity = activity;

        activity.tvInputName = Utils.findRequiredViewAsType(source, R.id.tv_input_name, "field 'tvInputName'", TextView.class);
        activity.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        activity.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        activity.tvInputLength = Utils.findRequiredViewAsType(source, R.id.tv_input_length, "field 'tvInputLength'", TextView.class);
        // These three are looked up with findRequiredView rather than the typed variant because
        // the fields are declared as plain View, so a view of any type with these ids is accepted.
        activity.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
        activity.linearContent = Utils.findRequiredView(source, R.id.linear_content, "field 'linearContent'");
        activity.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    }

    @Override
    @CallSuper
    public void unbind() {

        InputActivity activity = this.activity;

        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.tvInputName = null;
        activity.tvSave = null;
        // Nulling etInput is what makes the null check in InputActivity.returnResult skip
        // returning a result after unbinding.
        activity.etInput = null;
        activity.tvInputLength = null;
        activity.viewRoot = null;
        activity.linearContent = null;
        activity.viewEmpty = null;
    }
}
