/*
 * An Android InputFilter that keeps an edit only when the resulting text is a number with at most
 * dotLength decimals and passes the optional range check. filter builds the text as it would look
 * after the edit and tests it through isMatch. It returns null to accept the edit or an empty
 * string to drop it.
 */
package com.welbedex.shinetools.core.utils

import android.text.InputFilter
import android.text.Spanned
import android.util.Log
import java.util.regex.Pattern
import kotlin.ranges.ClosedFloatingPointRange

/**
 * 小数位数过滤
 */
class NumDecimalInputFilter(private val dotLength: Int, val range: List<ClosedFloatingPointRange<Double>>? = null): InputFilter {

    companion object {
        val TAG: String = NumDecimalInputFilter::class.java.simpleName
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        try {
            //拼接后的预输入数字
            var input = dest.subSequence(
                0,
                dstart
            ).toString() + source + dest.subSequence(dend, dest.length)
            // With dotLength 0, only "0" or an integer without leading zeros matches. With
            // dotLength 2, "12." and "12.3" match but "12.345" does not.
            val isMatch = if (dotLength == 0) isMatch("^(-?[1-9]\\d*)|0$", input) else isMatch( "^(\\-)?\\d+(\\.\\d{0,$dotLength})?$", input)
            Log.e(TAG, "source=$source,start=$start,end=$end,dest=$dest,dstart=$dstart,dend=$dend,input=$input,isMatch=${isMatch}")
            return if (isMatch) {
                val inputValue = input.toDouble()
                // Passes if any range's upper bound is at least the value; lower bounds are never
                // checked. When range is null, every number passes.
                val isYes = range == null || range.find { it.endInclusive >= inputValue } != null
                if (isYes) {
                    null
                } else {
                    ""
                }
            } else {
                // Because matches() must cover the whole text, only a lone "-" passes here, which
                // lets a minus sign be typed before any digits.
                if (isMatch("^(\\-)", input)) null else ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    private fun isMatch(regrex: String, str: CharSequence): Boolean {
        // Empty text returns false, so filter returns an empty string. For a deletion that already
        // equals the source, so clearing the field still works.
        if (str.isNotEmpty()) {
            val pattern = Pattern.compile(regrex)
            val matcher = pattern.matcher(str)
            return matcher.matches()
        }
        return false
    }
}
