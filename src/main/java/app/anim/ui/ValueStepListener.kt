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
        // Mode 0 steps down and never below zero; any other mode steps up with no upper bound. The
        // new value goes to the listener as the position.
        if (mode == 0) {
            val i = (textView.text as String).toInt()
            if (i > 0) {
                val i1 = i - 1
                textView.text = i1.toString()
                listener.onItemSelected(null, null, i1, 0)
            }
        } else {
            val i1 = (textView.text as String).toInt() + 1
            textView.text = i1.toString()
            listener.onItemSelected(null, null, i1, 0)
        }
    }
}
