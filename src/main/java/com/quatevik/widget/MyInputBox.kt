/*
 * Builds a labelled text row from XML attributes: a name label, a text field whose hint is built
 * from the name, and an optional divider line. init reads the attributes and inflates the layout,
 * and the setters and hint methods afterwards act only on the inflated views. setText and setText2
 * differ only in how they treat empty input.
 */
package com.quatevik.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.library.utils.ViewUtil
import com.quatevik.R

class MyInputBox : LinearLayout {
    private lateinit var tvName: TextView
    private lateinit var tvInputText: TextView
    private lateinit var llInputBox: LinearLayout

    /**
     * Changing this after construction does not update the label; only showHint reads it again.
     */
    var name: String = ""

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyInputBox)
        // A missing name attribute becomes an empty string here, so the label and hint stay
        // free of placeholder text.
        name = typedArray.getString(R.styleable.MyInputBox_name) ?: "";
        val text = typedArray.getString(R.styleable.MyInputBox_text);
        // The divider is shown unless lineVisible is explicitly false.
        val lineVisible = typedArray.getBoolean(R.styleable.MyInputBox_lineVisible, true);
        typedArray.recycle()
        val view = LayoutInflater.from(context).inflate(R.layout.my_input_box, this)
        tvName = view.findViewById(R.id.tvName)
        tvInputText = view.findViewById(R.id.tvInputText)
        llInputBox = view.findViewById(R.id.llInputBox);
        val viewLine = view.findViewById<View>(R.id.viewLine)
        tvName.text = name
        tvInputText.hint = "请输入$name"
        tvInputText.text = text;
        viewLine.visibility = if (lineVisible) VISIBLE else GONE;
    }

    fun getText(): String{
        return tvInputText.text.toString();
    }

    /**
     * A null or empty value leaves the old text in place and hides the whole llInputBox row, and
     * nothing in this class makes that row visible again.
     */
    fun setText(value:String?) {
        if(value!=null&&value.length>0) {
            tvInputText.text = value;
            ViewUtil.autoSetTextHeight(tvInputText);
        }else{
            llInputBox.visibility = View.GONE;
        }
    }

    /**
     * Unlike setText, null or empty input clears the field and keeps the row visible, so
     * setText2("") leaves the text blank with the hint showing.
     */
    fun setText2(value:String?) {
        if(value!=null&&value.length>0) {
            tvInputText.text = value;
            ViewUtil.autoSetTextHeight(tvInputText);
        }else{
            tvInputText.text = "";
        }
    }

    /**
     * Rebuilds the hint from the current name, so a name assigned after init is used here; for
     * example, name "Email" gives "请输入Email".
     */
    fun showHint(){
        tvInputText.hint = "请输入$name"
    }

    fun hideHint(){
        tvInputText.hint = "";
    }

}
