/*
 * Shows the control screen for one device: a three-column grid of action buttons and five stepper
 * rows for effect, volume, hum, preon and pstoff. Each row is drawn from the device's bladeState,
 * saberSettings and deviceInfo models. onResume draws the rows and installs listeners on those
 * models, so later device updates redraw the page. User input goes the other way: a grid tap or a
 * finished bar drag calls the matching ScreenHost method, and the row is then redrawn from the
 * model. binding exists only after onCreateView, and onViewCreated must set the adapter before the
 * deviceInfo listener can cast and refill it.
 */
package app.light

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.BladeState
import app.ui.BoolIntCallback
import app.ui.ScreenHost
import app.ui.ConfirmDialog
import app.ui.DeviceInfo
import app.ui.OverrideSettingCallback
import app.ui.SaberSettings
import com.ztcx.saberx.R
import com.ztcx.saberx.databinding.FragmentDeviceControlBinding
import kotlin.jvm.internal.Ref
import model.DeviceModel

/**
 * host receives every command the user gives here; device supplies all the state drawn on screen.
 */
class DeviceControlFragment(
    private val host: ScreenHost,
    private val device: DeviceModel,
) : Fragment() {

    /**
     * Set in onCreateView; as a lateinit property, reading it before then throws instead of
     * returning null.
     */
    private lateinit var binding: FragmentDeviceControlBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeviceControlBinding.inflate(inflater, container, false)
        return binding.root
    }

    // The pager resumes only the page on screen, and the settings page sets the same listeners.
    override fun onResume() {
        super.onResume()
        // Redraws from current model state first, because updates that arrived while the page was
        // hidden were dropped by the isResumed checks below.
        updateEffectBar()
        updateVolumeBar()
        updateHumBar()
        updatePreonBar()
        updatePstoffBar()
        device.bladeState.listener = object : BladeState.BladeChangeListener {
            override fun onChange() {
                // Left in place after the pager removed the page: only the page on screen redraws.
                if (!isResumed) return
                updateEffectBar()
                updateVolumeBar()
                updateHumBar()
                updatePreonBar()
                updatePstoffBar()
            }
        }
        device.saberSettings.listener = object : SaberSettings.SettingsListener {
            override fun onUpdate() {
                if (!isResumed) return
                updateEffectBar()
                updateVolumeBar()
                updateHumBar()
                updatePreonBar()
                updatePstoffBar()
            }
        }

        // The feature flags decide which buttons exist, so the item count can change; the list is
        // rebuilt whole and notifyDataSetChanged is used because positions may shift.
        device.deviceInfo.listener = object : DeviceInfo.DeviceChangeListener {
            override fun onChange() {
                // 更新列表数据
                val adapter = binding.controlList.adapter as IconTextAdapter
                adapter.items = createItems()
                adapter.notifyDataSetChanged()
            }
        }
        // The settings page takes this listener while it shows, so the grid is redrawn here too.
        device.deviceInfo.listener.onChange()
    }

    /**
     * Each Item's first argument is the tag sent to the host. The full list has tags 0 to 8;
     * hasFeatureFlag2 drops 2 and 5, and bit 0x80 of featureFlags drops 8. With both set, the grid
     * gets tags 0, 1, 3, 4, 6 and 7, which is six buttons in two rows.
     */
    private fun createItems(): List<IconTextAdapter.Item> {
        val list: MutableList<IconTextAdapter.Item> = mutableListOf()
        list.add(IconTextAdapter.Item(0, 0, R.string.action_power))
        list.add(IconTextAdapter.Item(1, 0, R.string.effect_tag_lock))
        if (!device.deviceInfo.hasFeatureFlag2()) {
            list.add(IconTextAdapter.Item(2, 0, R.string.effect_tag_drag))
        }

        list.add(IconTextAdapter.Item(3, 0, R.string.effect_tag_blast))
        list.add(IconTextAdapter.Item(4, 0, R.string.effect_tag_clash))

        if (!device.deviceInfo.hasFeatureFlag2()) {
            list.add(IconTextAdapter.Item(5, 0, R.string.effect_tag_force))
        }
        list.add(IconTextAdapter.Item(6, 0, R.string.action_smooth_color))
        list.add(IconTextAdapter.Item(7, 0, R.string.action_tag_step_color))

        if (device.deviceInfo.featureFlags and 0x80 == 0) {
            list.add(IconTextAdapter.Item(8, 0, R.string.action_switch_music))
        }
        return list
    }

    /**
     * The bar runs from 0 to effectCount - 1 and the label is 1-based: effectCount 5 with
     * effectIndex 2 gives max 4 and "3/5". With zero effects, max stays 0, so the label reads over
     * 1.
     */
    private fun updateEffectBar() {
        val bladeState = device.bladeState
        binding.switchEffect.switchBar.max =
            if (bladeState.effectCount > 0) bladeState.effectCount - 1 else 0
        binding.switchEffect.switchBar.progress = bladeState.effectIndex
        binding.switchEffect.switchIdx.text =
            "${binding.switchEffect.switchBar.progress + 1}/${binding.switchEffect.switchBar.max + 1}"
    }

    private fun updateHumBar() {
        val bladeState = device.bladeState

        // humModeMax packs a count in its low seven bits and a custom-slot flag in bit 0x80. With
        // the flag, the bar gets one extra position at the end, because the count is raised by one
        // before the usual minus one.
        val humMaxIdx: Int = bladeState.humModeMax and 0x7F
        val customValid: Boolean = (bladeState.humModeMax and 0x80) != 0

        var count = if (customValid) {
            humMaxIdx + 1
        } else {
            humMaxIdx
        }
        // For 0x85, count becomes 6 and then 5, giving positions 0 to 5. For 0x05, it becomes 4,
        // giving positions 0 to 4 shown as n/5. A zero count is not decremented, so max never goes
        // negative.
        if (count > 0) {
            count--
        }

        binding.humMode.switchBar.max = count

        binding.humMode.switchBar.progress = bladeState.humModeCur
        // Only the last position, and only when the flag is set, is labelled custom; with 0x85,
        // position 2 still shows "3/6".
        if (customValid && count == bladeState.humModeCur) {
            binding.humMode.switchIdx.text = getString(R.string.custom)
        } else {
            binding.humMode.switchIdx.text =
                "${binding.humMode.switchBar.progress + 1}/${binding.humMode.switchBar.max + 1}"
        }
    }

    private fun updatePreonBar() {
        // Hidden under the same flag that drops the drag and force buttons; otherwise it is
        // computed exactly as in updateHumBar.
        if (device.deviceInfo.hasFeatureFlag2()) {
            binding.preonMode.root.visibility = View.GONE
            return
        }
        binding.preonMode.root.visibility = View.VISIBLE

        val bladeState = device.bladeState

        val preonMaxIdx: Int = bladeState.preonModeMax and 0x7F
        val customValid: Boolean = (bladeState.preonModeMax and 0x80) != 0

        var count = if (customValid) {
            preonMaxIdx + 1
        } else {
            preonMaxIdx
        }
        if (count > 0) {
            count--
        }

        binding.preonMode.switchBar.max = count

        binding.preonMode.switchBar.progress = bladeState.preonModeCur
        if (customValid && count == bladeState.preonModeCur) {
            binding.preonMode.switchIdx.text = getString(R.string.custom)
        } else {
            binding.preonMode.switchIdx.text =
                "${binding.preonMode.switchBar.progress + 1}/${binding.preonMode.switchBar.max + 1}"
        }
    }

    private fun updatePstoffBar() {
        if (device.deviceInfo.hasFeatureFlag2()) {
            binding.pstoffMode.root.visibility = View.GONE
            return
        }
        // Bit 0x20 of featureFlags also hides this row, unlike the preon row.
        if (device.deviceInfo.featureFlags and 0x20 != 0) {
            binding.pstoffMode.root.visibility = View.GONE
            return
        }

        binding.pstoffMode.root.visibility = View.VISIBLE

        val bladeState = device.bladeState

        val pstoffMaxIdx: Int = bladeState.pstoffModeMax and 0x7F
        val customValid: Boolean = (bladeState.pstoffModeMax and 0x80) != 0

        var count = if (customValid) {
            pstoffMaxIdx + 1
        } else {
            pstoffMaxIdx
        }
        if (count > 0) {
            count--
        }

        binding.pstoffMode.switchBar.max = count

        binding.pstoffMode.switchBar.progress = bladeState.pstoffModeCur
        if (customValid && count == bladeState.pstoffModeCur) {
            binding.pstoffMode.switchIdx.text = getString(R.string.custom)
        } else {
            binding.pstoffMode.switchIdx.text =
                "${binding.pstoffMode.switchBar.progress + 1}/${binding.pstoffMode.switchBar.max + 1}"
        }
    }

    private fun updateVolumeBar() {
        val saberSettings = device.saberSettings

        binding.switchVolume.switchBar.max = saberSettings.brightness

        binding.switchVolume.switchBar.progress = saberSettings.volumeLevel
        // Adding 0 keeps both numbers raw, not 1-based as on the other rows: volumeLevel 3 with
        // max 10 shows "3/10".
        binding.switchVolume.switchIdx.text =
            "${binding.switchVolume.switchBar.progress + 0}/${binding.switchVolume.switchBar.max + 0}"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A grid with three columns, so nine items fill three rows.
        val manager = GridLayoutManager(context, 3)
        binding.controlList.layoutManager = manager
        binding.controlList.adapter = IconTextAdapter(
            context!!,
            R.layout.fragment_device_control_item,
            createItems(),
            object : IconTextAdapter.OnItemClickListener {
                override fun onItemClick(index: Int) {
                    // This is the row's tag, the Item's first argument, so it stays right when
                    // items were left out in createItems.
                    host.sendAction(index)
                }
            }
        )

        // Each row's callback sends the chosen index and then redraws from the model, so the bar
        // shows whatever the model holds once the host call returns.
        binding.switchEffect.root.bindSwitchRow(R.string.action_switch) {
            host.setEffect(it)
            updateEffectBar()
        }
        binding.switchVolume.root.bindSwitchRow(R.string.action_switch_volume) {
            host.setVolume(it)
            updateVolumeBar()
        }
        binding.humMode.root.bindSwitchRow(R.string.set_hum_mode) {
            host.setHumMode(it)
            updateHumBar()
        }
        binding.preonMode.root.bindSwitchRow(R.string.set_preon_mode) {
            host.setPreonMode(it)
            updatePreonBar()
            // Choosing the custom position of the preon row opens the sound picker for that slot.
            if (isCustomSlot(device.bladeState.preonModeMax, it)) showOverrideDialog(true)
        }
        binding.pstoffMode.root.bindSwitchRow(R.string.set_pstoff_mode) {
            host.setPstoffMode(it)
            updatePstoffBar()
            if (isCustomSlot(device.bladeState.pstoffModeMax, it)) showOverrideDialog(false)
        }
    }

    // The custom slot is the last position, present when the max has bit 0x80 (see updateHumBar).
    private fun isCustomSlot(max: Int, index: Int) = (max and 0x80) != 0 && index == (max and 0x7F)

    // Picks the sound of a custom slot: out is the preon slot, in the pstoff slot. The files are in
    // the current effect's folder, numbered from 1 as the effect bar shows it.
    private fun showOverrideDialog(out: Boolean) {
        val folder = (device.bladeState.effectIndex + 1).toString()
        // The dialog's answer comes back through BoolIntCallback, which passes the same out flag,
        // the enabled choice and the number to host.overrideSound.
        ConfirmDialog(requireContext(), R.layout.override_setting_dialog, android.R.string.cancel, android.R.string.ok,
            OverrideSettingCallback(out, Ref.ObjectRef(), Ref.ObjectRef(), requireContext(), folder,
                BoolIntCallback { enabled, number -> host.overrideSound(out, enabled, number) }))
    }

    /**
     * Looks up prev, bar, next and label by id inside this row, so each of the five included row
     * layouts must have those ids. Prev and next get the same bar and callback, with 0 for prev
     * and 1 for next.
     */
    private fun View.bindSwitchRow(name: Int, listener: IndexSelectListener) {
        val switchPrev: ImageView = findViewById(R.id.switch_prev)
        val switchBar: SeekBar = findViewById(R.id.switch_bar)
        switchPrev.setOnClickListener(SeekStepListener(switchBar, listener, 0))

        val switchNext: ImageView = findViewById(R.id.switch_next)
        switchNext.setOnClickListener(SeekStepListener(switchBar, listener, 1))

        val switchBtn: TextView = findViewById(R.id.switch_btn)
        switchBtn.text = context.getString(name)

        switchBar.setOnSeekBarChangeListener(ProgressStopListener(listener, switchBar))
    }

    /**
     * Reports only when a drag ends, so a drag sends one command at release instead of one per
     * step. Because onProgressChanged does nothing, setting progress in the update methods never
     * sends anything back to the host.
     */
    class ProgressStopListener(
        private val listener: IndexSelectListener,
        private val switchBar: SeekBar,
    ) : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // Reads the bar given at construction, which bindSwitchRow makes the same bar that
            // fires this event.
            listener.onIndexSelected(switchBar.progress)
            Log.e("TAG", "onStopTrackingTouch")
        }
    }

    /**
     * Being a fun interface lets the bindSwitchRow calls pass plain lambdas.
     */
    fun interface IndexSelectListener {
        fun onIndexSelected(index: Int)
    }

}
