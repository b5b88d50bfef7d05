/*
 * Adapter for scanned Bluetooth devices: each row shows the device name and an identifier. The
 * identifier is the first six bytes of the manufacturer-specific record (type 0xFF) in the scan
 * record, written as colon-separated hex. When that record is missing or shorter than six bytes,
 * the device address is shown instead.
 */
package app.light;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ztcx.saberx.R;

import java.util.Arrays;

import bledata.BluetoothDevice;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceListAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {
  /**
   * One buffer shared by all rows. Only its first six bytes are read, and they are overwritten
   * whenever a long enough record is found, so bytes from an earlier row never show.
   */
  public byte[] outBuffer;

  @Override
  public void convert(BaseViewHolder holder, BluetoothDevice device) {
    Intrinsics.checkNotNullParameter(device, "item");
    ((TextView) holder.getView(R.id.txtDeviceName)).setText(device.getName());
    TextView macView = (TextView) holder.getView(R.id.txtDeviceMac);
    byte[] scanRecord = device.scanRecord;
    Intrinsics.checkNotNullExpressionValue(scanRecord, "item.scanRecord");
    byte[] out = outBuffer;
    Intrinsics.checkNotNullParameter(out, "out");
    // Walk the advertising records and copy the manufacturer specific data (type 0xFF)
    int index = 0;
    int length = 0;
    while (index < scanRecord.length) {
      // Each record is a length byte followed by a type byte and data; the length counts the type
      // plus the data. A zero length ends the records.
      length = scanRecord[index] & 0xFF;
      if (length == 0) {
        break;
      }
      index++;
      if (index >= scanRecord.length) {
        length = 0;
        break;
      }
      if (scanRecord[index] == -1) {
        int start = index + 1;
        length--;
        // Example: the bytes 07 FF a b c d e f give start 2 and length 6, so six data bytes are
        // copied. The copy is also clamped to the buffer size and to the bytes left in the scan
        // record.
        length = Math.min(length, Math.min(out.length, scanRecord.length - start));
        kotlin.collections.ArraysKt.copyInto(scanRecord, out, 0, start, start + length);
        break;
      }
      index += length;
      // length is reset to 0 whenever the walk runs past the end, so the check below falls back to
      // the address.
      if (index >= scanRecord.length) {
        length = 0;
        break;
      }
    }

    String text;
    // A length above 5 only survives the loop when a 0xFF record with at least six data bytes was
    // copied.
    if (length > 5) {
      String format = "%02X:%02X:%02X:%02X:%02X:%02X";
      Object[] args = new Object[]{
              Byte.valueOf(outBuffer[0]), Byte.valueOf(outBuffer[1]),
              Byte.valueOf(outBuffer[2]), Byte.valueOf(outBuffer[3]),
              Byte.valueOf(outBuffer[4]), Byte.valueOf(outBuffer[5])
      };
      text = String.format(format, Arrays.copyOf(args, 6));
      Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
    } else {
      text = device.getAddress();
    }

    macView.setText(text);
  }

  public DeviceListAdapter() {
    super(R.layout.bluetooth_listview_item, null);
    outBuffer = new byte[32];
  }
}
