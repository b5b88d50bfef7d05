package bleconnection;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import blecallback.BaseGattCallback;
import blecallback.BaseMtuCallback;
import blecallback.BaseNotifyCallback;
import blecallback.BaseWriteCallback;
import bledata.BluetoothDevice;
import bleexception.BleFailure;

/**
 * Stands in for the BLE library's one-device connection (FastBle is not served here). Written
 * from its callers: it opens the GATT link (BluetoothDevice.connectGatt), discovers services,
 * reports to the connection callback, routes MTU / descriptor-write / notification results to the
 * callbacks registered on it (mtuCallback, notifyCallbacks by characteristic UUID), writes data in
 * packets one after the other, and disconnects (disconnect) or drops the link silently (close).
 * Every GATT event is handled on the main thread.
 */
public final class ConnectionInfo {
    static final int MSG_NOTIFY_TIMEOUT = 33;
    static final int MSG_MTU_TIMEOUT = 97;

    public final BluetoothDevice device;
    public BluetoothGatt gatt;
    public BaseMtuCallback mtuCallback;
    public final HashMap<String, BaseNotifyCallback> notifyCallbacks = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_MTU_TIMEOUT) {
                ((BaseMtuCallback) msg.obj).onSetMtuFailure(new BleFailure("Timeout Exception Occurred!"));
            } else if (msg.what == MSG_NOTIFY_TIMEOUT) {
                ((BaseNotifyCallback) msg.obj).onNotifyFailure(new BleFailure("Timeout Exception Occurred!"));
            }
        }
    };

    private final ConnectionList owner;
    private final BaseGattCallback callback;
    private final ArrayDeque<Packet> writeQueue = new ArrayDeque<>();
    private boolean writing;
    private boolean servicesDiscovered;
    private boolean activeDisconnect;
    private boolean closed;

    ConnectionInfo(BluetoothDevice device, BaseGattCallback callback, ConnectionList owner) {
        this.device = device;
        this.callback = callback;
        this.owner = owner;
    }

    /** One packet of a write; the packets of one write share their callback. */
    private static final class Packet {
        final BluetoothGattCharacteristic characteristic;
        final byte[] data;
        final int index;
        final int total;
        final BaseWriteCallback callback;

        Packet(BluetoothGattCharacteristic characteristic, byte[] data, int index, int total, BaseWriteCallback callback) {
            this.characteristic = characteristic;
            this.data = data;
            this.index = index;
            this.total = total;
            this.callback = callback;
        }
    }

    /** Starts connecting; the result comes through the connection callback. */
    public static ConnectionInfo connect(Context context, BluetoothDevice device, BaseGattCallback callback,
                                         ConnectionList owner) {
        ConnectionInfo connection = new ConnectionInfo(device, callback, owner);
        callback.onStartConnect();
        owner.addConnecting(connection);
        // No connect timeout is set here, so an attempt that never reports stays in the connecting
        // list with no onConnectFail. FastBle, by contrast, ends a connect that goes quiet with a
        // timeout failure.
        connection.gatt = device.device.connectGatt(context, false, connection.gattCallback,
                android.bluetooth.BluetoothDevice.TRANSPORT_LE);
        if (connection.gatt == null) {
            owner.remove(connection);
            callback.onConnectFail(device, new BleFailure("GATT connect exception occurred!"));
        }
        return connection;
    }

    /** Disconnects; onDisconnect follows with isActive true. */
    public synchronized void disconnect() {
        activeDisconnect = true;
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /** Drops the link and its pending work without reporting anything. */
    public synchronized void close() {
        closed = true;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        handler.removeCallbacksAndMessages(null);
        writeQueue.clear();
        writing = false;
        servicesDiscovered = false;
    }

    BluetoothGattCharacteristic findCharacteristic(String serviceUuid, String characteristicUuid) {
        if (gatt == null || serviceUuid == null || characteristicUuid == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    /** Queues data split into packets of at most packetSize bytes and writes them in order. */
    public synchronized void write(String serviceUuid, String characteristicUuid, byte[] data, int packetSize,
                                   BaseWriteCallback writeCallback) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, characteristicUuid);
        if (data == null || data.length == 0) {
            writeCallback.onWriteFailure(new BleFailure("the data to be written is empty"));
            return;
        }
        if (characteristic == null) {
            writeCallback.onWriteFailure(new BleFailure("this characteristic not support write!"));
            return;
        }
        int size = Math.max(1, packetSize);
        int total = (data.length + size - 1) / size;
        for (int i = 0; i < total; i++) {
            int from = i * size;
            byte[] packet = new byte[Math.min(size, data.length - from)];
            System.arraycopy(data, from, packet, 0, packet.length);
            writeQueue.add(new Packet(characteristic, packet, i + 1, total, writeCallback));
        }
        if (!writing) {
            writeNext();
        }
    }

    private void writeNext() {
        Packet packet = writeQueue.peek();
        if (packet == null || gatt == null) {
            writing = false;
            return;
        }
        writing = true;
        packet.characteristic.setValue(packet.data);
        if (!gatt.writeCharacteristic(packet.characteristic)) {
            failWrite(packet, "gatt writeCharacteristic fail");
            writeNext();
        }
    }

    /** Drops the failed packet and the rest of its write, then reports the failure. */
    private void failWrite(Packet packet, String reason) {
        writeQueue.remove(packet);
        while (!writeQueue.isEmpty() && writeQueue.peek().callback == packet.callback
                && writeQueue.peek().index > packet.index) {
            writeQueue.poll();
        }
        packet.callback.onWriteFailure(new BleFailure(reason));
    }

    private synchronized void onPacketWritten(int status) {
        Packet packet = writeQueue.peek();
        if (packet == null) {
            writing = false;
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            writeQueue.poll();
            packet.callback.onWriteSuccess(packet.index, packet.total, packet.data);
        } else {
            failWrite(packet, "gatt write status " + status);
        }
        writeNext();
    }

    private void onNotifyValue(UUID characteristicUuid, byte[] value) {
        synchronized (this) {
            for (Map.Entry<String, BaseNotifyCallback> entry : notifyCallbacks.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(characteristicUuid.toString())) {
                    entry.getValue().onCharacteristicChanged(value);
                }
            }
        }
    }

    private void onDescriptorWritten(UUID characteristicUuid, int status) {
        handler.removeMessages(MSG_NOTIFY_TIMEOUT);
        for (Map.Entry<String, BaseNotifyCallback> entry : notifyCallbacks.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(characteristicUuid.toString())) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    entry.getValue().onNotifySuccess();
                } else {
                    entry.getValue().onNotifyFailure(new BleFailure("gatt descriptor write status " + status));
                }
            }
        }
    }

    private void onConnectionState(BluetoothGatt changedGatt, int status, int newState) {
        if (closed) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            if (!changedGatt.discoverServices()) {
                owner.remove(this);
                close();
                callback.onConnectFail(device, new BleFailure("GATT discover services exception occurred!"));
            }
            return;
        }
        if (newState != BluetoothProfile.STATE_DISCONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            return;
        }
        boolean wasConnected = servicesDiscovered;
        owner.remove(this);
        close();
        if (wasConnected) {
            callback.onDisconnect(activeDisconnect, device, changedGatt, status);
        } else {
            callback.onConnectFail(device, new BleFailure("gatt status " + status));
        }
    }

    private void onServices(BluetoothGatt discoveredGatt, int status) {
        if (closed) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            owner.remove(this);
            close();
            callback.onConnectFail(device, new BleFailure("GATT discover services exception occurred!"));
            return;
        }
        servicesDiscovered = true;
        owner.markConnected(this);
        callback.onServicesDiscovered(device, discoveredGatt, status);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt changedGatt, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onConnectionState(changedGatt, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt discoveredGatt, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onServices(discoveredGatt, status);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt changedGatt, final int mtu, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handler.removeMessages(MSG_MTU_TIMEOUT);
                    BaseMtuCallback registered = mtuCallback;
                    if (registered == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        registered.onMtuChanged(mtu);
                    } else {
                        registered.onSetMtuFailure(new BleFailure("gatt mtu status " + status));
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt writtenGatt, final BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onDescriptorWritten(descriptor.getCharacteristic().getUuid(), status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt writtenGatt, BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onPacketWritten(status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt changedGatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Notification values are passed to the notify callbacks directly on the thread that
            // delivered them, with no handler in between. FastBle, by contrast, posts each value
            // to the handler of the callback it belongs to.
            onNotifyValue(characteristic.getUuid(), value.clone());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt changedGatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            onNotifyValue(characteristic.getUuid(), value == null ? new byte[0] : value.clone());
        }
    };
}
