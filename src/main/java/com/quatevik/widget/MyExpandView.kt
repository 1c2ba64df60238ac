/*
 * Builds a collapsible section with a header row (a name label, a state label and an arrow icon)
 * above a content container that can hold one layout supplied through XML. Attributes are read
 * once in init, and the header row's click listener then toggles the section. Each toggle flips
 * the state label, starts an arrow rotation and shows or hides the content. The state label's own
 * text is the only record of whether the section is open.
 */
package com.quatevik.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quatevik.R
import com.quatevik.utils.AnimationUtil

class MyExpandView : LinearLayout {
    private lateinit var tvNodeName: TextView
    private lateinit var tvState: TextView
    private lateinit var ivExpand: ImageView
    private lateinit var linearExpand: LinearLayout
    private lateinit var llContent: LinearLayout

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Both attributes are copied out before recycle, because the typed array must not be read
        // after it is recycled.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyExpandView)
        var layoutId = typedArray.getResourceId(R.styleable.MyExpandView_layoutId, 0)
        val name = typedArray.getString(R.styleable.MyExpandView_name)
        typedArray.recycle()
        val view = LayoutInflater.from(context).inflate(R.layout.my_expand_view, this)
        tvNodeName = view.findViewById(R.id.tvName)
        tvState = view.findViewById(R.id.tvState)
        ivExpand = view.findViewById(R.id.ivExpand)
        linearExpand = view.findViewById(R.id.linearExpand)
        llContent = view.findViewById(R.id.llContent)
        linearExpand.setOnClickListener {
            toggleExpand()
        }
        if(name!=null) {
            tvNodeName.text = name
        }
        // A layoutId of 0 means the attribute was absent, so the content area stays empty.
        if(layoutId!=0) {
            val childView = LayoutInflater.from(context).inflate(layoutId, null);
            llContent.addView(childView)
        }
    }

    private fun toggleExpand() {
        // When the label reads "收起" the content is showing, so this branch hides it. Any other
        // label text, including whatever the layout sets first, falls to the opening branch.
        if (tvState.text == "收起") {
            tvState.text = "展开"
            AnimationUtil.rotate180to360(ivExpand)
            llContent.visibility = GONE
        } else {
            tvState.text = "收起"
            AnimationUtil.rotate0to180(ivExpand)
            llContent.visibility = VISIBLE
        }
    }
}
