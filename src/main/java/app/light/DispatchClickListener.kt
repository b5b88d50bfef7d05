package app.light

import android.content.Context
import android.view.View
import android.widget.TextView
import app.collection.ColorSetting
import app.ui.AnimHeader
import app.ui.AnimStyleBase
import app.ui.ColorListAdapter
import app.ui.ColorListDialogListener
import app.ui.ColorPaletteAdapter
import app.ui.ColorPickerListener
import app.ui.ConfirmDialog
import app.ui.DurationValue
import app.ui.FaqDialogListener
import app.ui.IntInputDialogListener
import app.ui.IntListAdapter
import app.ui.LedColor
import app.ui.LightDeleteDialogListener
import app.ui.LightListAdapter
import app.ui.binding.SwitchBarBinding
import com.ztcx.saberx.R

/**
 * Click listener shared by several screens; [kind] selects the action and
 * [target] is the object the action works on.
 */
class DispatchClickListener private constructor(val kind: Int, val target: Any) : View.OnClickListener {
  override fun onClick(view: View?) {
    // The numbers come from the constructors below. Kind 9, and any kind without a branch, lands in
    // else.
    when (kind) {
      0 -> {
        val adapter = target as IconTextAdapter
        // The clicked view's tag must hold the item's index as an Int, and a null view throws.
        val index = view!!.tag as Int
        adapter.listener.onItemClick(index)
      }
      1 -> {
        val fragment = target as LightListFragment
        fragment.activity!!.supportFragmentManager.popBackStack()
      }
      2 -> {
        val fragment = target as PaletteFragment
        fragment.activity!!.supportFragmentManager.popBackStack()
      }
      3 -> {
        val fragment = target as PovFragment
        // The default duration is reset to -1 before the degree is read and the send starts.
        AnimStyleBase.defaultDuration = -1
        val style = fragment.presenter
        val root: View = (fragment.binding.colorPicker as SwitchBarBinding).root
        val input = root.findViewById<View>(R.id.input) as TextView
        var degree = 0
        try {
          degree = Integer.parseInt(input.text.toString())
        } catch (e: Exception) {
          // a non-numeric input leaves the degree at 0
        }
        style.degree = degree
        // the picked picture (its number in the server's list) goes with the angle
        style.adapter.items.getOrNull(style.adapter.selectedPosition)?.let { style.pictureNumber = it.name.toInt() }
        val header = AnimHeader(1)
        fragment.host.pushLight(1, PovWriter(header, fragment))
      }
      4 -> {
        val fragment = target as WebFragment
        fragment.activity!!.supportFragmentManager.popBackStack()
      }
      5 -> {
        val context = target as Context
        ConfirmDialog(context, R.layout.custom_dialog_title, 0, android.R.string.ok, FaqDialogListener(context))
      }
      6 -> {
        val adapter = target as ColorListAdapter
        val position = view!!.tag as Int
        // the last row adds a new color while the list has room for one
        if (position == adapter.itemCount - 1 && adapter.items.size < adapter.itemCount) {
          adapter.items.add(LedColor(0, 0, 0, 0))
        }
        val context = view.context
        val color = adapter.items[position]
        ConfirmDialog(context, R.layout.anim_style_select, 0, android.R.string.cancel,
            ColorListDialogListener(context, color, adapter))
      }
      8 -> {
        val adapter = target as IntListAdapter
        val position = view!!.tag as Int
        // Appends one zero DurationValue, so a position equal to items.size becomes valid. A
        // larger position still fails at the lookup.
        if (position >= adapter.items.size) {
          adapter.items.add(DurationValue(0))
        }
        val context = view.context
        val value = adapter.items[position]
        ConfirmDialog(context, R.layout.anim_style_edit_integer_edit_popup, android.R.string.cancel,
            android.R.string.ok, IntInputDialogListener(value, adapter))
      }
      7 -> {
        val adapter = target as ColorPaletteAdapter
        val position = view!!.tag as Int
        if (position == 0) {
          // the first entry opens the RGB editor, starting from red when white is set
          val current = adapter.color
          // A color with a nonzero white channel is replaced by pure red as the editor's starting
          // value.
          val color = if (current.white != 0) LedColor(255, 0, 0, 0) else current
          val context = adapter.context
          val callback = adapter.listener
          val setting = ColorSetting()
          ConfirmDialog(context, R.layout.anim_style_edit_color_rgb, android.R.string.cancel,
              android.R.string.ok, ColorPickerListener(color, setting, callback))
        } else {
          // Entries after the first report their stored color through the callback without opening
          // a dialog.
          adapter.listener.onColorSelected(adapter.items[position].color.red, adapter.items[position].color.green,
              adapter.items[position].color.blue, adapter.items[position].color.white)
        }
      }
      else -> {
        val adapter = target as LightListAdapter
        val position = view?.tag as Int
        ConfirmDialog(adapter.context, R.layout.custom_dialog_title, android.R.string.cancel, android.R.string.ok,
            LightDeleteDialogListener(adapter, position))
      }
    }
  }

  /**
   * Kinds 7 and 8 are paired with their adapters out of order. The when above matches on these
   * numbers, not on constructor order.
   */
  constructor(adapter: LightListAdapter) : this(9, adapter)

  constructor(adapter: IconTextAdapter) : this(0, adapter)

  constructor(fragment: LightListFragment) : this(1, fragment)

  constructor(fragment: PaletteFragment) : this(2, fragment)

  constructor(fragment: PovFragment) : this(3, fragment)

  constructor(fragment: WebFragment) : this(4, fragment)

  constructor(context: Context) : this(5, context)

  constructor(adapter: ColorListAdapter) : this(6, adapter)

  constructor(adapter: IntListAdapter) : this(8, adapter)

  constructor(adapter: ColorPaletteAdapter) : this(7, adapter)
}
