/*
 * Builds the edit dialog for a UserAction and reads it back into the same object. showEditDialog
 * hands a layout to ConfirmDialog with an ActionDialogCallback. bindView fills each spinner row
 * from the item's fields, and picking an event through ParamVisibilityListener rebinds, shows or
 * hides the parameter rows and resets the key states. onPositive reads every spinner back into the
 * item, turning the action position into a value through the option list for the item's type, then
 * passes the item to OnActionPicked. bindView and onPositive must therefore pick the same option
 * list for a type.
 */
package app.anim.ui

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import app.ui.ConfirmDialog
import com.ztcx.saberx.R
import kotlin.math.max

object UserActionDialog {
    /**
     * Each list maps a spinner position to an index into user_custom_selections_action. This list
     * serves every type other than 1 and 2.
     */
    private val defaultOptions: ArrayList<Int> = arrayListOf(0, 3, 27)

    private val typeOneOptions: ArrayList<Int> = arrayListOf(
        0, 1, 2, 4, 15, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28
    )

    private val typeTwoOptions: ArrayList<Int> = arrayListOf(
        0, 1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,
        16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 28
    )

    /**
     * Same as bindSpinner, but the entries come from a string-array resource id.
     */
    private fun bindSpinnerFromResource(view: View, tag: Int, selections: Int, index: Int, listener: AdapterView.OnItemSelectedListener) {
        bindSpinner(view, tag, view.context.resources.getStringArray(selections), index, listener)
    }

    /**
     * The row view must contain a tag TextView and a list Spinner. The selection is applied only
     * when the index is below the entry count; otherwise the spinner stays on its default first
     * entry.
     */
    fun bindSpinner(view: View, tag: Int, selections: Array<String>, index: Int, listener: AdapterView.OnItemSelectedListener) {
        (view.findViewById(R.id.tag) as TextView).setText(tag)
        val spinner = view.findViewById(R.id.list) as Spinner
        spinner.adapter = ArrayAdapter(view.context, R.layout.user_actions_custom_spinner_item, selections)
        spinner.onItemSelectedListener = listener
        if (index < spinner.adapter.count) {
            spinner.setSelection(index)
        }
    }

    /**
     * Returns a position, not a stored value, so callers must map it when the spinner shows a
     * subset, as with the action list.
     */
    fun getSelectedPosition(view: View): Int {
        return (view.findViewById(R.id.list) as Spinner).selectedItemPosition
    }

    /**
     * selectedPage is passed as the type and written into item.type in bindView, so the page index
     * decides which action options are offered.
     */
    fun showEditDialog(context: Context, item: UserAction, selectedPage: Int, callback: OnActionPicked) {
        ConfirmDialog(context, R.layout.user_actions_custom_item_edit, android.R.string.cancel, android.R.string.ok, ActionDialogCallback(item, selectedPage, context, callback))
    }

    interface OnActionPicked {
        fun onPicked(item: UserAction)
    }

