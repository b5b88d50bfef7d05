/*
 * Keeps BleConnectionManager in step with one BLE connection. Start, failure, service discovery
 * and disconnect each update the shared connection flags and device, then notify the manager's UI
 * callback. After a failure, or a disconnect with isActive false, it reconnects when autoReconnect
 * is set. After discovery it copies the manufacturer-specific advertisement payload into the
 * manager's byteBuffer, passes it to JNIProxy.f18 and formats deviceId from the first six bytes.
 * It then requests MTU 512 and subscribes to abf1 notifications, queuing each timeout message
 * before its request. It ends by starting deviceInfoPoller.
 */
package app.ui;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Build;
import android.os.Handler;

import com.light.lightapk.JNIProxy;

import kotlin.collections.ArraysKt;
import bledata.BluetoothDevice;
import blecallback.BaseGattCallback;
import bleconnection.ConnectionInfo;
import bleconnection.GattHelper;
import bleexception.BleException;
import bleexception.BleFailure;
import blemanager.BleManager;

import java.util.Arrays;

/**
 * Connection lifecycle listener for BleConnectionManager. Each callback first sets
 * deviceConnected, connecting and device, so the manager's state matches the link before its UI
 * callback runs.
 */
public final class GattConnectCallback extends BaseGattCallback {
    public final BleConnectionManager manager;

    @Override
    public void onConnectFail(BluetoothDevice bleDevice, BleException exception) {
        this.manager.log("FastBLE", "onConnectFail:" + exception.toString());
        this.manager.deviceConnected = false;
        this.manager.connecting = false;
        this.manager.device = null;
        this.manager.callback.onConnectResult(false, bleDevice);
        // Retries with the manager's scan timeout only when autoReconnect is set; otherwise the
        // failure is final.
        if (this.manager.autoReconnect) {
            this.manager.reconnect(this.manager.scanTimeoutMs);
        }
    }

    public GattConnectCallback(BleConnectionManager manager) {
        super();
        this.manager = manager;
    }

    /**
     * Runs after service discovery. It derives deviceId from the advertisement, requests a larger
     * MTU, enables updates on abf1, then schedules deviceInfoPoller.
     */
    @Override
    public void onServicesDiscovered(BluetoothDevice bleDevice, BluetoothGatt gatt, int status) {
        byte[] scanRecord = bleDevice.scanRecord;
        // out is the manager's byteBuffer, the same array BleCommandSender.getBytes returns, so
        // this parse overwrites it in place.
        byte[] out = this.manager.byteBuffer;
        // Copy the payload of the manufacturer-specific AD structure (type 0xFF) out of the scan record
        int pos = 0;
        while (pos < scanRecord.length) {
            // Each AD structure is a length byte covering type plus data. A length of 0 marks
            // padding and ends the walk.
            int length = scanRecord[pos] & 0xFF;
            if (length == 0) {
                break;
            }
            int typePos = pos + 1;
            // Stops if the record ends right after a length byte.
            if (typePos >= scanRecord.length) {
                break;
            }
            // -1 is 0xFF as a signed byte, the manufacturer-specific type.
            if (scanRecord[typePos] == -1) {
                int dataStart = typePos + 1;
                // Data ends at the end of the structure, clamped to the record and to the buffer.
                // For example, in 02 01 06 07 FF a b c d e f, the first structure skips pos to 3,
                // then length 7 gives dataStart 5 and dataEnd 11, so six bytes are copied.
                int dataEnd = Math.min((length - 1) + dataStart, scanRecord.length);
                dataEnd = Math.min(dataEnd, dataStart + out.length);
                if (dataEnd > dataStart) {
                    ArraysKt.copyInto(scanRecord, out, 0, dataStart, dataEnd);
                }
                break;
            }
            // The next structure starts one length byte plus length bytes after pos. Only the
            // first 0xFF structure is copied.
            pos = typePos + length;
        }
        JNIProxy.f18(this.manager.byteBuffer);
        DeviceInfo deviceInfo = this.manager.deviceModel.deviceInfo;
        // Each byte prints as two unsigned hex digits, so -1 becomes FF. If no manufacturer data
        // was found, the id comes from whatever the buffer already held.
        deviceInfo.deviceId = String.format("%02X:%02X:%02X:%02X:%02X:%02X", Arrays.copyOf(new Object[]{Byte.valueOf(this.manager.byteBuffer[0]), Byte.valueOf(this.manager.byteBuffer[1]), Byte.valueOf(this.manager.byteBuffer[2]), Byte.valueOf(this.manager.byteBuffer[3]), Byte.valueOf(this.manager.byteBuffer[4]), Byte.valueOf(this.manager.byteBuffer[5])}, 6));
        this.manager.log("FastBLE", "onConnectSuccess：" + deviceInfo.deviceId);
        this.manager.deviceConnected = true;
        this.manager.connecting = false;
        this.manager.device = bleDevice;
        this.manager.callback.onConnected();

        BleManager bleManager = BleManager.Holder.instance;
        MtuCallback mtuCallback = new MtuCallback(this.manager);
        ConnectionInfo connection = bleManager.connections.getConnection(bleDevice);
        // With no registered connection, the MTU failure is reported at once and no request is
        // made.
        if (connection == null) {
            mtuCallback.onSetMtuFailure(new BleFailure("This device is not connected!"));
        } else {
            GattHelper mtuHelper = new GattHelper(connection);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Old MTU messages are cleared and the new callback is registered before the
                // timeout message and the request. A result or timeout therefore finds this
                // callback.
                mtuHelper.clearMtuMessages();
                mtuCallback.handler = mtuHelper.handler;
                ConnectionInfo mtuTarget = mtuHelper.connection;
                synchronized (mtuTarget) {
                    mtuTarget.mtuCallback = mtuCallback;
                }
                Handler mtuHandler = mtuHelper.handler;
                mtuHandler.sendMessageDelayed(mtuHandler.obtainMessage(97, mtuCallback), bleManager.operateTimeout);
                // Asks for 512 bytes; the granted value arrives in MtuCallback.onMtuChanged. A
                // false return drops the queued timeout and reports failure instead.
                if (!mtuHelper.gatt.requestMtu(512)) {
                    mtuHelper.clearMtuMessages();
                    mtuCallback.onSetMtuFailure(new BleFailure("gatt requestMtu fail"));
                }
            } else {
                mtuCallback.onSetMtuFailure(new BleFailure("API level lower than 21"));
            }
        }

