/*
 * Builds the user-action editing dialog and, on confirm, packs the edited actions into a byte
 * packet. bindView wires a RecyclerView panel over UserActions.actionLists, a spinner that picks
 * which page the panel shows, and an add button. It then stores the list in the root view's tag.
 * onPositive reads that tag back, so bindView must run first, and at least three pages must be
 * present. The finished packet goes to the SendListener, and cancelling sends nothing.
 */
package app.anim.ui

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ConfirmDialog
import app.light.ActionClickListener
import com.ztcx.saberx.R

class UserActionDialogListener(val context : Context, val sender : UserActions.SendListener) : ConfirmDialog.ConfirmDialogListener {

    override fun bindView(dialog: ConfirmDialog, view: View) {
        view.findViewById<TextView>(R.id.anim_title)!!.setText(R.string.user_action_custom)
        val emptyView = view.findViewById<View>(R.id.user_actions_empty)!!
        val listView = view.findViewById<View>(R.id.list)!!
        (listView as RecyclerView).run {
            layoutManager = LinearLayoutManager(this@UserActionDialogListener.context, RecyclerView.VERTICAL, false)
            val adapter = UserActions.ActionListPanel(this@UserActionDialogListener.context, UserActions.actionLists, emptyView)
            this.adapter = adapter
            addItemDecoration(DividerItemDecoration(this@UserActionDialogListener.context, DividerItemDecoration.VERTICAL))
            val stateSpinner = view.findViewById<View>(R.id.power_state_list)!! as Spinner
            stateSpinner.adapter = ArrayAdapter.createFromResource(this@UserActionDialogListener.context,R.array.power_state_list,R.layout.user_actions_custom_spinner_item)
            stateSpinner.onItemSelectedListener = PowerStateSelectListener(adapter)

            val addBtn = view.findViewById<ImageView>(R.id.action_add)!!
            addBtn.setOnClickListener(ActionClickListener(this@UserActionDialogListener.context, adapter))
            // onPositive reads this tag back as the list of pages, and without it the cast there
            // fails on null.
            view.tag = UserActions.actionLists
        }
    }

    /**
     * Maps the spinner position straight onto the panel's currentPage and redraws, so spinner
     * entry 0 shows page 0, entry 1 shows page 1, and so on.
     */
    class PowerStateSelectListener(val panel:UserActions.ActionListPanel) : AdapterView.OnItemSelectedListener{
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            panel.currentPage = position
            panel.refresh()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }
    override fun onPositive(dialog: ConfirmDialog) {
        val pages = dialog.view.tag as ArrayList<ArrayList<UserAction>>
        val page0 = pages[0]
        val page1 = pages[1]
        val page2 = pages[2]
        val count = page0.size + page1.size + page2.size
        //前8字节为头部（含三组动作的数量），之后每个动作占8字节
        val packet = ByteArray(count * 8 + 8)
        packet[0] = (-128).toByte()
        packet[1] = (-128).toByte()
        packet[2] = 1
        packet[3] = 0
        // Each count keeps only its low 8 bits, so a page of 256 actions would be recorded as 0.
        packet[4] = page0.size.toByte()
        packet[5] = page1.size.toByte()
        packet[6] = page2.size.toByte()
        packet[7] = 0
        var idx = 8
        // Actions are written page by page in list order, so each action's offset follows from the
        // counts in bytes 4 to 6.
        for (page in pages) {
            for (item in page) {
                packet[idx++] = item.type.toByte()
                packet[idx++] = item.action.toByte()
                // Packs three states into one byte: k1State from bit 0, k2State shifted left 2 and
                // lockState shifted left 4. For example, 1, 2 and 1 give 1 or 8 or 16 = 25.
                packet[idx++] = (item.k1State or (item.k2State shl 2) or (item.lockState shl 4)).toByte()
                packet[idx++] = item.event.toByte()
                packet[idx++] = item.blDir.toByte()
                packet[idx++] = item.param1.toByte()
                packet[idx++] = item.param2.toByte()
                packet[idx++] = item.param3.toByte()
            }
        }
        sender.sendUserActions(packet)
    }

    override fun onNegative(dialog: ConfirmDialog) {

    }
}
