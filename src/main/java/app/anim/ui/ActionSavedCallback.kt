/*
 * Receives the edited action, shows validate's message as a toast when one is returned, and
 * otherwise copies the values into the row's tagged UserAction and redraws the panel.
 */
package app.anim.ui

import android.view.View
import android.widget.Toast

internal class ActionSavedCallback(private val owner: UserActions.ActionListPanel, private val view: View) :
    UserActionDialog.OnActionPicked {
    override fun onPicked(item: UserAction) {
        item.validate(owner.context)?.let { Toast.makeText(owner.context, it, Toast.LENGTH_LONG).show() } ?: run {
            (view.tag as UserAction).copyFrom(item)
            owner.refresh()
        }
    }
}
