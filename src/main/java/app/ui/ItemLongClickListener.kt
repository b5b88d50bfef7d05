/*
 * Deletes the item at the position stored in the pressed view's tag and refreshes the adapter. The
 * adapter is a ColorListAdapter or an IntListAdapter, chosen by the constructor used. Each kind
 * has a minimum size below which nothing is removed.
 */
package app.ui

import android.view.View

class ItemLongClickListener : View.OnLongClickListener {
    /**
     * 0 marks a color adapter and 1 an int adapter; the adapter is stored as Any and cast back in
     * onLongClick.
     */
    private var listenerType = 0
    private var adapter: Any? = null

    constructor(adapter: ColorListAdapter) {
        listenerType = 0
        this.adapter = adapter
    }

    constructor(adapter: IntListAdapter) {
        listenerType = 1
        this.adapter = adapter
    }

    override fun onLongClick(v: View): Boolean {
        when (listenerType) {
            0 -> {
                val colorAdapter = adapter as ColorListAdapter
                // Removal happens only while more than columns items remain, so with columns 4,
                // five items shrink to four, and four stay.
                if (colorAdapter.items.size > colorAdapter.columns) {
                    val position = v.tag as Int
                    if (position < colorAdapter.items.size) {
                        colorAdapter.items.removeAt(position)
                        colorAdapter.notifyDataSetChanged()
                    }
                }
            }
            else -> {
                val intAdapter = adapter as IntListAdapter
                // The int list never drops below two items.
                if (intAdapter.items.size > 2) {
                    val position = v.tag as Int
                    if (position < intAdapter.items.size) {
                        intAdapter.items.removeAt(position)
                        intAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        // Returning true consumes the long press.
        return true
    }
}