        // The notify setup runs right after the MTU request, whatever that request's outcome.
        NotifyCallback notifyCallback = new NotifyCallback(this.manager);
        ConnectionInfo notifyConnection = bleManager.connections.getConnection(bleDevice);
        if (notifyConnection != null) {
            GattHelper notifyHelper = new GattHelper(notifyConnection);
            // Looks up characteristic abf1 under service abf0.
            notifyHelper.withUuids("0000abf0-0000-1000-8000-00805f9b34fb", "0000abf1-0000-1000-8000-00805f9b34fb");
            BluetoothGattCharacteristic characteristic = notifyHelper.characteristic;
            // A missing characteristic, or one without the notify property, skips subscription
            // without calling onNotifyFailure.
            if (characteristic != null && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                notifyHelper.clearNotifyMessages();
                notifyCallback.key = "0000abf1-0000-1000-8000-00805f9b34fb";
                notifyCallback.handler = notifyHelper.handler;
                ConnectionInfo notifyTarget = notifyHelper.connection;
                synchronized (notifyTarget) {
                    // Registered under the abf1 UUID so changes on that characteristic reach
                    // notifyCallback.
                    notifyTarget.notifyCallbacks.put("0000abf1-0000-1000-8000-00805f9b34fb", notifyCallback);
                }
                Handler notifyHandler = notifyHelper.handler;
                notifyHandler.sendMessageDelayed(notifyHandler.obtainMessage(33, notifyCallback), bleManager.operateTimeout);
                BluetoothGatt notifyGatt = notifyHelper.gatt;
                BluetoothGattCharacteristic notifyCharacteristic = notifyHelper.characteristic;
                if (notifyGatt != null && notifyCharacteristic != null && notifyGatt.setCharacteristicNotification(notifyCharacteristic, true)) {
                    // Client characteristic configuration descriptor
                    BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(notifyHelper.toUuid("00002902-0000-1000-8000-00805f9b34fb"));
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        // Each failure branch drops the pending timeout message and reports the
                        // failure in its place.
                        if (!notifyGatt.writeDescriptor(descriptor)) {
                            notifyHelper.clearNotifyMessages();
                            notifyCallback.onNotifyFailure(new BleFailure("gatt writeDescriptor fail"));
                        }
                    } else {
                        notifyHelper.clearNotifyMessages();
                        notifyCallback.onNotifyFailure(new BleFailure("notify descriptor not found"));
                    }
                } else {
                    notifyHelper.clearNotifyMessages();
                    notifyCallback.onNotifyFailure(new BleFailure("gatt setCharacteristicNotification fail"));
                }
            }
        }
        // Polling starts 500 ms after discovery, even if the MTU or notify setup failed.
        this.manager.mainHandler.postDelayed(this.manager.deviceInfoPoller, 500L);
    }

    @Override
    public void onDisconnect(boolean isActive, BluetoothDevice bleDevice, BluetoothGatt gatt, int status) {
        this.manager.deviceConnected = false;
        this.manager.connecting = false;
        this.manager.device = null;
        this.manager.callback.onDisconnected();
        // & on two booleans evaluates both sides but matches &&: reconnect only when isActive is
        // false and autoReconnect is true.
        if (!isActive & this.manager.autoReconnect) {
            this.manager.reconnect(this.manager.scanTimeoutMs);
        }
    }

    /**
     * Marks an attempt in progress: connecting stays true until the attempt succeeds, fails or
     * disconnects.
     */
    @Override
    public void onStartConnect() {
        this.manager.deviceConnected = false;
        this.manager.connecting = true;
        this.manager.device = null;
        this.manager.callback.onConnecting();
        this.manager.log("FastBLE", "onStartConnect");
    }
}
