package app.light

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import app.anim.ui.UserAction
import app.anim.ui.ActionAddedCallback
import app.anim.ui.UserActionDialog
import app.anim.ui.UserActions
import app.ui.AnimStyleBase
import app.ui.ConfirmDialog
import app.ui.EffectInfoDialogListener
import app.ui.StringListAdapter
import com.light.lightapk.BindActivity
import com.ztcx.saberx.R

/**
 * Click listener shared by several screens; [kind] selects the action, [target]
 * is the object the action works on and [arg] is the value captured with it.
 */
class ActionClickListener private constructor(val kind: Int, val target: Any, val arg: Any) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (kind) {
      0 -> {
        val activity = target as BindActivity
        // arg holds the device address captured at construction.
        val address = arg as String
        activity.mBleManager.connectByMac(address)
        activity.updateUi()
      }
      1 -> {
        val context = target as Context
        val animation = arg as AnimStyleBase
        ConfirmDialog(context, R.layout.custom_dialog_title_message, 0, android.R.string.ok,
            EffectInfoDialogListener(context, animation))
        // remember that the FAQ of this animation has been shown
        val key = "faq_showed_" + animation.opcode
        // commit() writes synchronously, and its result is ignored.
        val editor: SharedPreferences.Editor = context.getSharedPreferences("preference", Context.MODE_PRIVATE).edit()
        editor.putBoolean(key, true)
        editor.commit()
      }
      2 -> {
        val context = target as Context
        val adapter = arg as UserActions.ActionListPanel
        val action = UserAction()
        UserActionDialog.showEditDialog(context, action, adapter.currentPage, ActionAddedCallback(context, adapter))
      }
      else -> {
        val adapter = target as StringListAdapter
        val itemView = arg as View
        // Reads the tag of the view captured at construction. The clicked view is ignored.
        adapter.listener.onItemSelected(itemView.tag as Int)
      }
    }
  }

  constructor(activity: BindActivity, address: String) : this(kind = 0, target = activity, arg = address)

  constructor(context: Context, animation: AnimStyleBase) : this(kind = 1, target = context, arg = animation)

  constructor(context: Context, adapter: UserActions.ActionListPanel) : this(kind = 2, target = context, arg = adapter)

  /**
   * Kind 3 has no branch of its own and is handled by else.
   */
  constructor(adapter: StringListAdapter, itemView: View) : this(kind = 3, target = adapter, arg = itemView)
}
