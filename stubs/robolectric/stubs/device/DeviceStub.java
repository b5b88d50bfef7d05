package stubs.device;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the light-blade device, a Bluetooth LE peripheral that these machines don't have.
 * It runs on Robolectric's Bluetooth shadows, so that the app's own BLE code talks to it unchanged:
 * <ul>
 * <li>Advert: every {@link #ADVERT_INTERVAL_MS} ms while on, the device's ScanResult goes to each
 * active BluetoothLeScanner scan whose filters match and to each BluetoothAdapter LeScanCallback.
 * The record holds the flags, service 0000abf0-..., the manufacturer data (AD type 0xFF: the
 * 6-byte device id and its XOR check byte, as JNIProxy.f18 reads it) and the name.</li>
 * <li>Connection: connectGatt on the device (the adapter's getRemoteDevice of its address) is
 * answered through ShadowBluetoothDevice's GATT connection interceptor: STATE_CONNECTED after
 * {@link #CONNECT_DELAY_MS} ms, then service abf0 with characteristic abf1 (write, write without
 * response, notify; descriptor 2902) for discoverServices. requestMtu is granted up to 512;
 * the notification set-up is the 2902 write. A device that is off answers connectGatt with status
 * 133 and STATE_DISCONNECTED.</li>
 * <li>Writes on abf1 go to the simulated firmware ({@link BladeFirmware}, which says what it
 * answers); its replies come back as notifications on abf1 (onCharacteristicChanged), on the main
 * looper, only while notifications are enabled and cut to the MTU less 3 bytes, as a real link
 * would.</li>
 * </ul>
 * One call starts it: {@code DeviceStub.start(new DeviceStub.Settings())}, with the settings'
 * fields changed first to try other feature flags or versions. It turns the phone's Bluetooth on,
 * as the user of a phone would.
 */
public final class DeviceStub {
    public static final UUID SERVICE = UUID.fromString("0000abf0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000abf1-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final long ADVERT_INTERVAL_MS = 200;
    public static final long CONNECT_DELAY_MS = 50;
    static final String TAG = "DeviceStub";

    /** What the device is: its address, name, id, versions, feature flags and battery. */
    public static final class Settings {
        public String address = "C4:4F:33:6A:10:01";
        public String name = "LightBlade";
        /** Shown by the app as "XX:XX:XX:XX:XX:XX". */
        public String deviceId = "4C:42:53:00:00:01";
        /** Highest anim category the device plays (the POV style is category 2). */
        public int lightVersion = 2;
        /** Above 4 the device reports feature flags, ready and the POV CRC. */
        public int protocolVersion = 5;
        /** Shown as its four bytes, high to low ("1.0.1.0"); bits 16-23 are the custom id. */
        public int firmwareVersion = 0x01000100;
        /**
         * 0x01 POV style, 0x02 limited device (no drag, force, preon, pstoff, blade lengths),
         * 0x08 extension flag, 0x20 no pstoff, 0x40 no sub blade, 0x80 no music.
         */
        public int featureFlags = 0x01;
        public int battery = 80;
        /** Largest volume, the app's volume bar maximum. */
        public int volumeMax = 100;
    }

    private static DeviceStub current;

    public final Settings settings;
    public final BladeFirmware firmware;
    public final BluetoothDevice device;
    private final BluetoothAdapter adapter;
    private final Application app;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advertiser = this::advertise;
    private boolean on;
    private Link link;

    /**
     * Starts the device: it advertises and answers connections until {@link #stop()}. A device
     * started before is stopped first.
     */
    public static DeviceStub start(Settings settings) {
        // A device of an earlier test (another application) is left behind, not stopped.
        if (current != null && current.app == RuntimeEnvironment.getApplication()) {
            current.stop();
        }
        current = new DeviceStub(settings);
        return current;
    }

    /** The device that start gave last, or null. */
    public static DeviceStub current() {
        return current;
    }

    private DeviceStub(Settings settings) {
        this.settings = settings;
        this.firmware = new BladeFirmware(settings, this::sendNotification, this::maxPayload);
        app = RuntimeEnvironment.getApplication();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(settings.address);
        shadowOf(device).setName(settings.name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
        on = true;
        handler.postDelayed(advertiser, ADVERT_INTERVAL_MS);
    }

    /** Switches the device off: the link drops (as a lost link) and the advert stops. */
    public void stop() {
        on = false;
        handler.removeCallbacks(advertiser);
        if (link != null) {
            Link lost = link;
            closeLink(lost);
            shadowOf(lost.gatt).notifyDisconnection(settings.address);
        }
    }

    public boolean isConnected() {
        return link != null && !shadowOf(link.gatt).isClosed();
    }

    /** True once the app has enabled notifications on abf1 over the current link. */
    public boolean isNotifying() {
        return isConnected() && link.notifying;
    }

    /** The advert as a scan sees it. */
    private ScanResult scanResult() {
        // Every advert carries a fixed RSSI of -55, where a real device's RSSI changes from one
        // advert to the next with distance and interference.
        return new ScanResult(device, parseRecord(advertRecord()), -55, SystemClock.elapsedRealtimeNanos());
    }

    // --- advert ---

    private void advertise() {
        if (!on) {
            return;
        }
        ScanResult result = scanResult();
        if (adapter.isEnabled()) {
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner != null) {
                for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowOf(scanner).getActiveScans())) {
                    ScanCallback callback = scan.scanCallback();
                    if (callback != null && matches(scan.scanFilters(), result)) {
                        // The scan's ScanSettings are not read. Each matching advert is reported
                        // at once as CALLBACK_TYPE_ALL_MATCHES, even for a scan that asked for
                        // first-match or match-lost callbacks or set a report delay. A real
                        // scanner honours those settings, the report delay by batching results
                        // through onBatchScanResults.
                        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                }
            }
            // Every LeScanCallback gets every advert with no service check. A real adapter's
            // startLeScan given service UUIDs passes on only devices that advertise them.
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, result.getRssi(), result.getScanRecord().getBytes());
            }
        }
        handler.postDelayed(advertiser, ADVERT_INTERVAL_MS);
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    /** Flags, service abf0, manufacturer data (id + XOR check byte), name; zero padded to 62. */
    private byte[] advertRecord() {
        byte[] id = parseId(settings.deviceId);
        byte check = 0;
        for (byte b : id) {
            check ^= b;
        }
        byte[] name = settings.name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] record = new byte[62];
        int i = 0;
        record[i++] = 2;
        record[i++] = 0x01;
        record[i++] = 0x06;
        record[i++] = 3;
        record[i++] = 0x03;
        record[i++] = (byte) 0xF0;
        record[i++] = (byte) 0xAB;
        record[i++] = 8;
        record[i++] = (byte) 0xFF;
        System.arraycopy(id, 0, record, i, 6);
        i += 6;
        record[i++] = check;
        int nameLength = Math.min(name.length, record.length - i - 2);
        record[i++] = (byte) (nameLength + 1);
        // The name is always typed 0x09, the complete local name, even when it is cut to fit. With
        // 16 bytes used before it and 2 for its header, at most 62 - 16 - 2 = 44 bytes are kept
        // ("LightBlade" gives length byte 11). The AD standard types a cut name 0x08, the
        // shortened local name.
        record[i++] = 0x09;
        System.arraycopy(name, 0, record, i, nameLength);
        return record;
    }

    private static byte[] parseId(String text) {
        String[] parts = text.split(":");
        byte[] id = new byte[6];
        for (int i = 0; i < 6; i++) {
            id[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return id;
    }

    private static ScanRecord parseRecord(byte[] bytes) {
        try {
            // ScanRecord.parseFromBytes is hidden from the SDK's public API.
            Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
            return (ScanRecord) parse.invoke(null, (Object) bytes);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // --- connection ---

    private void onNewGattConnection(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback appCallback = shadow.getGattCallback();
        if (!on) {
            // The connectGatt autoConnect argument is not read. A device that is off fails the
            // attempt after 1 s with status 133 even for an autoConnect connection, which Android
            // would keep pending until the device appears. A device started later never answers
            // this gatt.
            handler.postDelayed(() -> appCallback.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED), 1000);
            return;
        }
        Link newLink = new Link(gatt, appCallback);
        shadow.setGattCallback(newLink);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(characteristic);
        newLink.characteristic = characteristic;
        handler.postDelayed(() -> {
            if (shadow.isClosed()) {
                return;
            }
            if (!on) {
                appCallback.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
                return;
            }
            if (link != null && link != newLink) {
                closeLink(link);
            }
            link = newLink;
            firmware.onConnected();
            setConnectedState(true);
            Log.d(TAG, "connected");
            shadow.notifyConnection(settings.address);
        }, CONNECT_DELAY_MS);
    }

    private void closeLink(Link closed) {
        if (link == closed) {
            link = null;
            setConnectedState(false);
            Log.d(TAG, "disconnected");
        }
    }

    /**
     * Keeps BluetoothManager.getConnectionState(device, GATT) in step with the link. The shadow
     * offers no way to take a device out again, so its list is edited directly.
     */
    private void setConnectedState(boolean connected) {
        try {
            Class<?> shadowManager = Class.forName("org.robolectric.shadows.ShadowBluetoothManager");
            Field field = shadowManager.getDeclaredField("bleDevices");
            field.setAccessible(true);
            List<?> entries = (List<?>) field.get(null);
            Method deviceOf = null;
            for (int i = entries.size() - 1; i >= 0; i--) {
                Object entry = entries.get(i);
                if (deviceOf == null) {
                    deviceOf = entry.getClass().getSuperclass().getDeclaredMethod("device");
                    deviceOf.setAccessible(true);
                }
                if (device.equals(deviceOf.invoke(entry))) {
                    entries.remove(i);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "connection state not kept: " + e);
        }
        if (connected) {
            android.bluetooth.BluetoothManager manager = app.getSystemService(android.bluetooth.BluetoothManager.class);
            shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
        }
    }

    private int maxPayload() {
        return link == null ? 20 : link.mtu - 3;
    }

    /** Sends a reply frame as a notification on abf1, from the main looper. */
    private void sendNotification(byte[] frame) {
        Link target = link;
        if (target == null || shadowOf(target.gatt).isClosed()) {
            Log.d(TAG, "reply dropped, no link");
            return;
        }
        if (!target.notifying) {
            Log.d(TAG, "reply dropped, notifications off");
            return;
        }
        byte[] value = frame.length > target.mtu - 3 ? Arrays.copyOf(frame, target.mtu - 3) : frame;
        handler.post(() -> {
            if (link != target) {
                return;
            }
            target.characteristic.setValue(value);
            target.app.onCharacteristicChanged(target.gatt, target.characteristic, value);
        });
    }

    /** One connection: passes every GATT event on to the app's callback and watches the link. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        BluetoothGattCharacteristic characteristic;
        boolean notifying;
        int mtu = 23;

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                closeLink(this);
            }
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (link == this && CHARACTERISTIC.equals(characteristic.getUuid())) {
                byte[] value = characteristic.getValue().clone();
                handler.post(() -> {
                    if (link == this) {
                        firmware.onWrite(value);
                    }
                });
            }
            app.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            app.onCharacteristicRead(gatt, characteristic, value, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (link == this && CCCD.equals(descriptor.getUuid())
                    && CHARACTERISTIC.equals(descriptor.getCharacteristic().getUuid())) {
                byte[] value = descriptor.getValue();
                // abf1 can notify but not indicate, so only the notification value turns it on.
                notifying = Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                Log.d(TAG, "notifications " + notifying);
            }
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            this.mtu = Math.min(mtu, 512);
            app.onMtuChanged(gatt, this.mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            app.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            app.onReliableWriteCompleted(gatt, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            app.onPhyUpdate(gatt, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            app.onPhyRead(gatt, txPhy, rxPhy, status);
        }
    }
}
