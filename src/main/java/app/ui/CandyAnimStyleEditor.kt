/*
 * Edits the candy animation style. It adds one move direction value to the base style's
 * parameters, under opcode 12. The value is stored right after the base fields, so writeTo and
 * readFrom must keep the same order.
 */
package app.ui

import android.view.View
import com.ztcx.saberx.R

class CandyAnimStyleEditor : AnimStyleBase() {
    var moveDirection: Int = 0


    override fun bindViews(view: View) {
        super.bindViews(view)
        // The radio index is the inverse of the stored value: direction 0 checks the second
        // button, and any other value checks the first.
        view.findViewById<View>(R.id.direction).bindRadioGroup(view.context.getString(R.string.tag_move_direction), if (moveDirection == 0) 1 else 0, view.context.resources.getStringArray(R.array.move_directions))
    }

    override fun readFromView(view: View) {
        super.readFromView(view)
        val idx = view.findViewById<View>(R.id.direction).readRadioSelection()
        // Index 0 gives direction 1. Index 1, or 255 when nothing is checked, gives 0.
        moveDirection = if (idx != 0) 0 else 1
    }

    override fun writeTo(bytes: IntArray, offset: Int): Int {
        // The base returns the next free index. For example, if it ends at 5, the direction goes
        // to bytes[5] and 6 is returned.
        val pos = super.writeTo(bytes, offset)
        bytes[pos] = moveDirection
        return pos + 1
    }

    override val opcode: Int get() = 12

    override val layoutRes: Int get() = R.layout.anim_style_edit_candy

    override fun readFrom(bytes: IntArray, offset: Int): Int {
        val pos = super.readFrom(bytes, offset)
        moveDirection = bytes[pos]
        return pos + 1
    }

    override fun toString(): String = super.toString()
}
