/*
 * Adds a picture number, an angle and a ticks value to the base style under opcode 30 and category
 * 2, stored as three ints after the base fields. bindViews shows a four-column grid of picture
 * numbers fetched from the device. readFromView takes the grid's selected item as pictureNumber.
 * ticks is only carried through readFrom and writeTo, and the view never edits it.
 */
package app.ui

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import result.PvQueryResult
import app.light.TypedWrapper
import com.light.lightapk.JNIProxy
import com.ztcx.saberx.R
import pv.PvItem
import pv.PvItemAdapter

class PovContinuousStyle : AnimStyleBase() {
    var pictureNumber = 1
    var degree = 90
    var ticks = 0
    @JvmField var adapter: PvItemAdapter = PvItemAdapter()
    override fun bindViews(view: View) {
        super.bindViews(view)
        val degreeView = view.findViewById<View>(R.id.degree)!!
        degreeView.bindSeekBarWithTag(R.string.tag_degree,30,360,degree,view.context.getString(R.string.unit_degree), null)

        val listView = view.findViewById<View>(R.id.list)
        (listView as RecyclerView).run {
            this@PovContinuousStyle.adapter.setOnItemClickListener(TypedWrapper(this@PovContinuousStyle));
            this.adapter = this@PovContinuousStyle.adapter
            layoutManager = GridLayoutManager(view.context, 4)

            // This return leaves bindViews itself, since run is inline: with no known device
            // version, no query is made and the grid keeps its current items.
            if (deviceVersion == -1) return
            JNIProxy.f19(deviceVersion).apply {
                // Creates the shared client on first use.
                if (DeviceApiClient.instance == null) {
                    DeviceApiClient.instance = DeviceApiClient()
                }
                DeviceApiClient.instance!!.queryPvList(this, object : DeviceApiClient.Callback<PvQueryResult> {
                    override fun onSuccess(result: PvQueryResult?) {
                        val pq = result as PvQueryResult
                        val data = ArrayList<PvItem>()
                        val list = pq.list
                        // A null or empty list leaves the grid's items as they were.
                        if (list != null && list.isNotEmpty()) {
                            var idx = 0;
                            //逗号分隔，"a-b"表示区间，展开为逐个编号
                            list.split(",").forEach {
                                // Example: "1,3-5,9" gives items 1, 3, 4, 5 and 9 at positions 0
                                // to 4. A reversed range such as "5-3", or a token with two
                                // dashes, adds nothing, and plain tokens are added as text without
                                // parsing.
                                if (-1 < it.indexOf('-')) {
                                    val sp = it.split("-")
                                    if (sp.size == 2) {
                                        var start = sp[0].toInt()
                                        val end = sp[1].toInt()
                                        if (start <= end) {
                                            while (start <= end) {
                                                data.add(PvItem("$start", idx++))
                                                start++
                                            }
                                        }
                                    }
                                } else {
                                    data.add(PvItem(it, idx++))
                                }
                            }
                            this@PovContinuousStyle.adapter.items = data
                        }
                    }

                    // Failures are only logged, and the grid is not changed.
                    override fun onError(code: Int, msg: String) {
                        Log.e("queryPvList", "fail:$msg")
                    }
                })
            }
        }
    }
    override fun readFromView(view: View) {
        super.readFromView(view)
        val input = (view.findViewById<View>(R.id.degree)).findViewById<TextView>(R.id.input)
        // Unlike the base fields, an unparseable angle becomes 0 rather than -1.
        var intValue = 0
        try {
            intValue = Integer.parseInt(input.text.toString())
        } catch (ignore: Exception) {
        }
        degree = intValue
        // If no valid item is selected, getOrNull gives null and pictureNumber keeps its previous
        // value.
        adapter.items.getOrNull(adapter.selectedPosition)?.let { pictureNumber = it.name.toInt() }
    }

    override fun writeTo(buf: IntArray, idx: Int): Int {
        var i = super.writeTo(buf, idx)
        buf[i++] = pictureNumber
        buf[i++] = degree
        buf[i++] = ticks
        return i
    }

    override fun readFrom(buf: IntArray, idx: Int): Int {
        var i = super.readFrom(buf, idx)
        pictureNumber = buf[i++]
        degree = buf[i++]
        ticks = buf[i++]
        return i
    }

    override val opcode: Int
        get() = 30

    override val layoutRes: Int
        get() = R.layout.anim_style_edit_pov_continuous

    override fun getCategory(): Int {
        return 2
    }

    companion object {
        const val VERSION_FLAG = 0
    }
}
