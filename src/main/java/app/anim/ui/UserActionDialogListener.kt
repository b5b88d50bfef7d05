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

class UserActionDialogListener(val context : Context, val styleListener : UserActions.SendListener) : ConfirmDialog.ConfirmDialogListener {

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
            view.tag = UserActions.actionLists
        }
    }

    class PowerStateSelectListener(val panel:UserActions.ActionListPanel) : AdapterView.OnItemSelectedListener{
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            panel.currentPage = position
            panel.refresh()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }
    override fun onPositive(dialog: ConfirmDialog) {
        val list = dialog.view.tag as ArrayList<ArrayList<AppSettings>>
        val list1 = list[0]
        val list2 = list[1]
        val list3 = list[2]
        val count = list1.size + list2.size + list3.size
        //前8字节为头部（含三组动作的数量），之后每个动作占8字节
        val bs = ByteArray(count * 8 + 8)
        bs[0] = (-128).toByte()
        bs[1] = (-128).toByte()
        bs[2] = 1
        bs[3] = 0
        bs[4] = list1.size.toByte()
        bs[5] = list2.size.toByte()
        bs[6] = list3.size.toByte()
        bs[7] = 0
        var idx = 8
        for (group in list) {
            for (item in group) {
                bs[idx++] = item.type.toByte()
                bs[idx++] = item.action.toByte()
                bs[idx++] = (item.k1State or (item.k2State shl 2) or (item.lockState shl 4)).toByte()
                bs[idx++] = item.event.toByte()
                bs[idx++] = item.blDir.toByte()
                bs[idx++] = item.param1.toByte()
                bs[idx++] = item.param2.toByte()
                bs[idx++] = item.param3.toByte()
            }
        }
        styleListener.sendAnimationToBoard(bs)
    }

    override fun onNegative(dialog: ConfirmDialog) {

    }
}
