/*
 * Robolectric test that drives the user-action rule dialogs end to end. openList empties the rule
 * lists and opens the dialog from the More page. edit opens a rule editor through the add button
 * or a row's edit or delete button. select and click change spinners and press buttons. The one
 * test ends by comparing the frame the device stub received when the list was confirmed. Every
 * helper returns or acts on ShadowDialog's latest dialog, so calls must follow the order in which
 * dialogs open.
 */
package app.anim.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.light.MoreFragmentTest;
import stubs.device.DeviceStub;
import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class UserActionDialogListenerTest {

    static void select(Dialog dialog, int row, int position) {
        ((Spinner) dialog.findViewById(row).findViewById(R.id.list)).setSelection(position);
        // Idling the main looper lets the spinner's selection callback, which is delivered on that
        // looper, run before the next step reads or changes the editor.
        ShadowLooper.idleMainLooper();
    }

    static void click(AppHost host, Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        host.idle(100);
    }

    /** The editor of a new rule (row -1) or of a row (button 0); button 1 deletes the row. */
    static Dialog edit(AppHost host, Dialog list, int row, int button) {
        if (row < 0) {
            click(host, list, R.id.action_add);
        } else {
            RecyclerView rv = list.findViewById(R.id.list);
            // The RecyclerView is measured and laid out by hand at 720x1280 so its view holders
            // exist; without a layout, findViewHolderForAdapterPosition would find no holder and
            // the cast row would be null.
            rv.measure(0, 0);
            rv.layout(0, 0, 720, 1280);
            UserActions.ActionListPanel.RowHolder h = (UserActions.ActionListPanel.RowHolder) rv.findViewHolderForAdapterPosition(row);
            (button == 0 ? h.getEdit() : h.getDelete()).performClick();
            host.idle(100);
        }
        return ShadowDialog.getLatestDialog();
    }

    static Dialog openList(AppHost host) {
        // Every list in UserActions.actionLists is cleared first, because that static state could
        // otherwise carry rules from an earlier run and break the empty-view check below.
        UserActions.actionLists.forEach(java.util.List::clear);
        return MoreFragmentTest.clickMoreRow(host, 3);
    }

    @Test
    public void addEditDeleteOnPagesThenOkSendsFrame() throws Exception {
        DeviceStub.Settings settings = new DeviceStub.Settings();
        settings.featureFlags |= 0x08; // second key: its state row shows and is packed
        try (AppHost host = AppHost.start(null, settings, true)) {
            Dialog list = openList(host);
            assertEquals(View.VISIBLE, list.findViewById(R.id.user_actions_empty).getVisibility());
            // Page 1: event 1 forces both keys to state 1; key code 1; action position 2 is action 27.
            Dialog edit = edit(host, list, -1, 0);
            assertEquals(View.VISIBLE, edit.findViewById(R.id.edit_k2_st).getVisibility());
            select(edit, R.id.edit_event, 1);
            select(edit, R.id.edit_param1, 1);
            select(edit, R.id.edit_action, 2);
            click(host, edit, R.id.btn2);
            assertEquals(View.GONE, list.findViewById(R.id.user_actions_empty).getVisibility());
            // Page 3: a twist rule (event 7, direction 1, action position 1 = action 1), and a rule
            // deleted again.
            ((Spinner) list.findViewById(R.id.power_state_list)).setSelection(2);
            edit = edit(host, list, -1, 0);
            select(edit, R.id.edit_event, 7);
            select(edit, R.id.edit_param1, 1);
            select(edit, R.id.edit_action, 1);
            click(host, edit, R.id.btn2);
            edit = edit(host, list, -1, 0);
            select(edit, R.id.edit_event, 6);
            click(host, edit, R.id.btn2);
            // Position 1 is the rule added last on this page, so deleting it leaves the twist rule
            // alone at position 0, which the next edits open.
            edit(host, list, 1, 1);
            // Edit the twist rule to blade direction 2; a cancelled edit changes nothing.
            edit = edit(host, list, 0, 0);
            select(edit, R.id.edit_bl_dir, 2);
            click(host, edit, R.id.btn2);
            edit = edit(host, list, 0, 0);
            select(edit, R.id.edit_bl_dir, 1);
            click(host, edit, R.id.btn1);
            // A compared value of 256 does not fit the rule's byte: refused with a message.
            edit = edit(host, list, -1, 0);
            select(edit, R.id.edit_event, 2);
            // Each click on the value row's next button steps the compared value once, so the loop
            // count sets the value that must be refused.
            for (int i = 0; i < 256; i++) {
                edit.findViewById(R.id.edit_param3).findViewById(R.id.switch_next).performClick();
            }
            click(host, edit, R.id.btn2);
            // The refusal is seen only through the latest toast text, compared with the app's own
            // string resource.
            assertEquals(host.activity.getString(R.string.user_custom_value_invalid), ShadowToast.getTextOfLatestToast());
            // btn2 of the list dialog confirms all pages at once; the half-second idle gives the
            // frame time to reach the device stub.
            click(host, list, R.id.btn2);
            host.idle(500);
            // The whole stored frame is compared, so any trace of the deleted rule, the cancelled
            // edit or the refused value would make this fail.
            assertArrayEquals(new byte[]{(byte) 0x80, (byte) 0x80, 1, 0, 1, 0, 1, 0,
                    0, 27, 1 | 1 << 2, 1, 0, 1, 0, 0,
                    2, 1, 0, 7, 2, 1, 0, 0}, host.device.firmware.userActions);
        }
    }
}
