/*
 * Steps the integer in a TextView by one, down for mode 0 and up for any other mode, and reports
 * the new value as the position to the listener. Decrementing stops at zero, and incrementing has
 * no upper bound.
 */
package app.anim.ui

import android.view.View
import android.widget.AdapterView
import android.widget.TextView

internal class ValueStepListener(
    private val textView: TextView,
    private val listener: AdapterView.OnItemSelectedListener,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (mode == 0) {
            val value = (textView.text as String).toInt()
            if (value > 0) {
                val newValue = value - 1
                textView.text = newValue.toString()
                listener.onItemSelected(null, null, newValue, 0)
            }
        } else {
            val newValue = (textView.text as String).toInt() + 1
            textView.text = newValue.toString()
            listener.onItemSelected(null, null, newValue, 0)
        }
    }
}
