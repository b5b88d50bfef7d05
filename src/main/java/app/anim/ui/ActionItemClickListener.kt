/*
 * Reacts to a click on a row whose tag holds a UserAction: mode 0 opens the editor for it, and any
 * other mode deletes it from the current page.
 */
package app.anim.ui

import android.view.View

internal class ActionItemClickListener(
    private val owner: UserActions.ActionListPanel,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mode == 0) {
            // Editing a copy leaves the tagged item unchanged unless ActionSavedCallback accepts
            // the result.
            val item = UserAction()
            item.copyFrom(view.tag as UserAction)
            UserActionDialog.showEditDialog(
                owner.context,
                item,
                owner.currentPage,
                ActionSavedCallback(owner, view)
            )
        } else {
            val item = view.tag as UserAction
            owner.pages[owner.currentPage].remove(item)
            owner.refresh()
        }
    }
}
