/*
 * Keeps one shared BLE session. It builds scan rules, runs scans through the library's scanner,
 * connects to found devices, writes commands and tears connections down, and reports each stage to
 * a single BleCallback. A scan started for connect connects to the first device reported.
 * connectByMac reaches a saved device by narrowing the scan rule to its MAC and then scanning. The
 * saved MAC lives in shared preferences named after the package, so context must be set before
 * reconnect, loadSavedMac or clearSavedDevice run. Delayed reconnect tasks and the device info
 * poller are posted on mainHandler, and cancelReconnect removes both.
 */
package app.ui

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import androidx.core.os.HandlerCompat
import app.light.DeviceDataTask
import blecallback.BaseScanCallback
import bleconnection.ConnectionList
import bledata.BluetoothDevice
import blemanager.BleManager
import blemanager.BleScanner
import blemanager.ScanRule
import java.util.ArrayList
import java.util.UUID
import model.DeviceModel

class BleConnectionManager private constructor() {

    @JvmField var device: BluetoothDevice? = null
    @JvmField var connecting = false
    @JvmField var deviceConnected = false
    @JvmField var autoReconnect = false
    var scanForConnect = false
    var reconnectForbidden = false
    /**
     * The no-argument Handler binds to the looper of the thread that first reads instance.
     */
    @JvmField val mainHandler = Handler()
    lateinit var context: Context
    lateinit var callback: BleCallback
    /**
     * The three modes are distinct powers of two, so they can be combined as bits.
     */
    @JvmField val modeRead = 2
    @JvmField val modeWrite = 4
    @JvmField val modeNotify = 8
    @JvmField var deviceModel = DeviceModel(3)
    @JvmField var intBuffer = IntArray(1024)
    @JvmField var byteBuffer = ByteArray(2048)
    @JvmField var recvBuffer = IntArray(1024)
    /**
     * Starts at 23, the default ATT MTU in Bluetooth Low Energy.
     */
    @JvmField var mtuSize = 23
    @JvmField val scanTimeoutMs = 5000

    /**
     * Each helper gets this manager during construction, before context and callback are assigned,
     * so they must not read those lateinit properties from their constructors.
     */
    @JvmField val commandCodec: ParamCodec = BleCommandSender(this)
    val connectCallback: GattConnectCallback = GattConnectCallback(this)
    @JvmField val deviceInfoPoller: DeviceInfoPoller = DeviceInfoPoller(this)
    val writeCallback: WriteCallback = WriteCallback(this)

    companion object {
        // Created on the first read and returned on every later read.
        var instance: BleConnectionManager? = null
            get() {
                if (field == null) {
                    field = BleConnectionManager()
                }
                return field
            }
    }

    /**
     * Disconnects every connected device, then closes every device still pending in the connecting
     * map and empties it, and finally drops posted polls and reconnects through cancelReconnect.
     */
    fun disconnectAll() {
        log("FastBLE", "disconnect")
        val connections: ConnectionList? = BleManager.Holder.instance.connections
        if (connections != null) {
            synchronized(connections) {
                for (device in connections.connected.values) {
                    device.disconnect()
                }
                connections.connected.clear()
            }
        }
        if (connections != null) {
            synchronized(connections) {
                for (device in connections.connected.values) {
                    device.close()
                }
                connections.connected.clear()
                for (device in connections.connecting.values) {
                    device.close()
                }
                connections.connecting.clear()
            }
        }
        cancelReconnect()
    }

