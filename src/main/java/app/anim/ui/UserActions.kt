/*
 * Keeps the rules in memory as three separate lists and shows one of them at a time.
 * ActionListPanel builds each row in code, binds the rule's labels and button tags, and keeps
 * emptyView in step with the page shown. Code that changes a page's content or currentPage must
 * call refresh afterwards, because nothing else updates the list or the empty view. SendListener
 * receives a finished rule packet as raw bytes.
 */
package app.anim.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ztcx.saberx.R

/**
 * The user action rules, one list per page (power state), and the list that shows one page.
 */
object UserActions {
    /** Three pages, as many as power_state_list offers. */
    @JvmField
    val actionLists: ArrayList<ArrayList<UserAction>> = arrayListOf(ArrayList(), ArrayList(), ArrayList())

    interface SendListener {
        fun sendUserActions(packet: ByteArray)
    }

    /**
     * Rows of the current page: the rule's event and action, an edit and a delete button. Each
     * button carries its rule as tag. emptyView shows while the page has no rule.
     */
    class ActionListPanel(
        val context: Context,
        val pages: List<MutableList<UserAction>>,
        private val emptyView: View
    ) : RecyclerView.Adapter<ActionListPanel.RowHolder>() {
        /**
         * Index into pages, 0 to pages.size - 1; any other value throws on the next refresh, count
         * or bind. Setting it redraws nothing until refresh is called.
         */
        var currentPage = 0

        init {
            // Applies the same visibility rule as refresh once at construction, so the empty view
            // is right before the first refresh call.
            emptyView.visibility = if (pages[currentPage].isEmpty()) View.VISIBLE else View.GONE
        }

        fun refresh() {
            emptyView.visibility = if (pages[currentPage].isEmpty()) View.VISIBLE else View.GONE
            // Rebinds every row, which also sets the edit and delete tags again.
            notifyDataSetChanged()
        }

        class RowHolder(view: View, val text: TextView, val edit: View, val delete: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
            val row = LinearLayout(parent.context)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            /**
             * RecyclerView.LayoutParams, because the row's parent is the RecyclerView. The row
             * fills its width.
             */
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val text = TextView(parent.context)
            /**
             * Width 0 with weight 1: the label takes whatever space the two buttons leave.
             */
            row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val edit = TextView(parent.context)
            edit.setText(R.string.label_edit)
            /**
             * Each listener is made once per created row, not per bind. The 0 and 1 select edit or
             * delete; the rule itself comes from the tag set at bind time.
             */
            edit.setOnClickListener(ActionItemClickListener(this, 0))
            row.addView(edit)
            val delete = TextView(parent.context, null, 0, R.style.ButtonLabel)
            delete.setText(R.string.label_delete)
            delete.gravity = Gravity.CENTER
            delete.setBackgroundResource(R.drawable.icon_delete)
            delete.setOnClickListener(ActionItemClickListener(this, 1))
            row.addView(delete)
            return RowHolder(row, text, edit, delete)
        }

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val item = pages[currentPage][position]
            val events = context.resources.getStringArray(R.array.user_custom_selections_event)
            val actions = context.resources.getStringArray(R.array.user_custom_selections_action)
            // getOrElse falls back to the raw number when an index has no label. With five event
            // labels, event 9 shows as "9: " followed by the action label.
            holder.text.text = events.getOrElse(item.event) { item.event.toString() } + ": " +
                actions.getOrElse(item.action) { item.action.toString() }
            // Rows are reused for other rules, so both tags are set again on every bind to match
            // the rule now shown.
            holder.edit.tag = item
            holder.delete.tag = item
        }

        override fun getItemCount(): Int = pages[currentPage].size
    }
}
