/*
 * Shows a one-field input sheet and returns the trimmed text to the caller as extra
 * "input_content" with result code 100. The launching intent supplies the label, the hint, any
 * prefilled text, the maximum length and the input type (text, integer or decimal). initView
 * clears the window background, adds a layout listener that slides the content panel above the
 * keyboard, then calls setupInputViews. That method installs the type-specific input rules, the
 * character counter and the save-button watcher.
 */
package com.quatevik.ui.taskcenter;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.library.base.BaseActivity;
import com.library.utils.DebouncedClickListener;
import com.library.utils.ScreenUtil;
import com.quatevik.R;
import com.quatevik.adpter.SimpleTextWatcher;

import java.util.Locale;

//输入原因
public class InputReasonActivity extends BaseActivity  {

    @BindView(R.id.tv_cancel) TextView tvCancel;
    @BindView(R.id.tv_input_name) TextView tvInputName;
    @BindView(R.id.tv_save) TextView tvSave;
    @BindView(R.id.et_input) EditText etInput;
    @BindView(R.id.tv_input_length) TextView tvInputLength;
    @BindView(R.id.linear_root) View viewRoot;
    @BindView(R.id.linear_content) View linearContent;
    @BindView(R.id.view_empty)
    View viewEmpty;

    /**
     * When etInput is null nothing happens and the activity stays open. Otherwise surrounding
     * spaces are trimmed, so "  ok " comes back as "ok".
     */
    private void submitInput(){
        if(etInput!=null){
            String s = etInput.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("input_content", s);
            // Callers must test for 100 rather than RESULT_OK to receive the text.
            setResult(100, intent);
            finish();
        }
    }

    private void setupInputViews(){
        Intent intent = getIntent();
        String inputName = intent.getStringExtra("input_name");
        tvInputName.setText(inputName);
        CharSequence charSequenceExtra = intent.getCharSequenceExtra("hint_text");
        etInput.setHint(charSequenceExtra);
        String alreadyInput = intent.getStringExtra("already_input");
        etInput.setText(alreadyInput);
        // A missing max_length means 50. It caps typing only in text mode, but it is always the
        // counter's denominator.
        int maxLength =  intent.getIntExtra("max_length",50);
        //输入类型：0 文本，1 整数，2 小数
        int inputType = intent.getIntExtra("input_type",0);
        // Any type other than 0, 1 or 2 gets no filter or key listener here.
        switch (inputType){
            case 0:
                // A zero or negative limit leaves text unlimited and does not make the counter
                // visible.
                if(maxLength>0){
                    etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    tvInputLength.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                etInput.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                etInput.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        super.onTextChanged(s, start, before, count);
                        String sNum = etInput.getText().toString();
                        // matches tests the whole string, so the field is emptied only when its
                        // entire text is "0". This keeps a typed number from starting with zero.
                        if(sNum.matches("^0")){
                            etInput.setText("");
                        }
                    }
                });
                break;
            case 2:
                etInput.setKeyListener(DigitsKeyListener.getInstance(false, true));
                etInput.addTextChangedListener(new SimpleTextWatcher() {
                    //设置输入框中的保留的小数位数 最多两位小数
                    int  maxDecimals = 2;
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().contains(".")) {
                            // Digits after the point are length − 1 − indexOf("."). For "1.234"
                            // that is 5 − 1 − 1 = 3, over the limit of 2.
                            boolean overDecimals = s.length() - 1 - s.toString().indexOf(".") > maxDecimals;
                            if (overDecimals) {
                                // Keeps everything up to the point plus two digits: 1 + 2 + 1 = 4
                                // characters, so "1.234" becomes "1.23". The cursor then moves to
                                // the end.
                                s = s.toString().subSequence(0, s.toString().indexOf(".") + maxDecimals + 1);
                                etInput.setText(s);
                                etInput.setSelection(s.length());
                            }
                        }
                        // substring(0) is the whole trimmed text, so this fires only for a lone
                        // ".". That becomes "0." with the cursor after the point.
                        if (".".equals(s.toString().trim().substring(0))) {
                            s = "0" + s;
                            etInput.setText(s);
                            etInput.setSelection(2);
                        }

                        // A leading zero followed by anything but a point is cut back to "0", so
                        // "05" becomes "0" while "0.5" stays.
                        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                            if (!".".equals(s.toString().substring(1, 2))) {
                                etInput.setText(s.subSequence(0, 1));
                                etInput.setSelection(1);
                            }

                        }

                    }
                });
                break;
        }
        //已经输入的字符数量
        int length;
        // This watcher is added after setText, so it never sees the prefilled text. The first
        // counter value is therefore computed here, from the untrimmed prefill.
        if(!TextUtils.isEmpty(alreadyInput))
            length = alreadyInput.length();
        else
            length = 0;
        //显示已经输入的字符数量
        tvInputLength.setText( String.format(Locale.CHINESE, "%d/%d", length, maxLength));
        //根据是否输入修改确定的颜色
        etInput.addTextChangedListener(new SimpleTextWatcher() {
            // Counts trimmed text, so " ab " shows "2/50" and whitespace alone counts as 0. The
            // save button keeps its layout state until the first edit.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length;
                String trim = etInput.getText().toString().trim();
                length = trim.length();
                //显示已经输入的字符数量
                tvInputLength.setText( String.format(Locale.CHINESE, "%d/%d", length, maxLength));
                if(length>0){
                    tvSave.setTextColor(getResources().getColor(R.color.base_color));
                    tvSave.setFocusable(true);
                    tvSave.setEnabled(true);
                    tvSave.setClickable(true);
                }else {
                    tvSave.setTextColor(getResources().getColor(R.color.color_dddddd));
                    tvSave.setFocusable(false);
                    tvSave.setEnabled(false);
                    tvSave.setClickable(false);
                }
            }
        });



        tvSave.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                submitInput();
            }
        });
        // Cancel finishes without setResult, so the caller receives the default canceled result.
        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                finish();
            }
        });

        viewEmpty.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                onBackPressed();
            }
        });



    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_reason;
    }

    @Override
    protected void initData() {

    }
    /**
     * Reused and emptied on each layout pass, so no Rect is allocated per callback.
     */
    private final Rect visibleFrame = new Rect();
    @Override
    protected void initView(Bundle savedInstanceState) {

        // Color 0 is fully transparent ARGB, so whatever is behind this window shows around the
        // panel.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        viewRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int screenHeight = ScreenUtil.getScreenHeight();
                //用于存储应用程序窗口的可视区域。
                visibleFrame.setEmpty();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                // Keyboard height is taken as the screen bottom minus the visible frame's bottom.
                // With a 2000 px screen and a visible bottom of 1200 that is 800, so the panel
                // rises 800 px over 200 ms.
                int inputHeight = screenHeight - visibleFrame.bottom;
                // A visible frame reaching below the reported screen height would give a negative
                // gap, which would push the panel down; it is clamped to zero.
                if(inputHeight<0){
                    inputHeight = 0;
                }
                //输入框跟着键盘一起变化
                linearContent.animate().translationY(-inputHeight).setDuration(200).start();
            }
        });

        etInput.requestFocusFromTouch();

        setupInputViews();
    }

    @Override
    protected void initImmersionBar() { }

    /**
     * Window features must be requested before content is added, so this comes ahead of
     * super.onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 设置无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

}
