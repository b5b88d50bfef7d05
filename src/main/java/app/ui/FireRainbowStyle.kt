/*
 * Adds a movement direction to the base style under opcode 16. The direction is stored as one int
 * after the base fields and edited with a two-button radio group, where 0 is the first button and
 * 1 the second.
 */
package app.ui

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.ztcx.saberx.R

class FireRainbowStyle : AnimStyleBase() {
    var direction: Int = 0

    override fun bindViews(view: View) {
        super.bindViews(view)
        val dirView = view.findViewById<View>(R.id.direction)!!
        val title = view.context.getString(R.string.tag_move_direction)
        val list = view.context.resources.getStringArray(R.array.move_directions)
        (dirView.findViewById<View>(R.id.tag)!! as TextView).text = title
        (dirView.findViewById<View>(R.id.radioGroup)!! as RadioGroup).run {
            check(when (direction) {
                0 -> R.id.radioBtn1
                1 -> R.id.radioBtn2
                else -> 0
            })
            // Labels go to the group's children in array order, so the group needs at least as
            // many children as the array has labels.
            var idx = 0
            for (label in list) {
                (getChildAt(idx++) as RadioButton).text = label
            }
        }
    }

    override fun readFromView(view: View) {
        super.readFromView(view)
        // With no button checked, the direction becomes 0xff.
        direction = when ((view.findViewById<View>(R.id.direction)).findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId) {
            (R.id.radioBtn2) -> 1
            (R.id.radioBtn1) -> 0
            else -> 0xff
        }
    }

    override fun writeTo(buf: IntArray, idx: Int): Int {
        // One direction int follows the four base ints, so writing from index 0 returns 5.
        var i = super.writeTo(buf, idx)
        buf[i++] = direction
        return i
    }

    override val opcode: Int
        get() = 16

    override fun readFrom(buf: IntArray, idx: Int): Int {
        var i = super.readFrom(buf, idx)
        direction = buf[i++]
        return i
    }

    /**
     * Gives only the base string, so direction does not appear in it.
     */
    override fun toString(): String {
      return super.toString()
    }

    override val layoutRes: Int
        get() = R.layout.anim_style_edit_fire_rainbow
}
