package app.ui

import android.view.View

/**
 * Type 0 copies, 1 saves and any other value renames. The clicked view's tag must hold the row
 * position as an Int.
 */
class InputClickListener(private val adapter: LightListAdapter, private val holder: LightListAdapter.LightViewHolder, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> adapter.cb.copyFile(LightListAdapter.getLightPath(adapter, v.tag as Int), holder.nameView.text.toString())
            1 -> adapter.cb.saveFile(LightListAdapter.getLightPath(adapter, v.tag as Int), holder.nameView.text.toString())
            else -> adapter.cb.renameFile(LightListAdapter.getLightPath(adapter, v.tag as Int), holder.nameView.text.toString())
        }
    }
}
