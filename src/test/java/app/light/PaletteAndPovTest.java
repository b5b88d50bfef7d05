/*
 * Robolectric tests of the light editor's colour palette and the POV picture screen, run against a
 * DeviceStub and the host's local server. Each test opens a screen through clickMenuItem and waits
 * with awaitServer for the picture-list call to finish. It then reads what the firmware stub
 * received: colourCommands filters commands whose first word is 17, and lights and preview hold
 * pushed word arrays. For the POV tests, a temporary data directory with pov/<n>.png files makes
 * up the server's picture list.
 */
package app.light;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.AnimStyleBase;
import http.ApiClientHolder;
import okhttp3.OkHttpClient;
import pv.PvItem;
import pv.PvItemAdapter;
import stubs.device.DeviceStub;
import stubs.host.AppHost;

/** The palette (blade colour, debounced) and the POV screen (server's picture list, push with angle). */
@RunWith(RobolectricTestRunner.class)
public class PaletteAndPovTest {
    /**
     * Started by each test and closed in tearDown; it stays null if a test failed before starting
     * it, hence the null check there.
     */
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.close();
        }
    }

    /** Opens the light editor menu and clicks the item carrying tag; false if there is none. */
    private boolean clickMenuItem(int tag) {
        host.activity.binding.menuLight.performClick();
        host.idle(500);
        // The menu list lives in the pager, and items are matched by their index field, not by
        // their position.
        RecyclerView menu = host.activity.binding.pager.findViewById(R.id.list);
        List<IconTextAdapter.Item> items = ((IconTextAdapter) menu.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).index == tag) {
                // Scrolling first makes the row be laid out, since only attached children can be
                // found and clicked below.
                menu.scrollToPosition(i);
                host.idle(100);
                for (int c = 0; c < menu.getChildCount(); c++) {
                    // Rows carry their item index as a view tag, so a boxed equals comparison
                    // finds the row for tag.
                    if (Integer.valueOf(tag).equals(menu.getChildAt(c).getTag())) {
                        menu.getChildAt(c).performClick();
                        host.idle(300);
                        return true;
                    }
                }
            }
        }
        // False when no item has that index, for example when the device lacks the POV feature and
        // item 8 is not offered.
        return false;
    }

    /** Runs the main looper until the app's server calls are done and their callbacks ran. */
    private void awaitServer() {
        // callFactory is cast to OkHttpClient so its dispatcher's call counts can be polled.
        OkHttpClient client = (OkHttpClient) ApiClientHolder.apiClient.callFactory();
        // The first short idle lets the screen enqueue its call; otherwise a count of zero could
        // be read before the request starts.
        host.idle(50);
        host.idleUntil(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        // Once the dispatcher is empty, response callbacks may still be posted to the main looper;
        // this idle runs them.
        host.idle(50);
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the last argument is the meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private List<int[]> colourCommands() {
        List<int[]> out = new ArrayList<>();
        for (int[] c : host.device.firmware.received) {
            if (c[0] == 17) {
                out.add(c);
            }
        }
        return out;
    }

    @Test
    public void pickedColourReachesTheDeviceOnceChangesStop() throws Exception {
        host = AppHost.start(null, new DeviceStub.Settings(), true);
        assertTrue(clickMenuItem(4));
        View picker = host.activity.findViewById(R.id.colorPicker);
        // The count is taken before the drag because opening the palette may already have sent
        // colour commands.
        int before = colourCommands().size();
        float w = picker.getWidth();
        // A drag: the moves come faster than 50 ms apart, so only where it stops is sent.
        touch(picker, MotionEvent.ACTION_DOWN, 0, 1);
        touch(picker, MotionEvent.ACTION_MOVE, w / 6, 1);
        touch(picker, MotionEvent.ACTION_UP, w / 3, 1);
        // 300 ms outlasts the debounce, so the final colour must be sent exactly once.
        host.idle(300);
        List<int[]> sent = colourCommands();
        assertEquals(before + 1, sent.size());
        String shown = ((TextView) host.activity.findViewById(R.id.color_value)).getText().toString();
        // The shown value is a comma-separated r,g,b list.
        int[] rgb = Arrays.stream(shown.split(",")).mapToInt(Integer::parseInt).toArray();
        // At a third of the width the picker is expected to give red 0 and green above 200.
        assertEquals(0, rgb[0]);
        assertTrue(rgb[1] > 200);
        // The command packs red into the low byte, green above it and blue above that; for example
        // 0,255,0 gives 255 << 8 = 65280.
        assertArrayEquals(new int[]{17, rgb[0] | rgb[1] << 8 | rgb[2] << 16}, sent.get(sent.size() - 1));
        // The stub decodes the command back into channels, which must equal the shown ones.
        assertArrayEquals(rgb, new int[]{host.device.firmware.red, host.device.firmware.green, host.device.firmware.blue});
    }

    @Test
    public void povPictureFromTheServerListReachesTheDeviceWithItsAngle() throws Exception {
        File data = Files.createTempDirectory("pov").toFile();
        File pov = new File(data, "pov");
        assertTrue(pov.mkdir());
        // Each file holds one byte, because only the names matter to the list.
        for (int n : new int[]{1, 3, 5, 6, 7, 8, 9}) {
            Files.write(new File(pov, n + ".png").toPath(), new byte[]{1});
        }
        // data becomes the server's directory, so its pov folder is what the list call reads.
        host = AppHost.start(data, new DeviceStub.Settings(), true);
        assertTrue(clickMenuItem(8));
        // A rotation re-creates the screen; the POV page asks the server again and pushes to the device.
        host.controller.recreate();
        awaitServer();
        View screen = host.controller.get().findViewById(R.id.fragment_container);
        RecyclerView grid = screen.findViewById(R.id.list);
        PvItemAdapter adapter = (PvItemAdapter) grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (PvItem item : adapter.getItems()) {
            names.add(item.name);
        }
        // "1,3,5-9" with the range expanded
        assertEquals(Arrays.asList("1", "3", "5", "6", "7", "8", "9"), names);

        View degree = screen.findViewById(R.id.degree);
        SeekBar bar = degree.findViewById(R.id.progress);
        TextView input = degree.findViewById(R.id.input);
        // The angle starts at 90, and the bar spans 330 steps.
        assertEquals("90", input.getText().toString());
        assertEquals(330, bar.getMax());
        bar.setProgress(150);
        // switch_next steps the angle from where setProgress left it, and 181 is then expected.
        degree.findViewById(R.id.switch_next).performClick();
        assertEquals("181", input.getText().toString());

        // Child 3 of [1, 3, 5, 6, ...] is picture 6, the number expected in the pushed words.
        grid.getChildAt(3).performClick();
        host.idle(100);
        assertTrue(grid.getChildAt(3).isSelected());
        screen.findViewById(R.id.push).performClick();
        // Waits until the push lands in the stub's light slot 1.
        host.idleUntil(() -> host.device.firmware.lights.get(1) != null);
        int[] words = host.device.firmware.lights.get(1);
        assertNotNull(words);
        // The POV entry fills the last eight words, so at points at its opcode and at + 4 at the
        // picture number.
        int at = words.length - 8;
        // POV anim: opcode 30, mode, delay, duration, then picture 6 at 181 degrees; then 255
        assertEquals(30, words[at]);
        assertArrayEquals(new int[]{6, 181, 0, 255}, Arrays.copyOfRange(words, at + 4, words.length));
    }

    /**
     * Scrolling and idling first gives position a bound view holder; otherwise
     * findViewHolderForAdapterPosition returns null.
     */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void povStyleInTheEditorTakesThePickedPicture() throws Exception {
        File data = Files.createTempDirectory("pov").toFile();
        assertTrue(new File(data, "pov").mkdir());
        Files.write(new File(data, "pov/4.png").toPath(), new byte[]{1});
        Files.write(new File(data, "pov/7.png").toPath(), new byte[]{1});
        host = AppHost.start(data, new DeviceStub.Settings(), true);
        host.activity.binding.menuLight.performClick();
        host.idle(500);
        // New light for the first effect, then a frame with the POV style added to it
        row(host.activity.binding.pager.findViewById(R.id.list), 1).performClick();
        host.idle(100);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.list), 0).performClick();
        host.idle(500);
        LightEditFragment editor = (LightEditFragment) host.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        row(editor.binding.animList, 0).findViewById(R.id.add).performClick();
        host.idle(100);
        int pov = 0;
        // The dialog row is taken as the index of the entry with id 30 in styleEntries; with no
        // such entry the loop runs off the list and get throws.
        while (AnimStyleBase.styleEntries.get(pov).id != 30) {
            pov++;
        }
        row(ShadowDialog.getLatestDialog().findViewById(R.id.list), pov).performClick();
        host.idle(100);
        Dialog options = ShadowDialog.getLatestDialog();
        // The options dialog asks the server for the picture list, so its grid is read only after
        // that call is done.
        awaitServer();
        RecyclerView grid = options.findViewById(R.id.list);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Picture 7 is at position 1 of the two-file list [4, 7].
        grid.getChildAt(1).performClick();
        // The wait below compares arrays by reference, so any newly stored preview array ends it.
        int[] before = host.device.firmware.preview;
        options.findViewById(R.id.btn2).performClick();
        host.idleUntil(() -> host.device.firmware.preview != before);
        int[] words = host.device.firmware.preview;
        assertNotNull(words);
        int at = words.length - 8;
        assertEquals(30, words[at]);
        // No angle was chosen, so the default 90 is sent.
        assertArrayEquals(new int[]{7, 90, 0, 255}, Arrays.copyOfRange(words, at + 4, words.length));
    }

    @Test
    public void emptyOrFailingListLeavesTheGridEmptyAndAFailureIsLogged() throws Exception {
        File data = Files.createTempDirectory("pov").toFile();
        assertTrue(new File(data, "pov").mkdir());
        host = AppHost.start(data, new DeviceStub.Settings(), true);
        // Start-up logs are cleared so that only this screen's queryPvList entries are counted.
        ShadowLog.clear();
        assertTrue(clickMenuItem(8));
        awaitServer();
        RecyclerView grid = host.activity.findViewById(R.id.fragment_container).findViewById(R.id.list);
        // An empty pov folder yields an empty grid and no error log.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertTrue(ShadowLog.getLogsForTag("queryPvList").isEmpty());

        // The screen is left and the server closed, so reopening the screen makes the list call
        // fail.
        host.activity.getSupportFragmentManager().popBackStackImmediate();
        host.server.close();
        assertTrue(clickMenuItem(8));
        awaitServer();
        grid = host.activity.findViewById(R.id.fragment_container).findViewById(R.id.list);
        assertEquals(0, grid.getAdapter().getItemCount());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("queryPvList");
        // Exactly one error must be logged, and its message starts with "fail:".
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertTrue(logs.get(0).msg, logs.get(0).msg.startsWith("fail:"));
    }

    @Test
    public void povScreenIsOfferedOnlyWhenTheDeviceHasThePovFeature() throws Exception {
        DeviceStub.Settings settings = new DeviceStub.Settings();
        // With no feature bits set, the POV menu item (index 8) must not be in the menu.
        settings.featureFlags = 0;
        host = AppHost.start(null, settings, true);
        assertFalse(clickMenuItem(8));
    }
}
