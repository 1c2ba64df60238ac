/*
 * A form row that shows a left label, a right value or placeholder, a bottom divider, an arrow, a
 * red dot and a signature image frame, all inflated from one layout. The constructor reads the XML
 * attributes into the private fields, inflates the layout, finds the child views and applies those
 * fields once. After that, the public methods change the child views directly. Right-hand text
 * that contains any of three placeholder keywords is painted in the placeholder color. Text
 * changes call resetLayoutParams, which waits for the next layout pass and then checks how many
 * lines the right text wraps to.
 */
package com.quatevik.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.library.utils.LogUtil
import com.quatevik.R
import com.quatevik.utils.ImagePreviewUtil
import com.quatevik.utils.ImageUtil

class MyItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var leftText: String = ""
    private var rightText: String = ""
    /**
     * This is the default pixel size from the dimension resource, and init keeps it when the XML
     * leaves left_text_size unset.
     */
    private var leftTextSize: Int = resources.getDimension(R.dimen.sp_15).toInt();
    private var rightTextSize: Int = resources.getDimension(R.dimen.sp_15).toInt();
    private var hideLine: Boolean = false;
    private var hideArrow: Boolean = false;
    private var showRedPoint: Boolean = false;
    private var showDrawableLeft: Boolean = false
    private var showHandSign: Boolean = false;
    private var setGravityLeft: Boolean = false
    private var drawableLeftRes: Int = R.drawable.ic_sign_left
    /**
     * This starts as a color resource id, but init always overwrites it, and rightTextColor too,
     * with a resolved color from the attribute, falling back to #222222.
     */
    private var leftTextColor: Int = R.color.text_level_1
    private var rightTextColor: Int = R.color.text_level_1
    private var hintTextColor: Int = R.color.text_level_4
    /**
     * These stay null until init inflates the layout, and every access uses ?., so a view missing
     * from the layout simply does nothing.
     */
    private var tvLeft: TextView? = null;
    private var tvRight: TextView? = null;
    private var line: TextView? = null;
    private var tvReadPoint: TextView? = null;
    private var ivArrow: ImageView? = null;
    private var ivSign: ImageView? = null;
    private var flSign: FrameLayout? = null;
    /**
     * Only the one-argument setSign sets this, and only with a non-empty URL; the two-argument
     * overload never changes it, so hasNoSign stays true after that call.
     */
    private var mySignUrl = ""

    init {
        init(context, attrs);
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyItemView);

        try {
            leftText = typedArray.getString(R.styleable.MyItemView_left_text) ?: "";
        } catch (e: Exception) {
        }
        try {
            rightText = typedArray.getString(R.styleable.MyItemView_right_text) ?: "";
        } catch (e: Exception) {
        }
        // getDimensionPixelSize turns XML sp or dp values into pixels, which is why the sizes are
        // applied below with COMPLEX_UNIT_PX.
        leftTextSize = typedArray.getDimensionPixelSize(R.styleable.MyItemView_left_text_size, leftTextSize)
        rightTextSize =
            typedArray.getDimensionPixelSize(R.styleable.MyItemView_right_text_size, rightTextSize)
        hideLine = typedArray.getBoolean(R.styleable.MyItemView_hide_line, false);
        hideArrow = typedArray.getBoolean(R.styleable.MyItemView_hide_arrow, false);
        showRedPoint = typedArray.getBoolean(R.styleable.MyItemView_show_red_point, false);
        showDrawableLeft = typedArray.getBoolean(R.styleable.MyItemView_show_drawable_left, false)
        drawableLeftRes =
            typedArray.getResourceId(R.styleable.MyItemView_drawable_left_res, R.drawable.ic_sign_left)
        showHandSign = typedArray.getBoolean(R.styleable.MyItemView_show_hand_sign, false);
        setGravityLeft = typedArray.getBoolean(R.styleable.MyItemView_set_gravity_left, false)

        leftTextColor = typedArray.getColor(R.styleable.MyItemView_left_text_color, Color.parseColor("#222222"))
        rightTextColor = typedArray.getColor(R.styleable.MyItemView_right_text_color, Color.parseColor("#222222"))
        typedArray.recycle();

        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.item_view, this);
        tvLeft = findViewById(R.id.tvLeft);
        tvRight = findViewById(R.id.tvRight);
        line = findViewById(R.id.line);
        tvReadPoint = findViewById(R.id.tvReadPoint);
        ivArrow = findViewById(R.id.ivArrow);
        ivSign = findViewById(R.id.ivSign);
        flSign = findViewById(R.id.flSign);
        tvLeft?.text = leftText
        handleLeftTextLength()
        if (setGravityLeft) {
            tvRight?.gravity = Gravity.LEFT
        }
        tvLeft?.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize.toFloat());
        tvRight?.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize.toFloat());

        tvLeft?.setTextColor(leftTextColor);
        tvRight?.setTextColor(rightTextColor)
        // When right text is given, both branches below replace the rightTextColor applied above,
        // so right_text_color only shows while the XML right text is empty.
        if (!TextUtils.isEmpty(leftText)) {
            tvLeft?.text = leftText;
        }
        if (!TextUtils.isEmpty(rightText)) {
            // Text that contains one of the three keywords gets the placeholder color; any other
            // non-empty text gets text_level_1.
            if (rightText.contains("输入") || rightText.contains("选择") || rightText.contains("手写签名")) {
                tvRight?.setTextColor(resources.getColor(R.color.text_placeholder))
            } else {
                tvRight?.setTextColor(resources.getColor(R.color.text_level_1))
            }
            tvRight?.text = rightText;
        }
        // INVISIBLE rather than GONE keeps the divider's space, so the row keeps the same height
        // either way; the arrow works the same way.
        if (hideLine) {
            line?.visibility = INVISIBLE;
        } else {
            line?.visibility = VISIBLE;
        }

        if (hideArrow) {
            ivArrow?.visibility = INVISIBLE
        } else {
            ivArrow?.visibility = VISIBLE
        }

        // The red dot uses GONE here, but hideRedPoint later uses INVISIBLE, so hiding it at
        // runtime keeps its space.
        if (showRedPoint) {
            tvReadPoint?.visibility = VISIBLE
        } else {
            tvReadPoint?.visibility = GONE
        }

        if (showDrawableLeft) {
            val drawable = resources.getDrawable(drawableLeftRes)
            tvRight?.compoundDrawablePadding = SizeUtils.dp2px(10f)
            tvRight?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }

        // This only shows the signature frame and leaves tvRight visible, unlike
        // setShowHandSign(true), which also hides the text.
        if (showHandSign) {
            flSign?.visibility = VISIBLE
        }

    }

    fun getLeftText(): String {
        // If tvLeft is null, the safe call gives null and toString() turns it into the string
        // "null", not an empty string.
        return tvLeft?.text.toString();
    }


    fun getRightText(): String {
        return tvRight?.text.toString();
    }

    fun hideArrow() {
        ivArrow?.visibility = INVISIBLE
    }

    fun showArrow() {
        ivArrow?.visibility = VISIBLE
    }


    fun showRedPoint() {
        tvReadPoint?.visibility = VISIBLE
    }

    fun hideRedPoint() {
        tvReadPoint?.visibility = INVISIBLE
    }

    /**
     * The right text is hidden before the URL is checked, so a null or empty URL leaves tvRight
     * hidden and loads no image.
     */
    fun setSign(signUrl: String?) {
        tvRight?.visibility = GONE
        if (signUrl?.isNotEmpty() == true) {
            // The raw URL goes to ImageUtil.setSign, while the preview list gets the transformUrl2
            // form; the new click listener replaces any earlier one on ivSign.
            ImageUtil.setSign(context, signUrl, ivSign)
            mySignUrl = signUrl ?: ""

            signUrl?.let {
                val imgUrl = ImageUtil.transformUrl2(it)
                val list = arrayListOf<String>();
                list.add(imgUrl)
                ivSign?.setOnClickListener {
                    if (list.isNotEmpty()) {
                        ImagePreviewUtil.showImages(context, 0, list)
                    }
                }
            }
        }
    }

    /**
     * For example, the label "Name" becomes "Name：" with a full-width colon, while a label already
     * ending in ':' or '：' is set again unchanged, which still runs handleLeftTextLength and
     * resetLayoutParams.
     */
    fun setDetailStyle(){
        // 设置左文字
        if(!getLeftText().endsWith(":")&&!getLeftText().endsWith("：")) {
            setLeftText(getLeftText()+"：")
        }else{
            setLeftText(getLeftText())
        }
        // 隐藏 右侧箭头
        hideArrow()
        // 隐藏 小圆点
        hideRedPoint()
        // 右侧文字图标隐藏
        hideRightDrawable()
        // setRightHint ignores an empty hint, so the old hint stays; the single space keeps
        // tvRight non-empty, so it gets rightTextColor and a relayout check.
        setRightHint("")
        setRightText(" ")
        // 设置 左边对齐
        setGravityLeft()
    }

    fun setShowHandSign(showHandSign: Boolean){
        if(showHandSign){
            tvRight?.visibility = GONE
            flSign?.visibility = VISIBLE
        }else{
            tvRight?.visibility = VISIBLE
            flSign?.visibility = GONE
        }
    }

    fun showRightText(){
        tvRight?.visibility = VISIBLE
    }

    fun hideRightText(){
        tvRight?.visibility = GONE
    }
    fun setRightText(){
        // This checks for three prompt prefixes instead of the contains test the setters use;
        // matching text turns INVISIBLE and keeps its space.
        if(tvRight?.text?.startsWith("请输入") == true||tvRight?.text?.startsWith("请选择") == true||tvRight?.text?.startsWith("手写签名") == true){
            tvRight?.visibility = INVISIBLE
        }else {
            tvRight?.visibility = VISIBLE
        }
    }
    fun hideRightDrawable(){
        tvRight?.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
    }
    fun hideBottomLine(){
        line?.visibility = INVISIBLE
    }

    // 设置左边对齐
    fun setGravityLeft(){
        tvRight?.gravity = Gravity.LEFT
    }

    // 设置右侧文字颜色
    fun setRightTextColor(color: Int){
        tvRight?.setTextColor(color)
    }

    /**
     * Unlike the one-argument overload, this passes the transformed URL to ImageUtil.setSign and
     * leaves tvRight visible; with no URL it hides the signature frame and shows name as the right
     * text.
     */
    fun setSign(signUrl: String?, name: String) {
        if(signUrl?.isNotEmpty() == true){
            val imgUrl = ImageUtil.transformUrl2(signUrl)
            ImageUtil.setSign(context, imgUrl,ivSign)
            if (imgUrl.isNotEmpty()) {
                val list = arrayListOf<String>();
                LogUtil.log("设置签名 url===$imgUrl")
                list.add(imgUrl)

                ivSign?.setOnClickListener {
                    if (list.isNotEmpty()) {
                        ImagePreviewUtil.showImages(context, 0, list)
                    }
                }
            }
        }else{
            setShowHandSign(false)
            setRightText(name)
        }

    }

    fun setLeftText(str: String) {
        tvLeft?.text = str
        handleLeftTextLength()
        resetLayoutParams()
    }

    fun setRightText(str: String) {
        // Non-empty text gets colored by the keyword test and a relayout check; empty text just
        // clears the view, with no color change and no relayout.
        if (str.isNotEmpty()) {
            if (str.contains("输入") || str.contains("选择") || str.contains("手写签名")) {
                tvRight?.setTextColor(resources.getColor(R.color.text_placeholder))
            } else {
                tvRight?.setTextColor(rightTextColor)
            }
            tvRight?.text = str
            resetLayoutParams()
        } else{
            tvRight?.text = str
        }
    }

    /**
     * This matches setRightText(String), except that empty input hides the whole row with GONE.
     */
    fun setRightStr(str: String) {
        if (str.isNotEmpty()) {
            if (str.contains("输入") || str.contains("选择") || str.contains("手写签名")) {
                tvRight?.setTextColor(resources.getColor(R.color.text_placeholder))
            } else {
                tvRight?.setTextColor(rightTextColor)
            }
            tvRight?.text = str
            resetLayoutParams()
        }else{
            visibility=View.GONE
        }
    }

    /**
     * This matches setRightText(String), except that empty input changes nothing, so the current
     * text stays.
     */
    fun setRightTextOrHint(str: String) {
        if (str.isNotEmpty()) {
            if (str.contains("输入") || str.contains("选择") || str.contains("手写签名")) {
                tvRight?.setTextColor(resources.getColor(R.color.text_placeholder))
            } else {
                tvRight?.setTextColor(rightTextColor)
            }
            tvRight?.text = str
            resetLayoutParams()
        }
    }

    /**
     * Empty strings are skipped, so this method cannot clear a hint.
     */
    fun setRightHint(str: String) {
        if (str.isNotEmpty()) {
            tvRight?.hint = str
        }
    }

    // 左侧文字过长时限制其宽度为控件宽度的一半
    private fun handleLeftTextLength() {
        // For example, a 16-character label on a 720px-wide row gets a width of 360px minus 10dp;
        // labels of 15 characters or fewer are left alone, and a fixed width stays even after a
        // shorter label is set.
        if (tvLeft?.text?.length!! > 15) {
            tvLeft?.width = SizeUtils.getMeasuredWidth(this) / 2 - SizeUtils.dp2px(10f)
        }
    }

    fun resetLayoutParams() {
        // This waits for the next layout pass because lineCount is only known once tvRight has
        // been laid out; the listener removes itself, so each call acts only once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // At three or more lines, the row's params become match-parent width and
                // wrap-content height, and reassigning layoutParams asks for a new layout; fewer
                // lines, or a null tvRight, leave the params unchanged.
                if(tvRight?.lineCount ?: 0 >= 3) {
                    layoutParams?.let {
                        it.width = LayoutParams.MATCH_PARENT
                        it.height = LayoutParams.WRAP_CONTENT
                        layoutParams = it
                    }
                }
            }
        })
    }

    /**
     * This stays true until the one-argument setSign receives a non-empty URL.
     */
    fun hasNoSign(): Boolean {
        return mySignUrl == ""
    }
}