    /**
     * Edits item in place. The ConfirmDialog passes the same dialog to bindView and onPositive, so
     * the views bound here are the ones read back.
     */
    private class ActionDialogCallback(
        private val item: UserAction,
        private val type: Int,
        private val context: Context,
        private val listener: OnActionPicked
    ) : ConfirmDialog.ConfirmDialogListener {
        override fun bindView(dialog: ConfirmDialog, view: View) {
            (view.findViewById(R.id.anim_title) as TextView).setText(R.string.user_action_edit)
            run {
                // Set before binding so that onPositive, which switches on item.type, maps
                // positions through the same list used to build the spinner.
                item.type = type
                val emptyListener = EmptyItemListener()

                val selections = view.context.resources.getStringArray(R.array.user_custom_selections_action)
                // For type 1 the spinner has 17 entries, and position 3 shows selections[4],
                // because typeOneOptions[3] is 4.
                val actionSelections = Array(
                    when (type) {
                        1 -> typeOneOptions.size
                        2 -> typeTwoOptions.size
                        else -> defaultOptions.size
                    }
                ) {
                    selections[when (type) {
                        1 -> typeOneOptions
                        2 -> typeTwoOptions
                        else -> defaultOptions
                    }[it]]
                }
                // falls back to the first entry when the stored action is not offered for this type
                val actionIndex = max(0, when (type) {
                    1 -> typeOneOptions
                    2 -> typeTwoOptions
                    else -> defaultOptions
                }.indexOf(item.action))
                // actionIndex is the position of item.action within the type's list. For type 1,
                // an action of 4 gives position 3. An action of 3 is not in that list, so it falls
                // back to position 0.
                bindSpinner(view.findViewById(R.id.edit_action), R.string.user_custom_tag_action, actionSelections, actionIndex, emptyListener)

                // For type 0 this row is hidden right after binding, yet onPositive still reads
                // it. It keeps item.blDir when that is in range, or becomes 0.
                bindSpinnerFromResource(view.findViewById(R.id.edit_bl_dir), R.string.user_custom_tag_bl_dir, R.array.user_custom_selections_bl_dir, item.blDir, emptyListener)

                if (type == 0) {
                    view.findViewById<View>(R.id.edit_bl_dir).visibility = View.GONE
                }

                bindSpinnerFromResource(view.findViewById(R.id.edit_k1_st), R.string.user_custom_tag_k1_state, R.array.user_custom_selections_key_state, item.k1State, emptyListener)

                bindSpinnerFromResource(view.findViewById(R.id.edit_k2_st), R.string.user_custom_tag_k2_state, R.array.user_custom_selections_key_state, item.k2State, emptyListener)

                // With the row hidden, onPositive skips k2State, so the stored value stays.
                if (!UserAction.hasSecondKey) {
                    view.findViewById<View>(R.id.edit_k2_st).visibility = View.GONE
                }

                bindSpinnerFromResource(view.findViewById(R.id.edit_lock_st), R.string.user_custom_tag_lock_state, R.array.user_custom_selections_lock_state, item.lockState, emptyListener)

                // Only the event spinner gets this listener, because only the event choice changes
                // which parameter rows apply.
                val paramListener = ParamVisibilityListener(view, item, emptyListener)

                // Type 0 offers only events 0 to 5. Since this is a prefix of the full array,
                // positions still equal event numbers. A stored event of 6 or more is out of
                // range, so the spinner shows entry 0.
                if (type == 0) {
                    val events = context.resources.getStringArray(R.array.user_custom_selections_event)
                    bindSpinner(view.findViewById(R.id.edit_event), R.string.user_custom_tag_event, events.copyOfRange(0, 6), item.event, paramListener)
                } else {
                    bindSpinnerFromResource(view.findViewById(R.id.edit_event), R.string.user_custom_tag_event, R.array.user_custom_selections_event, item.event, paramListener)
                }
            }
        }

        override fun onPositive(dialog: ConfirmDialog) {
            run {
                val view = dialog.view
                // Two steps: first the raw position, then the value at that position in the type's
                // list. For type 2, position 4 becomes 5 and position 3 stays 3.
                item.action = getSelectedPosition(view.findViewById<Spinner>(R.id.edit_action))
                item.action = when (item.type) {
                    1 -> typeOneOptions
                    2 -> typeTwoOptions
                    else -> defaultOptions
                }[item.action]
                Log.e("DescriptionViewUpdate", "action=" + item.action)
                // A position equals the event number for every type, so no mapping is needed here.
                item.event = getSelectedPosition(view.findViewById(R.id.edit_event))

                // Read even when the row is hidden for type 0.
                item.blDir = getSelectedPosition(view.findViewById<Spinner>(R.id.edit_bl_dir))

                item.k1State = getSelectedPosition(view.findViewById<Spinner>(R.id.edit_k1_st))

                if (UserAction.hasSecondKey) {
                    item.k2State = getSelectedPosition(view.findViewById<Spinner>(R.id.edit_k2_st))
                }

                item.lockState = getSelectedPosition(view.findViewById<Spinner>(R.id.edit_lock_st))

                // Only these events write parameters. For events 0, 6 and 8 and above, param1 to
                // param3 keep their earlier values. Event 1 or 5 reads param1 even when that row
                // is hidden because there is no second key.
                when (item.event) {
                    1 -> {
                        item.param1 = getSelectedPosition(view.findViewById(R.id.edit_param1))
                    }
                    2, 3, 4 -> {
                        item.param1 = getSelectedPosition(view.findViewById(R.id.edit_param1))
                        item.param2 = getSelectedPosition(view.findViewById(R.id.edit_param2))
                        val param3View = view.findViewById<View>(R.id.edit_param3)
                        // param3 comes from the number that ValueStepListener keeps in the
                        // progress text, not from a spinner.
                        item.param3 = (param3View.findViewById<TextView>(R.id.progress).text as String).toInt()
                    }
                    5, 7 -> {
                        item.param1 = getSelectedPosition(view.findViewById(R.id.edit_param1))
                    }
                }

                // The callback receives the same instance that was passed to showEditDialog.
                listener.onPicked(item)
            }
        }

        /**
         * Cancel writes nothing. Because ActionItemClickListener passes a copy, the listed action
         * stays as it was.
         */
        override fun onNegative(dialog: ConfirmDialog) {
        }

        /**
         * Does nothing. It is used for spinners whose changes need no reaction, and as the
         * listener ValueStepListener reports to.
         */
        private class EmptyItemListener : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        /**
         * position is the event number. Each branch rebinds parameter spinners from the item's
         * stored values, not from what the spinners currently show.
         */
        private class ParamVisibilityListener(
            private val view: View,
            private val item: UserAction,
            private val emptyListener: EmptyItemListener
        ) : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                // Event 0 matches no branch, so the parameter rows keep whatever visibility they
                // last had.
                when (position) {
                    1, 5 -> {
                        bindSpinnerFromResource(view.findViewById(R.id.edit_param1), R.string.user_custom_tag_keycode, R.array.user_custom_selections_key_code, item.param1, emptyListener)
                        view.findViewById<View>(R.id.edit_param2).visibility = View.GONE
                        view.findViewById<View>(R.id.edit_param3).visibility = View.GONE
                        // Event 1 forces key state 1 and event 5 forces state 2. Both the item and
                        // the k1 spinner are updated, which overrides the stored state.
                        item.k1State = if (position == 1) 1 else 2
                        view.findViewById<View>(R.id.edit_k1_st).findViewById<Spinner>(R.id.list).setSelection(item.k1State)
                        if (UserAction.hasSecondKey) {
                            item.k2State = if (position == 1) 1 else 2
                            view.findViewById<View>(R.id.edit_k2_st).findViewById<Spinner>(R.id.list).setSelection(item.k2State)
                            // The key-code row is shown only when a second key exists. Otherwise
                            // it is hidden, although onPositive still reads it.
                            view.findViewById<View>(R.id.edit_param1).visibility = View.VISIBLE
                        } else {
                            view.findViewById<View>(R.id.edit_param1).visibility = View.GONE
                        }
                    }
                    // Events 2 to 4 use a key code, a comparison and a stepped value.
                    2, 3, 4 -> {
                        bindSpinnerFromResource(view.findViewById(R.id.edit_param1), R.string.user_custom_tag_keycode, R.array.user_custom_selections_key_code, item.param1, emptyListener)
                        bindSpinnerFromResource(view.findViewById(R.id.edit_param2), R.string.user_custom_tag_logic, R.array.user_custom_selections_logic_compare, item.param2, emptyListener)
                        val param3View = view.findViewById<View>(R.id.edit_param3)
                        param3View.findViewById<TextView>(R.id.tag).setText(R.string.user_custom_tag_value)
                        val textView = param3View.findViewById(R.id.progress) as TextView
                        textView.text = item.param3.toString()
                        // The previous button decrements (mode 0) and the next button increments.
                        // Both edit the progress text that onPositive parses into param3.
                        param3View.findViewById<View>(R.id.switch_prev).setOnClickListener(ValueStepListener(textView, emptyListener, 0))
                        param3View.findViewById<View>(R.id.switch_next).setOnClickListener(ValueStepListener(textView, emptyListener, 1))

                        view.findViewById<View>(R.id.edit_param2).visibility = View.VISIBLE
                        view.findViewById<View>(R.id.edit_param3).visibility = View.VISIBLE

                        // Event 3 forces key state 2, and events 2 and 4 force state 1.
                        item.k1State = if (position == 3) 2 else 1
                        view.findViewById<View>(R.id.edit_k1_st).findViewById<Spinner>(R.id.list).setSelection(item.k1State)
                        if (UserAction.hasSecondKey) {
                            item.k2State = if (position == 3) 2 else 1
                            view.findViewById<View>(R.id.edit_k2_st).findViewById<Spinner>(R.id.list).setSelection(item.k2State)
                            view.findViewById<View>(R.id.edit_param1).visibility = View.VISIBLE
                        } else {
                            view.findViewById<View>(R.id.edit_param1).visibility = View.GONE
                        }
                    }
                    // These events take no parameters, and onPositive reads none for them.
                    6, 8, 9, 10 -> {
                        view.findViewById<View>(R.id.edit_param1).visibility = View.GONE
                        view.findViewById<View>(R.id.edit_param2).visibility = View.GONE
                        view.findViewById<View>(R.id.edit_param3).visibility = View.GONE
                    }
                    // Event 7 reuses the param1 row for a twist direction, which onPositive stores
                    // as param1.
                    7 -> {
                        bindSpinnerFromResource(view.findViewById(R.id.edit_param1), R.string.user_custom_tag_twist_dir, R.array.user_custom_selections_twist_dir, item.param1, emptyListener)
                        view.findViewById<View>(R.id.edit_param1).visibility = View.VISIBLE
                        view.findViewById<View>(R.id.edit_param2).visibility = View.GONE
                        view.findViewById<View>(R.id.edit_param3).visibility = View.GONE
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }
}
