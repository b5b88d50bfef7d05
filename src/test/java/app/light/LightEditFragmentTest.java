/*
 * Robolectric tests that drive the light editor from the light menu. menu picks an item in the
 * select fragment and an effect in the dialog that follows; addStyle adds an anim by opcode;
 * pickDelay sets a delay on the wheel dialog; words serialises the editor's anims. Every UI step
 * goes through click, which asserts the click was handled and idles the host, and until waits on
 * the device stub or the file system. The long test follows one light through create, save, list,
 * push, load from the device and removal, reusing the word arrays from earlier steps.
 */
package app.light;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.AnimStyleBase;
import app.ui.WaveRandomStyleEditor;
import com.light.lightapk.MainActivity;
import com.contrarywind.view.WheelView;
import com.ztcx.saberx.R;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.device.DeviceStub;
import stubs.host.AppHost;

/** The light editor from the app's start: new, edit, save, list, preview, push, load, remove, delete. */
@RunWith(RobolectricTestRunner.class)
public class LightEditFragmentTest {
    private AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void userMakesSavesEditsPushesLoadsAndDeletesLights() throws Exception {
        host = AppHost.start(null, new DeviceStub.Settings(), true);
        host.activity.binding.menuLight.performClick();
        host.idle(300);

        // New light for "hum" (effect 1) with three anims of different styles.
        menu(0, 1);
        LightEditFragment ed = editor();
        addStyle(ed, 2);                       // colour blink: its first colour from the palette
        Dialog colours = dialog();
        // Picks the first colour slot, then palette entry 3 in the dialog that opens over it, then
        // confirms the colour dialog.
        click(list(colours.findViewById(R.id.color_list), 0));
        click(list(dialog().findViewById(R.id.list), 3));
        click(colours.findViewById(R.id.btn2));
        addStyle(ed, 5);                       // breath: delay on the wheel, brightness on its seek row
        Dialog breath = dialog();
        // Two seconds plus five 20 ms steps give 2100 ms, which the assertion on anim 2 below
        // checks.
        pickDelay(breath, 2, 5);
        click(breath.findViewById(R.id.breath_brightness_s).findViewById(R.id.switch_next));
        click(breath.findViewById(R.id.btn2));
        addStyle(ed, 10);                      // fire with its defaults
        click(dialog().findViewById(R.id.btn2));
        // The added anims sit at indexes 1 to 3 in the order they were added, so fire is index 3
        // and breath index 2.
        assertEquals(10, ed.anims.get(3).getOpcode());
        assertEquals(2100, ed.anims.get(2).getDelay());
        int[] made = words(ed);
        // made is the editor's serialised form; the stub's preview must come to equal it exactly.
        until(() -> Arrays.equals(host.device.firmware.preview, made));   // live preview

        // Save: a new numbered effect file with those words.
        click(ed.binding.save);
        File light = new File(FileUtils.buildDirPath(host.activity, "light"), "hum100.zt");
        // fileWords reads the saved file back, so the saved words must match the editor's words
        // one for one.
        assertArrayEquals(made, fileWords(light));
        assertEquals("hum100", ed.binding.lightInfo.getText().toString());

        // A change, then back: the save prompt saves it; the next back leaves.
        click(list(ed.binding.animList, 3).findViewById(R.id.root));
        Dialog fire = dialog();
        // One second and no steps: the fire anim's delay becomes 1000 ms, the change the save
        // prompt must catch.
        pickDelay(fire, 1, 0);
        click(fire.findViewById(R.id.anim_faq));                              // its FAQ, shown once
        click(dialog().findViewById(R.id.btn2));
        // The FAQ's shown flag is stored per opcode in the preference file, here under
        // faq_showed_10 for fire.
        assertTrue(host.activity.getSharedPreferences("preference", 0).getBoolean("faq_showed_10", false));
        click(fire.findViewById(R.id.btn2));
        // Back with unsaved changes opens the save prompt rather than leaving; its btn2 saves, so
        // the file then matches the changed words.
        click(ed.binding.back);
        assertEquals(host.activity.getString(R.string.light_save_confirm),
                ((TextView) dialog().findViewById(R.id.anim_title)).getText().toString());
        click(dialog().findViewById(R.id.btn2));
        int[] changed = words(ed);
        assertArrayEquals(changed, fileWords(light));
        click(ed.binding.back);
        // The second back finds nothing unsaved and closes the editor, so no LightEditFragment
        // remains.
        assertNull(editor());

        // The local list for hum holds the prebuilt light and the new one; open, change, push.
        until(() -> new File(light.getParent(), "hum001.zt").exists());      // unpacked at start
        menu(1, 1);
        RecyclerView lights = (RecyclerView) find(LightListFragment.class).binding.title;
        // Both files are listed by name without the .zt extension, the prebuilt one first.
        assertEquals(Arrays.asList("hum001", "hum100"), names(lights));
        click(list(lights, 1).findViewById(R.id.light_edit));
        ed = editor();
        // Opening from the local list puts the editor in mode 1; loading from the device later
        // gives mode 2.
        assertEquals(1, ed.state.mode);
        assertArrayEquals(changed, words(ed));
        click(list(ed.binding.animList, 1).findViewById(R.id.root));
        Dialog blink = dialog();
        pickDelay(blink, 3, 0);
        click(blink.findViewById(R.id.btn2));
        int[] pushed = words(ed);
        click(ed.binding.push);
        // Pushing is asynchronous, so the test waits for key 1 to appear in the stub's lights
        // before comparing the words.
        until(() -> host.device.firmware.lights.containsKey(1));
        assertArrayEquals(pushed, host.device.firmware.lights.get(1));
        click(ed.binding.save);
        click(ed.binding.back);
        // Saving before back keeps the file equal to what was pushed, so the light loaded from the
        // device later matches it too.
        assertArrayEquals(pushed, fileWords(light));
        click(list(lights, 1).findViewById(R.id.light_preview));           // preview from the list
        until(() -> Arrays.equals(host.device.firmware.preview, pushed));

        // Delete hum001 locally.
        click(list(lights, 0).findViewById(R.id.light_delete));
        // btn2 confirms the delete prompt; the file and its list row must both be gone.
        click(dialog().findViewById(R.id.btn2));
        assertFalse(new File(light.getParent(), "hum001.zt").exists());
        assertEquals(Arrays.asList("hum100"), names(lights));
        click((View) ((binding.TitleBarBinding) find(LightListFragment.class).binding.back).back);

        // Load hum back from the device, then remove it there.
        menu(2, 1);
        // Loading from the device is asynchronous, so the editor is awaited before its mode and
        // words are read.
        until(() -> editor() != null);
        assertEquals(2, editor().state.mode);
        assertArrayEquals(pushed, words(editor()));
        // A rotation re-creates the editor with the light it showed.
        host.controller.recreate();
        host.idle(300);
        assertEquals(2, editor().state.mode);
        assertArrayEquals(pushed, words(editor()));
        click(editor().binding.back);
        menu(3, 1);
        // Item 3 removes the light from the device: the stub loses key 1, and a toast naming the
        // light appears.
        until(() -> !host.device.firmware.lights.containsKey(1));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("hum"));
    }

    @Test
    public void randomWaveSpeedAtItsMaximumReadsBackWithoutReverse() throws Exception {
        host = AppHost.start(null, new DeviceStub.Settings(), true);
        host.activity.binding.menuLight.performClick();
        host.idle(300);
        menu(0, 1);
        LightEditFragment ed = editor();
        addStyle(ed, 23);
        Dialog wave = dialog();
        SeekBar speed = wave.findViewById(R.id.wave_speed).findViewById(R.id.progress);
        speed.setProgress(speed.getMax());
        click(wave.findViewById(R.id.btn2));
        // Loaded again as a saved light is: the speed stays and the reverse bit stays clear.
        WaveRandomStyleEditor read = (WaveRandomStyleEditor) MainActivity.readAnims(words(ed), 0).get(1);
        assertEquals(speed.getMax(), read.speed);
        // The packed maximum speed must read back unchanged, with reverse still 0.
        assertEquals(0, read.reverse);
    }

    private void menu(int item, int effect) {
        // Rows are matched by their view tag, not by position, and the dialog that follows picks
        // the effect the same way.
        clickTag(find(LightEditSelectFragment.class).getView().findViewById(R.id.list), item);
        clickTag(dialog().findViewById(R.id.list), effect);
    }

    private void addStyle(LightEditFragment ed, int opcode) {
        click(list(ed.binding.animList, 0).findViewById(R.id.add));
        int position = 0;
        while (AnimStyleBase.styleEntries.get(position).id != opcode) position++;
        click(list(dialog().findViewById(R.id.list), position));
    }

    /** Picks the base delay of an anim's options on its wheel: seconds and 20 ms steps. */
    private void pickDelay(Dialog options, int seconds, int steps) {
        // Clicking the base delay's integer field opens the wheel dialog, which the next line
        // takes as the latest dialog.
        click(options.findViewById(R.id.base_delay).findViewById(R.id.integer));
        Dialog wheel = dialog();
        ((WheelView) wheel.findViewById(R.id.num_picker)).setCurrentItem(seconds);
        ((WheelView) wheel.findViewById(R.id.num_picker2)).setCurrentItem(steps);
        click(wheel.findViewById(R.id.btn2));
    }

    private LightEditFragment editor() {
        return find(LightEditFragment.class);
    }

    private <T> T find(Class<T> type) {
        T found = null;
        for (Fragment f : host.controller.get().getSupportFragmentManager().getFragments()) {
            // Keeps the last matching fragment in the manager's list, or null when none matches.
            if (type.isInstance(f)) found = type.cast(f);
        }
        return found;
    }

    private View list(View rv, int position) {
        ((RecyclerView) rv).scrollToPosition(position);
        host.idle(100);
        return ((RecyclerView) rv).findViewHolderForAdapterPosition(position).itemView;
    }

    private void clickTag(View rv, int tag) {
        for (int p = 0; p < ((RecyclerView) rv).getAdapter().getItemCount(); p++) {
            View row = list(rv, p);
            // Integer.valueOf(tag).equals compares against the row's tag object, so a row whose
            // tag is not an Integer never matches.
            if (Integer.valueOf(tag).equals(row.getTag())) {
                click(row);
                return;
            }
        }
        // Reached only when no row carries the tag, failing the test.
        fail();
    }

    private void click(View view) {
        // performClick returns false when no click listener handled the click, so a dead button
        // fails here rather than at a later check.
        assertTrue(view.performClick());
        host.idle(300);
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private void until(BooleanSupplier condition) {
        host.idleUntil(condition);
        // The condition is checked again after idling, so the test fails if it still does not hold
        // once idleUntil returns.
        assertTrue(condition.getAsBoolean());
    }

    private List<String> names(RecyclerView lights) {
        List<String> names = new ArrayList<>();
        for (int p = 0; p < lights.getAdapter().getItemCount(); p++) names.add(((TextView) list(lights, p).findViewById(R.id.name)).getText().toString());
        return names;
    }

    private static int[] words(LightEditFragment ed) {
        int[] words = new int[4096];
        // writeAnims fills the 4096-word buffer and returns the count written; copyOf trims to
        // that count, so at most 4096 words are compared.
        return Arrays.copyOf(words, new AnimDataSource(ed).writeAnims(words, 0));
    }

    /** An effect file: "ZT", the word count (16-bit), the words (32-bit), little-endian. */
    private static int[] fileWords(File file) throws Exception {
        ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals('Z', in.get());
        assertEquals('T', in.get());
        // & 0xFFFF reads the 16-bit count as unsigned, so a count above 32767 does not turn
        // negative.
        int[] words = new int[in.getShort() & 0xFFFF];
        in.asIntBuffer().get(words);
        // Example: 3 words make 2 + 2 + 12 = 16 bytes, so any trailing bytes after the words fail
        // this check.
        assertEquals(4 + 4 * words.length, file.length());
        return words;
    }
}
