/*
 * Runs a small edit screen that takes one text value and hands it back to the caller. The static
 * starters put the title, maximum length, hint, input type, previous text and, for startRequired,
 * a required flag into the Intent, then start this activity for a result. setupInput reads those
 * extras to set key listeners, input filters and text watchers per input type, then wires the
 * length counter and the Save button. returnResult returns the trimmed text under "input_content"
 * with result code 100. A global-layout listener in initView moves the content panel whenever the
 * window's visible frame changes.
 */
package com.quatevik.ui.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.library.base.BaseActivity;
import com.library.utils.DebouncedClickListener;
import com.library.utils.Preconditions;
import com.library.utils.ScreenUtil;
import com.quatevik.R;
import com.quatevik.adpter.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 输入框
 */
public class InputActivity extends BaseActivity {

    @BindView(R.id.tv_input_name)
    TextView tvInputName;

    @BindView(R.id.et_input)
    EditText etInput;

    @BindView(R.id.tv_input_length)
    TextView tvInputLength;

    @BindView(R.id.view_root)
    View viewRoot;

    @BindView(R.id.view_empty)
    View viewEmpty;

    @BindView(R.id.linear_content)
    View linearContent;

    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * 用于获取可视区域高度
     */
    private Rect visibleFrame = new Rect();

    /**
     * 可视区域底部超出屏幕高度时的偏移补偿
     */
    float translationOffset = 0;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected void initData() {

    }

    /**
     * @param requestCode request 码
     * @param nick        输入的内容
     * @param maxLength   输入内容的最大长度
     */
    public static void start2(Activity activity, int requestCode, String title, String nick, int maxLength, CharSequence hint) {
        // Type 0 matches no case in setupInput's switch, so only the length filter and the counter
        // watcher apply.
        startWithType(activity, requestCode, title, nick, maxLength, hint, 0);
    }

