/*
 * Extension helpers that fill and read form rows (tag, unit, number field, radio pair, seek bar)
 * through fixed child ids, so every row layout must contain the ids its helper looks up.
 * NumberRangeAdapter supplies the numeric entries for a wheel picker, with an optional leading
 * label.
 */
package app.ui

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ztcx.saberx.R

fun setupList(view: RecyclerView, dataArray: List<LedColor>, section: Int, role: Int) {

    val layoutManager = LinearLayoutManager(view.context)
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
    view.setLayoutManager(layoutManager)
    view.setAdapter(ColorListAdapter(dataArray, section, role))
}

/**
 * Returns -1 when the text is empty or not a whole number.
 */
fun View.readIntInput(): Int {
    val integer: EditText = findViewById(R.id.integer)
    return try {
        integer.text.toString().toInt()
    } catch (e:Exception) {
        -1
    }
}

fun View.bindNumberField(tagRes: Int, params:Array<Int>, defaultText: String?) {
    findViewById<TextView>(R.id.tag).setText(context.getString(tagRes))
    findViewById<TextView>(R.id.unit).setText(context.getString(R.string.unit_millis))
    val integer: EditText = findViewById(R.id.integer)
    // params[3] holds the current value; -1 shows defaultText when one is given.
    integer.setText(if (params[3] == -1 && defaultText != null) defaultText else params[3].toString())
    integer.setOnClickListener(NumberPickerClickListener(params, integer, this, defaultText))
}

fun View.readRadioSelection(): Int {
    val radioGroup: RadioGroup = findViewById(R.id.radioGroup)
    // Returns 255 when neither button is checked.
    return when (radioGroup.checkedRadioButtonId) {
        R.id.radioBtn1 -> 0
        R.id.radioBtn2 -> 1
        else -> 255
    }
}

fun View.bindRadioGroup(tag: String, selected:Int, array: Array<String>) {
    findViewById<TextView>(R.id.tag).setText(tag)
    val radioGroup: RadioGroup = findViewById(R.id.radioGroup)
    when (selected) {
        0 -> radioGroup.check(R.id.radioBtn1)
        1 -> radioGroup.check(R.id.radioBtn2)
        else -> radioGroup.check(0)
    }
    // Entry i labels child i of the group, so the group needs at least as many children as the
    // array has entries.
    for (i in array.indices) {
        (radioGroup.getChildAt(i) as RadioButton).setText(array[i])
    }
}

/**
 * Unlike readIntInput, this returns 0 when the text can't be parsed.
 */
fun View.readInputInt(): Int {
    val input: TextView = findViewById(R.id.input)
    return try {
        input.text.toString().toInt()
    } catch (e:Exception) {
        0
    }
}

/**
 * The SeekBar runs from 0 to max - min, and the shown number is min + progress. For example, min
 * 10, max 100 and value 30 give max 90 and progress 20, and 30 is displayed.
 */
fun View.bindSeekBar(tag: String, min: Int, max: Int, value: Int, unitText: String?, callback: IntCallback?) {
    findViewById<TextView>(R.id.tag).setText(tag)
    val seekBar: SeekBar = findViewById(R.id.progress)
    val input: TextView = findViewById(R.id.input)
    unitText?.let{findViewById<TextView>(R.id.unit).setText(unitText)}
    findViewById<ImageView>(R.id.switch_prev).setOnClickListener(StepClickListener(seekBar, 0))
    findViewById<ImageView>(R.id.switch_next).setOnClickListener(StepClickListener(seekBar, 1))
    // The listener is attached before setProgress, so binding a value other than min already
    // triggers the callback. The callback receives the raw progress, not min + progress.
    seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            input.setText((min + progress).toString())
            callback?.accept(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    })
    seekBar.setMax(max - min)
    seekBar.setProgress(value - min)
    input.setText(value.toString())
}

/**
 * Zero-based range with no unit text.
 */
fun View.bindSeekBarSimple(tag: String, max: Int, value: Int, callback: IntCallback?) {
    this.bindSeekBar(tag, 0, max, value, null, callback)

}

fun View.bindSeekBarWithTag(tagRes: Int, min: Int, max: Int, value: Int, unitText: String?, callback: IntCallback?) {
    val tag = this.context.getString(tagRes)
    this.bindSeekBar(tag, min, max, value, unitText, callback)

}

fun View.bindSeekBarWithRange(tag: String, min: Int, max: Int, value: Int, unitText: String?, callback: IntCallback?) {
    this.bindSeekBar(tag, min, max, value, unitText, callback)
}

interface TextValueCallback {
    fun onTextSelected(text: String?)
}


/**
 * Feeds a wheel picker the numbers from start to end in step increments.
 */
class NumberRangeAdapter(val start: Int, end: Int, val step: Int, val defaultLabel: String?) :
    com.contrarywind.adapter.ItemSource<Any?> {
    // One extra leading entry when a default label is shown
    val size: Int = (end - start) / step + 1 + (if (defaultLabel == null) 0 else 1)

    override fun getItemCount(): Int {
        return size
    }

    override fun getItem(position: Int): Any? {
        // With a default label, position 0 is that label and position p maps to start + (p - 1) *
        // step.
        return if (defaultLabel != null) if (position != 0) {
            (start + (position - 1) * step).toString()
        } else defaultLabel else (start + position * step).toString()
    }


}
