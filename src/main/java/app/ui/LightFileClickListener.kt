/*
 * A click handler shared by a light row's buttons. It turns the row position in the clicked view's
 * tag into a file path through LightListAdapter.getLightPath, then calls the host with that path
 * and the name the row shows. A tag that is not an Int throws ClassCastException.
 */
package app.ui

import android.view.View

/**
 * Type 0 edits, 1 previews and any other value pushes the light file. The clicked view's tag
 * must hold the row position as an Int.
 */
class LightFileClickListener(private val adapter: LightListAdapter, private val holder: LightListAdapter.LightViewHolder, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> adapter.host.editLightFile(LightListAdapter.getLightPath(adapter, v.tag as Int), holder.nameView.text.toString())
            1 -> adapter.host.previewLightFile(LightListAdapter.getLightPath(adapter, v.tag as Int), holder.nameView.text.toString())
            else -> adapter.host.pushLightFile(LightListAdapter.getLightPath(adapter, v.tag as Int), holder.nameView.text.toString())
        }
    }
}