    /**
     * The keys here must match those read in setupInput. On save, the caller gets its requestCode
     * back in onActivityResult with result code 100, not RESULT_OK, so it must test for 100.
     */
    public static void startWithType(Activity activity, int requestCode, String title, String nick, int maxLength, CharSequence hint, int type) {
        Preconditions.checkNotNull(activity);

        Intent intent = new Intent(activity, InputActivity.class);
        intent.putExtra("input_name", title);
        intent.putExtra("max_length", maxLength);
        intent.putExtra("hint_text", hint);
        intent.putExtra("input_type", type);
        intent.putExtra("already_input", nick);//上一个页面已经填写过的内容
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFromFragment(Fragment fragment, int requestCode, String title, String nick, int maxLength, CharSequence hint) {
        startFromFragmentWithType(fragment, requestCode, title, nick, maxLength, hint, 0);
    }

    /**
     * The result goes to the fragment's own onActivityResult because the request is started
     * through the fragment; the Intent is built from the fragment's context.
     */
    public static void startFromFragmentWithType(Fragment fragment, int requestCode, String title, String nick, int maxLength, CharSequence hint, int type) {
        Preconditions.checkNotNull(fragment);

        Intent intent = new Intent(fragment.getContext(), InputActivity.class);
        intent.putExtra("input_name", title);
        intent.putExtra("max_length", maxLength);
        intent.putExtra("hint_text", hint);
        intent.putExtra("input_type", type);
        intent.putExtra("already_input", nick);//上一个页面已经填写过的内容
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets "required" to false, so the watcher in setupInput keeps Save enabled even for empty
     * input. The other starters never set this extra, which then reads as true and requires
     * non-blank text. The input type is fixed at 0.
     */
    public static void startRequired(Activity activity, int requestCode, String title, String nick, int maxLength, CharSequence hint) {
        Preconditions.checkNotNull(activity);

        Intent intent = new Intent(activity, InputActivity.class);
        intent.putExtra("input_name", title);
        intent.putExtra("max_length", maxLength);
        intent.putExtra("hint_text", hint);
        intent.putExtra("input_type", 0);
        intent.putExtra("already_input", nick);//上一个页面已经填写过的内容
        intent.putExtra("required",false);
        activity.startActivityForResult(intent, requestCode);
    }




    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 根据可视区域变化移动内容区域，避免被键盘遮挡
        viewRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // offset is the screen height minus the visible frame's bottom. With a 1920-pixel
                // screen and the bottom at 1200, offset is 720 and the panel moves to -720. If the
                // bottom reports 2000, offset is -80, translationOffset becomes -80 and the target
                // is 80 - 80 = 0.
                int currentHeight = ScreenUtil.getScreenHeight();
                // visibleFrame is reused on every layout pass, so it is emptied before being
                // refilled.
                visibleFrame.setEmpty();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                int offset = currentHeight - visibleFrame.bottom;
                // translationOffset only changes when offset goes negative and is never reset.
                // After the -80 case above, a later offset of 720 moves the panel to -800.
                if (offset < 0) {
                    translationOffset = offset;
                }
                linearContent.animate().translationY(-offset + translationOffset).setDuration(200).start();
            }
        });

        etInput.requestFocusFromTouch();

        setupInput();
    }

    private void setupInput() {
        Intent intent = getIntent();

        String inputName = intent.getStringExtra("input_name");
        tvInputName.setText(inputName);

        CharSequence hint = intent.getCharSequenceExtra("hint_text");
        etInput.setHint(hint);

        // Only an exact match on the title string switches the field to decimal-number input.
        if("整改投入合计".equals(inputName)){
            etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        String already_input = intent.getStringExtra("already_input");
        // The prefilled text is set before any filter is installed, and setText applies only the
        // filters present at that moment. A previous value longer than maxLength is therefore kept
        // whole, and the cursor is then placed at its end.
        etInput.setText(already_input);
        if (!TextUtils.isEmpty(already_input)) {
            etInput.setSelection(already_input.length());
        }

        int maxLength = intent.getIntExtra("max_length", 50);
        int inputType = intent.getIntExtra("input_type", 0);

        List<InputFilter> filters = new ArrayList<>();
        switch (inputType) {
            case 1:
                etInput.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                etInput.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // String.matches needs the whole text to match, so this clears the field
                        // only when it is exactly "0". Typing left to right, a number therefore
                        // cannot start with 0, while "10" is kept.
                        if(etInput.getText().toString().matches("^0")){
                            etInput.setText("");
                        }
                    }
                });

                filters.add(new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String regex = "^[0-9]*$";
                        if (!Pattern.matches(regex, source.toString())) {
                            return "";
                        }
                        return null;
                    }
                });
                break;

            case 2:
                etInput.setKeyListener(DigitsKeyListener.getInstance(false, true));
                etInput.addTextChangedListener(new SimpleTextWatcher() {
                    int decimalPlaces = 2;

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Keeps at most decimalPlaces digits after the point. For "3.145" the
                        // point is at index 1 and 5 - 1 - 1 = 3 exceeds 2, so the text becomes
                        // subSequence(0, 4), which is "3.14".
                        if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalPlaces + 1);
                            etInput.setText(s);
                            etInput.setSelection(s.length());
                        }
                        //判断第一个字符如果是点(.)
                        if (".".equals(s.toString().trim().substring(0))) {
                            s = "0" + s;
                            etInput.setText(s);
                            etInput.setSelection(2);
                        }
                        //以0开头时第二位只能是小数点
                        if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !".".equals(s.toString().substring(1, 2))) {
                            etInput.setText(s.subSequence(0, 1));
                            etInput.setSelection(1);
                        }

                    }

                });
                break;

            case 3:
                // Works like type 1 but also allows x and X, with the same lone-0 rule and a
                // matching filter.
                etInput.setKeyListener(DigitsKeyListener.getInstance("1234567890xX"));
                etInput.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(etInput.getText().toString().matches("^0")){
                            etInput.setText("");
                        }
                    }

                });

                filters.add(new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String regex = "^[0-9xX]*$";
                        if (!Pattern.matches(regex, source.toString())) {
                            return "";
                        }
                        return null;
                    }
                });
                break;
        }

        // The length filter is always appended last, so the list holds two filters for types 1 and
        // 3 and one for every other type; the array below copies exactly those two sizes.
        filters.add(new InputFilter.LengthFilter(maxLength));

        tvInputLength.setVisibility(View.VISIBLE);
        InputFilter[] inputFilters = filters.size() == 2
                ? new InputFilter[]{filters.get(0), filters.get(1)}
                : new InputFilter[]{filters.get(0)};
        etInput.setFilters(inputFilters);

        int alreadyLength = !TextUtils.isEmpty(already_input) ? already_input.length() : 0;
        // The counter starts from the prefilled length because the watcher below only updates it
        // on later edits.
        tvInputLength.setText(String.format(Locale.CHINESE, "%d/%d", alreadyLength, maxLength));
        etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter and the Save check both use the trimmed length, so whitespace-only
                // input counts as 0 and, when required, keeps Save disabled.
                int length = etInput.getText().toString().trim().length();
                tvInputLength.setText(String.format(Locale.CHINESE, "%d/%d", length, maxLength));

                if(intent.getBooleanExtra("required",true)){
                    if(length>0){
                        tvSave.setTextColor(getResources().getColor(R.color.colorPrimary));
                        tvSave.setFocusable(true);
                        tvSave.setEnabled(true);
                        tvSave.setClickable(true);
                    }else {
                        tvSave.setTextColor(getResources().getColor(R.color.def_666));
                        tvSave.setFocusable(false);
                        tvSave.setEnabled(false);
                        tvSave.setClickable(false);
                    }
                }else {
                    tvSave.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tvSave.setFocusable(true);
                    tvSave.setEnabled(true);
                    tvSave.setClickable(true);
                }


            }
        });

        tvSave.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                returnResult();
            }
        });

        // Tapping the empty area leaves without calling setResult, so the caller receives
        // RESULT_CANCELED.
        viewEmpty.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                onBackPressed();
            }
        });
    }

    private void returnResult() {
        // Returns without setting a result if the views are already unbound.
        if (etInput == null) return;
        String input = etInput.getText().toString().trim();

        Intent data = new Intent();

        data.putExtra("input_content", input);

        // Callers must check for result code 100; when Save is enabled for a blank field, an empty
        // string is returned.
        setResult(100, data);

        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and any setContentView made from there.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
    }
}
