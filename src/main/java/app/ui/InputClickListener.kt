package app.ui

import android.view.View

/**
 * Type 0 edits, 1 previews and any other value pushes the light file. The clicked view's tag
 * must hold the row position as an Int.
 */
class InputClickListener(private val adapter: LightListAdapter, private val holder: LightListAdapter.LightViewHolder, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> adapter.cb.editLightFile(LightListAdapter.getLightPath(adapter, v.tag as Int), holder.nameView.text.toString())
            1 -> adapter.cb.previewLightFile(LightListAdapter.getLightPath(adapter, v.tag as Int), holder.nameView.text.toString())
            else -> adapter.cb.pushLightFile(LightListAdapter.getLightPath(adapter, v.tag as Int), holder.nameView.text.toString())
        }
    }
}
