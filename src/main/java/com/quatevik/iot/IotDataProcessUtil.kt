/*
 * Checks sensor readings against fixed limits and shows the result on an optional status TextView.
 * process classifies one reading chosen by a numeric type, returns 1 or 2, and paints the view
 * through the private setNormalState or setShowWarnings helpers. isGasNormal applies the same
 * limits to a whole IotMessage at once. setOffLineStatus gives the view a third, gray offline
 * look.
 */
package com.quatevik.iot

import android.content.Context
import android.widget.TextView

import com.quatevik.R
import com.quatevik.bean.IotMessage
import com.quatevik.utils.AnimationUtil

object IotDataProcessUtil {

    /**
     * Type selects the quantity: 1 oxygen (19.5..23.5), 2 el above 20, 3 co above 16, 4 h2s above
     * 7.2, 5 temperature (-30..50), 6 humidity (0..100). Any other type never alarms and returns
     * 1. Type 0 or below still paints the view normal, while 7 and up leave it untouched. Example:
     * type 1 with 24.0 gives 24.0 > 23.5, so the view turns red and 2 is returned.
     */
    fun process(context: Context,tv: TextView?,value: Float,type: Int): Int{
        var isAlarm=false
        val o2Min=19.5
        val o2Max=23.5
        val coMax=16.0f
        val h2sMax=7.2f
        val elMax=20.0f
        val tempMin=-30f
        val tempMax=50f
        val humMax=100f
        val humMin=0f
        when(type){
            // Both bounds are inclusive, so a reading of exactly 19.5 or 23.5 counts as normal.
            1-> isAlarm = value >o2Max || value < o2Min
            2-> isAlarm= value > elMax
            3-> isAlarm=value>coMax
            4-> isAlarm=value>h2sMax
            5-> isAlarm=value>tempMax || value<tempMin
            6-> isAlarm=value>humMax || value<humMin
        }
        if(isAlarm){
            if(type<=6){
                setShowWarnings(context,tv)
            }
            return 2
        }else {
            if(type<=6){
                setNormalState(context,tv)
            }
            return 1
        }
    }

    // 评估传感器数据是否都在正常范围内
   fun isGasNormal(iotMessage: IotMessage):Boolean{
       // The limits match those in process, and every bound is inclusive. The result is true only
       // when each of the six quantities is in range.
       return iotMessage.o2 >= 19.5 && iotMessage.o2 <= 23.5 &&
               iotMessage.co <= 16.0f && iotMessage.h2s <= 7.2f &&
               iotMessage.lel <= 20.0f && iotMessage.temperature >= -30 &&
               iotMessage.temperature <= 50 && iotMessage.humidity >= 0.0f &&
               iotMessage.humidity <= 100
   }

    private fun setNormalState(context: Context, txt: TextView?){
        txt?.text = "正常"
        txt?.setBackgroundResource(R.drawable.btn_green_radius_2)
        AnimationUtil.hideWarn(txt)
    }

    /**
     * The gray background and stopped warning animation set this view apart from both states that
     * process produces.
     */
    fun setOffLineStatus(context: Context, txt: TextView?){
        txt?.text = "离线"
        txt?.setBackgroundResource(R.drawable.btn_gray_radius_10)
        AnimationUtil.hideWarn(txt)
    }

    /**
     * The view's null safety applies only to the text and background calls. The view is passed to
     * AnimationUtil.showWarn as it is.
     */
    private fun setShowWarnings(context: Context, txt: TextView?){
        txt?.text = "异常"
        txt?.setBackgroundResource(R.drawable.btn_red_radius_2)
        AnimationUtil.showWarn(txt)
    }
}
