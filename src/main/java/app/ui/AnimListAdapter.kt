/*
 * Shows a flat list in which each object entry (opcode 0) leads a group made of the anim entries
 * after it, and styles the rows so that each group reads as one block. updateIndexes walks the
 * list once and writes an ExtraInfo on each entry holding the object number, the anim count and
 * the last-anim flag. onBindViewHolder reads that ExtraInfo to pick visibility, background and
 * label. Binding stores the row position in the tags of the buttons and the root view.
 * AnimViewHolder's click listeners read that tag back and pass delete, add or item clicks to the
 * AnimActionListener.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ztcx.saberx.R

/**
 * Holds object entries (opcode 0), each followed by its anim entries. Row styling reads the
 * ExtraInfo that updateIndexes fills in, so call it after every change to anims.
 */
class AnimListAdapter(val context : Context?,val anims : MutableList<AnimStyleBase>,val listener : AnimActionListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row uses one layout, and binding switches visibility and background by entry kind
     * instead of using view types.
     */
    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.anim_list_item,parent,false)
        return AnimViewHolder(view)
    }

    override fun getItemCount() : Int {
        return anims.size;
    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder,position : Int) {
        val h = holder as AnimViewHolder
        val a = anims.get(position)
        // The cast fails if extra is still null, so updateIndexes must have run over the current
        // list.
        val extra = a.extra as ExtraInfo

        // An anim row gets no add button and is indented; its background depends on whether it
        // closes its object's group, so only the final anim draws the bottom edge.
        if(a.opcode != 0) {
            h.addButton.setVisibility(View.GONE);
            h.gapView.visibility = View.GONE
            h.separatorView.visibility = View.VISIBLE
            if(extra.animIsLast) {
                h.rootView.background = context!!.resources.getDrawable(R.drawable.anim_list_item_bottom)
            } else {
                h.rootView.background = context!!.resources.getDrawable(R.drawable.anim_list_item_center)
            }
            h.nameView.text = context!!.getString(AnimStyleBase.factory.getTagResId(a.opcode))
            h.indentView.visibility = View.VISIBLE
        } else {
            h.addButton.visibility = View.VISIBLE
            h.gapView.visibility = View.VISIBLE
            h.separatorView.visibility = View.VISIBLE

            // An object with no anims gets the full standalone background; otherwise it gets the
            // top piece, which the anim rows below continue.
            if(extra.animCount==0) {
                h.rootView.background = context!!.resources.getDrawable(R.drawable.anim_list_item_full)
            } else {
                h.rootView.background = context!!.resources.getDrawable(R.drawable.anim_list_item_top)
            }
            // The label is the tag name plus the 1-based object number, so the second object reads
            // "<tag>-2".
            h.nameView.text = context!!.getString(AnimStyleBase.factory.getTagResId(a.opcode))+"-"+extra.objIndex
            h.indentView.visibility = View.GONE;
        }
        // The add label follows the add button's visibility, so it shows only on object rows.
        h.itemView.findViewById<View>(R.id.add_label).visibility = h.addButton.visibility
        // The tags hold positions as of the last bind, so rows must be rebound after inserts or
        // removals for clicks to report current positions.
        h.deleteButton.tag = position;
        h.addButton.tag=position;
        h.rootView.tag = position;
    }

    // Numbers the object entries and records, per object, how many anims follow it and which anim is its last.
    fun updateIndexes() {
        // For [obj, anim, anim, obj], the first obj gets objIndex 1 and animCount 2, and both
        // anims get -1. The second anim is flagged last when the next obj arrives. The final obj
        // gets objIndex 2 and animCount 0 after the loop.
        var group=0;
        var animsInGroup=0
        var lastObjectExtra : ExtraInfo? = null;
        var lastAnimExtra : ExtraInfo? = null;
        for(a in anims) {
            // ExtraInfo is created once and reused, and each pass rewrites only the fields that
            // its entry kind uses.
            if(a.extra == null) {
                a.extra = ExtraInfo()
            }
            val extra = a.extra as ExtraInfo;
            if(a.opcode == 0) {
                group++
                extra.objIndex = group;
                extra.animCount=0
                // A new object closes the previous group: that group's object receives its anim
                // count and its final anim is flagged last.
                if(lastObjectExtra!=null)
                    lastObjectExtra.animCount = animsInGroup
                if(lastAnimExtra!=null) lastAnimExtra.animIsLast = true
                lastAnimExtra = null
                lastObjectExtra = extra;
                animsInGroup=0
            } else {
                // Anims that come before any object are counted, but no object receives that
                // count, because lastObjectExtra is still null.
                animsInGroup++
                extra.objIndex = -1;
                extra.animIsLast = false;
                lastAnimExtra = extra;
            }
        }
        // The final group has no later object to close it, so it is closed here.
        if(lastObjectExtra!=null)
            lastObjectExtra.animCount = animsInGroup
        if(lastAnimExtra!=null) lastAnimExtra.animIsLast = true
    }

    inner class AnimViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        val rootView: View = view.findViewById(R.id.root)
        val nameView  = view.findViewById(R.id.name) as TextView
        val deleteButton = view.findViewById(R.id.delete) as ImageView
        val addButton = view.findViewById(R.id.add) as ImageView
        val gapView: View = view.findViewById(R.id.gap)
        val separatorView: View = view.findViewById(R.id.seperator)
        val indentView: View = view.findViewById(R.id.indent)

        /**
         * Indexes 0, 1 and 2 route clicks to delete, add and item respectively in
         * AnimClickListener.
         */
        init {
            deleteButton.setOnClickListener(AnimClickListener(0))
            addButton.setOnClickListener(AnimClickListener(1))
            rootView.setOnClickListener(AnimClickListener(2))
        }

        inner class AnimClickListener(val index : Int) : View.OnClickListener {
            override fun onClick(v : View?) {
                (v!!.tag as Int).let {position->
                    when(index) {
                        0->listener?.onDeleteClick(position)
                        1->listener?.onAddClick(position)
                        2->listener?.onItemClick(position)
                    }
                }
            }
        }
    }

    /**
     * objIndex is 1-based for objects and -1 for anims; animCount matters only on objects, and
     * animIsLast only on anims.
     */
    inner class ExtraInfo {
        var animCount : Int = 0
        var animIsLast : Boolean = false
        var objIndex : Int = 0;

        override fun toString() : String {
            return "objIndex="+objIndex+",animCnt="+animCount+",animIsLast="+animIsLast
        }
    }

    interface AnimActionListener {
        fun onDeleteClick(position : Int)
        fun onAddClick(position : Int)
        fun onItemClick(position : Int)
    }
}
