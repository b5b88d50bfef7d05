/*
 * Handles the rule edit dialog's result: it either shows the validation message or stores the rule
 * on the page now shown and redraws the list.
 */
package app.anim.ui

import android.content.Context
import android.widget.Toast

/**
 * Adds a newly edited rule to the panel's current page, unless it does not validate.
 */
class ActionAddedCallback(private val context: Context, private val panel: UserActions.ActionListPanel) :
    UserActionDialog.OnActionPicked {
    override fun onPicked(item: UserAction) {
        // Toast.show returns Unit, not null, so the run block runs only when validate returned
        // null. A rule that fails validation is dropped.
        item.validate(context)?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() } ?: run {
            panel.pages[panel.currentPage].add(item)
            panel.refresh()
        }
    }
}
