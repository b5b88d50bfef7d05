/*
 * Checks the text the bind screen's list adapter writes into a row for a platform Bluetooth device
 * combined with raw advertisement bytes. Three records cover an id taken from the advert and the
 * two cases that fall back to the MAC.
 */
package app.light;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ztcx.saberx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A row of the bind screen's list shows the device id of the advert, or else the MAC. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListAdapterTest {

    @Test
    public void rowShowsAdvertIdElseMac() {
        DeviceListAdapter adapter = new DeviceListAdapter();
        // getRemoteDevice with a fixed address gives a device whose MAC is the expected fallback
        // text.
        BluetoothDevice phoneDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:4F:33:6A:10:01");
        // Flags, service abf0, then manufacturer data: id 4C:42:53:00:00:AB and a check byte.
        byte[] advert = {2, 1, 6, 3, 3, (byte) 0xF0, (byte) 0xAB, 8, -1, 0x4C, 0x42, 0x53, 0, 0, (byte) 0xAB, 0x7F, 0};
        assertEquals("4C:42:53:00:00:AB", row(adapter, phoneDevice, advert));
        // Manufacturer data shorter than an id, or none at all: the MAC.
        assertEquals("C4:4F:33:6A:10:01", row(adapter, phoneDevice, new byte[]{2, 1, 6, 5, -1, 1, 2, 3, 4, 0}));
        assertEquals("C4:4F:33:6A:10:01", row(adapter, phoneDevice, new byte[]{2, 1, 6, 0, 0, 0}));
    }

    private static String row(DeviceListAdapter adapter, BluetoothDevice device, byte[] record) {
        // A new item view is inflated for every call, so text left by an earlier convert cannot
        // pass a later check.
        BaseViewHolder holder = new BaseViewHolder(View.inflate(RuntimeEnvironment.getApplication(), R.layout.bluetooth_listview_item, null));
        // The adapter is given the app's bledata.BluetoothDevice, built from the platform device
        // and the record bytes.
        adapter.convert(holder, new bledata.BluetoothDevice(device, record));
        return ((TextView) holder.getView(R.id.txtDeviceMac)).getText().toString();
    }
}
