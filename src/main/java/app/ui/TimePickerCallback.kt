/*
 * Runs a confirm dialog with a seconds wheel and a milliseconds wheel, and returns the chosen
 * duration in milliseconds as text through TextValueCallback. pickerValues holds the minimum,
 * maximum, millisecond step, and current value or -1. bindView builds both wheels from
 * pickerValues and selects the current value, and onPositive reads them back and adds them. An
 * optional initialValue takes an extra seconds item, which comes back unchanged when chosen.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.ztcx.saberx.R

class TimePickerCallback(val context: Context, val pickerValues : Array<Int>, val initialValue : String?,val callback:TextValueCallback) : ConfirmDialog.ConfirmDialogListener {

    override fun onPositive(d: ConfirmDialog) {
        // view is the layout that bindView filled in.
        d.view!!.let { view->
            val secondsPicker = view.findViewById(R.id.num_picker) as WheelView
            val millisPicker = view.findViewById(R.id.num_picker2) as WheelView
            // With an initialValue, secondsPicker items shift by one, and item 0 returns initialValue
            // unchanged.
            if(initialValue!=null && secondsPicker.currentItem==0) {
                callback.onTextSelected(initialValue)
            } else {
                (secondsPicker.getAdapter().getItem(
                    secondsPicker.currentItem) as String ).toInt().let {
                    // Seconds 2 and millis 500 give 2*1000 + 500, sent as "2500".
                    var totalMillis = it * 1000
                    (millisPicker.adapter.getItem(millisPicker.currentItem) as String).toInt().let {
                        totalMillis += it
                        callback.onTextSelected(totalMillis.toString())
                    }
                }
            }
        }
    }

    /**
     * Cancelling never calls callback.
     */
    override fun onNegative(d: ConfirmDialog) {
        //do nothing
    }

    override fun bindView(d: ConfirmDialog, view: View) {
        val secondsUnit = view.findViewById(R.id.unit1) as TextView
        val millisUnit = view.findViewById(R.id.unit2) as TextView
        val secondsPicker = view.findViewById(R.id.num_picker) as WheelView
        val millisPicker = view.findViewById(R.id.num_picker2) as WheelView

        secondsUnit.text = context.getString(R.string.unit_second)
        millisUnit.text = context.getString(R.string.unit_millis)

        secondsPicker.setCyclic(false)
        millisPicker.setCyclic(false)

        // With minimum 1000, maximum 5000 and step 100, the seconds wheel spans 1 to 5 in steps of
        // 1, and the millis wheel starts at 0 and counts up in steps of 100.
        secondsPicker.setAdapter(NumberRangeAdapter(pickerValues[0]/1000, pickerValues[1]/1000, 1,initialValue))
        millisPicker.setAdapter(NumberRangeAdapter(pickerValues[0]%1000, 1000, pickerValues[2],null))

        // The seconds wheel starts at the minimum's seconds, so its items count from there.
        val maxItem = pickerValues[1]/1000 - pickerValues[0]/1000
        // With minimum 1000 and current value 2500, sec is 2 - 1 = 1; with -1, sec is maxItem + 1.
        var sec = if(pickerValues[3]==-1) { maxItem + 1 } else {pickerValues[3]/1000 - pickerValues[0]/1000 }

        if(initialValue != null) {
            // The +1 skips the initialValue item; a sec outside the range, including the -1 case,
            // selects item 0, the initialValue itself.
            if(sec in 0..maxItem) {
                secondsPicker.setCurrentItem(sec + 1)
            } else {
                secondsPicker.setCurrentItem(0)
            }
        } else {
            secondsPicker.setCurrentItem(sec);
        }
        // The millis index is the remainder past the wheel's start divided by the step: 2500 with
        // minimum 0 and step 100 selects item 5.
        sec = if(pickerValues[3]==-1) {0} else {(pickerValues[3]%1000 - pickerValues[0]%1000)/pickerValues[2]}
        // With no current value, the millis wheel starts at item 0.
        millisPicker.setCurrentItem(sec)
    }
}
