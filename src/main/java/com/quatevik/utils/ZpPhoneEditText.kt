/*
 * Regroups the text after every edit through a TextWatcher, and getPhoneText strips the grouping
 * again for reading.
 */
package com.quatevik.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Phone number input that shows the digits in groups of 3, 4 and 4 ("138 1234 5678");
 * getPhoneText gives the digits without the spaces.
 */
class ZpPhoneEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Only spaces are removed, so any other character typed stays in and counts as a
                // position.
                val digits = s.toString().replace(" ", "")
                val grouped = StringBuilder()
                for (i in digits.indices) {
                    // Spaces go before indexes 3 and 7: "13812345678" becomes "138 1234 5678".
                    // Digits past the eleventh join the last group.
                    if (i == 3 || i == 7) grouped.append(' ')
                    grouped.append(digits[i])
                }
                // Replacing the text fires afterTextChanged again; that pass finds the text
                // already grouped and stops, which ends the recursion.
                if (grouped.toString() != s.toString()) {
                    s.replace(0, s.length, grouped)
                }
            }
        })
    }

    fun getPhoneText(): String {
        return text.toString().replace(" ", "")
    }
}
