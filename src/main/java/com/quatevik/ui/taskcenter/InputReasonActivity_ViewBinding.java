/*
 * Assigns InputReasonActivity's view fields from views found by id in a given root, and clears
 * them again on unbind.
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

public class InputReasonActivity_ViewBinding implements Unbinder {
    private InputReasonActivity target;

    @UiThread
    public InputReasonActivity_ViewBinding(InputReasonActivity target, View source) {
        this.target = target;

        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvInputName = Utils.findRequiredViewAsType(source, R.id.tv_input_name, "field 'tvInputName'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.tvInputLength = Utils.findRequiredViewAsType(source, R.id.tv_input_length, "field 'tvInputLength'", TextView.class);
        // The last three fields are plain View, so only their presence is checked, not their type.
        target.viewRoot = Utils.findRequiredView(source, R.id.linear_root, "field 'viewRoot'");
        target.linearContent = Utils.findRequiredView(source, R.id.linear_content, "field 'linearContent'");
        target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        InputReasonActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvInputName = null;
        target.tvSave = null;
        target.etInput = null;
        target.tvInputLength = null;
        target.viewRoot = null;
        target.linearContent = null;
        target.viewEmpty = null;
    }
}