    /**
     * With no saved MAC, or with the saved device still connected, nothing is scheduled.
     */
    fun reconnect(delayMs: Int) {
        if (reconnectForbidden) {
            Log.e("reconnect", "forbidden")
            return
        }
        val mac = loadSavedMac()
        val connections: ConnectionList? = BleManager.Holder.instance.connections
        val devices = if (connections == null) {
            null
        } else {
            synchronized(connections) {
                // Connection state per device via BluetoothManager needs API 18; older systems
                // keep the list as it is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // Drop entries the system no longer reports as connected
                    val connectedList = connections.connectedList
                    for (i in connectedList.indices) {
                        val device = connectedList[i]
                        val core = BleManager.Holder.instance
                        val bluetoothDevice = device.device
                        // A null device counts as disconnected and is removed.
                        if ((if (bluetoothDevice != null) core.bluetoothManager.getConnectionState(bluetoothDevice.device, BluetoothProfile.GATT) else BluetoothProfile.STATE_DISCONNECTED) != BluetoothProfile.STATE_CONNECTED) {
                            connections.remove(device)
                        }
                    }
                }
                val filtered = ArrayList<BluetoothDevice?>()
                for (device in connections.connectedList) {
                    if (device != null) {
                        filtered.add(device.device)
                    }
                }
                filtered
            }
        }
        // True only when some remaining connected device has exactly the saved MAC.
        deviceConnected = devices!!.any { it != null && it.address == mac }
        log("FastBLE", "reconnect:$mac,$deviceConnected,$delayMs")
        if (!deviceConnected && mac != null) {
            if (delayMs > 0) {
                // Any positive delayMs posts a DeviceDataTask that runs 500 ms later. The manager
                // is the token, so cancelReconnect can remove it.
                HandlerCompat.postDelayed(mainHandler, DeviceDataTask(mac, this), this, 500)
            } else {
                connectByMac(mac)
            }
        }
    }

    fun setScanRule(mac: String?) {
        // Comma-separated service UUIDs. Each becomes one scan filter entry.
        val scanUuids: Array<String>? = if (TextUtils.isEmpty("0000abf0-0000-1000-8000-00805f9b34fb")) null else "0000abf0-0000-1000-8000-00805f9b34fb".split(",").toTypedArray()
        log("FastBLE", "setScanRule uuids=" + scanUuids)
        val uuidArray: Array<UUID?>?
        if (scanUuids != null && scanUuids.isNotEmpty()) {
            uuidArray = arrayOfNulls(scanUuids.size)
            for (i in scanUuids.indices) {
                // A string is parsed only when it splits into five dash-separated groups, as the
                // abf0 service UUID does; any other string leaves a null slot.
                val parts = scanUuids[i].split("-")
                if (parts.size != 5) {
                    uuidArray[i] = null
                } else {
                    uuidArray[i] = UUID.fromString(scanUuids[i])
                }
            }
        } else {
            uuidArray = null
        }
        // Filters on the service UUIDs and the given MAC only, with exact matching and no
        // auto-connect. The rule is stored on the core, and startScan reads it back.
        val rule = ScanRule()
        rule.serviceUuids = uuidArray
        rule.deviceNames = null
        rule.deviceMac = mac
        rule.autoConnect = false
        rule.fuzzy = false
        // startScan reads scanTimeout back as the scan timeout, deviceMac as the MAC filter and
        // fuzzy as the fuzzy flag.
        rule.scanTimeout = 10000L
        val core = BleManager.Holder.instance
        core.scanRule = rule
    }

    /**
     * Receives every scan, connection and device event the manager reports. onConnectResult(true,
     * device) also fires once for each device a scan finds.
     */
    interface BleCallback {
        fun onConnected()
        fun onConnectResult(success: Boolean, device: BluetoothDevice?)
        fun onBlockCrcResult(success: Boolean)
        fun onStatusReceived()
        fun onScanStarted(success: Boolean)
        fun onConnecting()
        fun onLightPushed(data: IntArray)
        fun onDeviceInfoReceived()
        fun onSettingsReceived()
        fun onLightDataReceived(data: IntArray)
        fun onMacReceived(mac: String?)
        fun onOtaResult(value: Int)
        fun onErrorCode(code: Int)
        fun onBladeStateReceived()
        fun onScanFinished(forConnect: Boolean)
        fun onDisconnected()
    }

    /**
     * Scans with the core's current scan rule. When startConnect is true, the first device found
     * is connected.
     */
    fun startScan(startConnect: Boolean) {
        log("FastBLE", "startScan:$startConnect")
        // Kept so that rescans and onScanning use the same mode as this call.
        scanForConnect = startConnect

        val callback = object : BaseScanCallback {
                override fun onScanFinished(scanResultList: List<BluetoothDevice>) {
                    // While connecting is false, each finished scan starts another in the same
                    // mode. onScanFinished is reported only once the flag is set.
                    if (!connecting) {
                        log("FastBLE", "onScanFinished rescan for connect")
                        startScan(scanForConnect)
                    } else {
                        this@BleConnectionManager.callback.onScanFinished(scanForConnect)
                    }
                }

                override fun onScanning(bleDevice: BluetoothDevice) {
                    // Each device found is reported; a scan for connect connects the first one.
                    this@BleConnectionManager.callback.onConnectResult(true, bleDevice)
                    if (scanForConnect && !connecting) {
                        connect(bleDevice)
                    }
                }

                override fun onScanStarted(success: Boolean) {
                    this@BleConnectionManager.callback.onScanStarted(success)
                }
            }

        val ble = BleManager.Holder.instance
        val adapter: BluetoothAdapter? = ble.bluetoothAdapter
        // No scan runs without an enabled adapter; the callback gets onScanStarted(false) right away.
        if (adapter == null || !adapter.isEnabled) {
            Log.e("FastBLE", "Bluetooth not enable!")
            // This callback is the local scan callback, which forwards the failure to the
            // manager's BleCallback.
            callback.onScanStarted(false)
        } else {
            val rule = ble.scanRule
            val serviceUuids = rule.serviceUuids
            val deviceNames = rule.deviceNames
            val deviceMac = rule.deviceMac
            val fuzzy = rule.fuzzy
            val timeout = rule.scanTimeout
            val scanner = BleScanner.Holder.instance
            // scanner.state is 1 when idle and 2 while a scan runs. A second scan is refused until the
            // first one ends.
            synchronized(scanner) {
                if (scanner.state != 1) {
                    Log.w("FastBLE", "scan action already exists, complete the previous scan action first")
                    callback?.onScanStarted(false)
                } else {
                    // The presenter matches results against the rule's names, MAC and fuzzy flag,
                    // and stops after the timeout.
                    scanner.presenter.prepare(deviceNames, deviceMac, fuzzy, false, timeout, callback)
                    val started = adapter.startLeScan(serviceUuids, scanner.presenter)
                    // The scanner is marked busy only if the adapter accepted the scan, so a
                    // failed start leaves it free for the next call.
                    scanner.state = if (started) 2 else 1
                    scanner.presenter.notifyScanStarted(started)
                }
            }
        }
    }

    /**
     * Stops only a running scan; with the scanner idle this does nothing.
     */
    fun stopScan() {
        val scanner = BleScanner.Holder.instance
        if (scanner.state == 2) {
            scanner.stopLeScan()
        }
    }

    fun connect(device: BluetoothDevice) {
        if (reconnectForbidden) {
            Log.e("reconnect", "forbidden")
            return
        }
        log("FastBLE", "connect:$device")
        // The scan is stopped before the GATT connect. Connection events go to connectCallback.
        stopScan()
        BleManager.Holder.instance.connect(device, connectCallback)
    }

    /**
     * Does not connect directly. It scans for that MAC, and onScanning connects the first match.
     */
    fun connectByMac(mac: String) {
        if (reconnectForbidden) {
            Log.e("reconnect", "forbidden")
            return
        }
        log("FastBLE", "connect:$mac")
        stopScan()
        setScanRule(mac)
        startScan(true)
    }

    fun isMaskSet(mask: Int): Boolean = (mask and 0) != 0

    /**
     * Returns null when no device has been saved.
     */
    fun loadSavedMac(): String? {
        val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        return prefs.getString("DeviceMac", null)
    }

    fun log(tag: String, msg: String) {
        // Logging is disabled
    }

    /**
     * Writes to characteristic abf1 of service abf0. The result goes to writeCallback. Without a
     * current device the data is dropped.
     */
    fun writeBytes(data: ByteArray) {
        val bleDevice = device
        if (bleDevice == null) {
            log("FastBLE", "sendBytes null device")
            return
        }
        BleManager.Holder.instance.write(bleDevice, "0000abf0-0000-1000-8000-00805f9b34fb", "0000abf1-0000-1000-8000-00805f9b34fb", data, writeCallback)
    }

    fun cancelReconnect() {
        mainHandler.removeCallbacks(deviceInfoPoller)
        // The reconnect that reconnect(delayMs) posted for the saved MAC
        mainHandler.removeCallbacksAndMessages(this)
    }

    /**
     * commit writes the removal synchronously before the connections are torn down.
     */
    fun clearSavedDevice(mac: String) {
        val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.remove("DeviceMac")
        editor.remove("DeviceId")
        editor.commit()
        disconnectAll()
    }


}
