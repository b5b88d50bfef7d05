package app.ui

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import app.light.DeviceDataTask
import java.util.ArrayList
import java.util.UUID
import m.ColorSlider

/**
 * Single shared instance kept in the companion's instance field; the constructor is private.
 */
class BleConnectionManager private constructor() {

    var device: a2.b_2? = null
    var connectOnScan = false
    var deviceConnected = false
    var autoReconnect = false
    var scanForConnect = false
    var reconnectForbidden = false
    /**
     * The no-argument Handler binds to the looper of the creating thread, so this object must be
     * built on a thread that has one, normally the main thread.
     */
    val mainHandler = Handler()
    lateinit var context: Context
    lateinit var callback: BleCallback
    /**
     * Distinct powers of two, so they can be combined as bit flags.
     */
    val modeRead = 2
    val modeWrite = 4
    val modeNotify = 8
    var writeQueue = ColorSlider(3)
    var intBuffer = IntArray(1024)
    var byteBuffer = ByteArray(2048)
    var recvBuffer = IntArray(1024)
    /**
     * 23 bytes is the default BLE ATT MTU before any larger one is negotiated.
     */
    var mtuSize = 23
    val scanTimeoutMs = 5000

    val scanCallback: ParamCodec = ScanCallbackImpl(this)
    val connectCallback: ConnectCallbackImpl = ConnectCallbackImpl(this)
    val reconnectTask: ReconnectTaskImpl = ReconnectTaskImpl(this)
    val writeCallback: WriteCallbackImpl = WriteCallbackImpl(this)

    companion object {
        var instance: BleConnectionManager? = null
    }

    fun disconnectAll() {
        log("FastBLE", "disconnect")
        val manager: y1.c_2? = x1.a_2.a_3.a.d
        if (manager != null) {
            synchronized(manager) {
                for (device in manager.a.values) {
                    device.e()
                }
                manager.a.clear()
            }
        }
        val managerInternal: y1.c_2? = x1.a_2.a_3.a.d
        if (managerInternal != null) {
            synchronized(managerInternal) {
                for (device in managerInternal.a.values) {
                    device.d()
                }
                managerInternal.a.clear()
                for (device in managerInternal.b.values) {
                    device.d()
                }
                managerInternal.b.clear()
            }
        }
        // Cancelled last so a queued reconnect task cannot reopen a link that was just closed.
        cancelReconnect()
    }

    fun reconnect(delayMs: Int) {
        if (reconnectForbidden) {
            Log.e("reconnect", "forbidden")
            return
        }
        val mac = loadSavedMac()
        val manager: y1.c_2? = x1.a_2.a_3.a.d
        val devices = if (manager == null) {
            null
        } else {
            synchronized(manager) {
                // BluetoothManager.getConnectionState needs API 18.
                if (Build.VERSION.SDK_INT >= 18) {
                    // Drop entries the system no longer reports as connected
                    val connectedList = manager.b()
                    for (i in connectedList.indices) {
                        val device = connectedList[i]
                        val core = x1.a_2.a_3.a
                        val bluetoothDevice = device.i
                        // Profile 7 is BluetoothProfile.GATT and state 2 is STATE_CONNECTED. A
                        // null device counts as state 0 and is removed.
                        if ((if (bluetoothDevice != null) core.e.getConnectionState(bluetoothDevice.b, 7) else 0) != 2) {
                            manager.c(device)
                        }
                    }
                }
                val filtered = ArrayList<a2.b_2?>()
                for (device in manager.b()) {
                    if (device != null) {
                        filtered.add(device.i)
                    }
                }
                filtered
            }
        }
        // A match with the saved MAC means the link is still up and no new connection starts.
        deviceConnected = devices!!.any { it != null && it.g() == mac }
        log("FastBLE", "reconnect:$mac,$deviceConnected,$delayMs")
        // Nothing is attempted when no MAC was saved. Any positive delayMs posts the task with a
        // fixed 500 ms delay, and zero or less connects at once.
        if (!deviceConnected && mac != null) {
            if (delayMs > 0) {
                mainHandler.postDelayed(DeviceDataTask(mac, this), 500)
            } else {
                connectByMac(mac)
            }
        }
    }

    fun setScanRule(mac: String) {
        // The source is a constant comma-separated list; here it holds one service UUID, so the
        // scan filters on that service.
        val scanUuids: Array<String>? = if (TextUtils.isEmpty("0000abf0-0000-1000-8000-00805f9b34fb")) null else "0000abf0-0000-1000-8000-00805f9b34fb".split(",").toTypedArray()
        log("FastBLE", "setScanRule uuids=" + scanUuids)
        val uuidArray: Array<UUID?>?
        if (scanUuids != null && scanUuids.isNotEmpty()) {
            uuidArray = arrayOfNulls(scanUuids.size)
            for (i in scanUuids.indices) {
                val parts = scanUuids[i].split("-")
                // Entries without five dash-separated groups become null, so UUID.fromString never
                // throws on them.
                if (parts.size != 5) {
                    uuidArray[i] = null
                } else {
                    uuidArray[i] = UUID.fromString(scanUuids[i])
                }
            }
        } else {
            uuidArray = null
        }
        val rule = c2.d_2()
        rule.a = uuidArray
        rule.b = null
        rule.c = mac
        rule.d = false
        rule.e = false
        // startScan reads rule.f back as the scan timeout, c as the MAC filter and e as the fuzzy
        // flag.
        rule.f = 10000L
        val core = x1.a_2.a_3.a
        // Stored on the shared core, so the rule applies to every later startScan until it is
        // replaced.
        core.b = rule
    }

    interface BleCallback {
        fun onConnectStart()
        fun onConnectResult(success: Boolean, device: a2.b_2?)
        fun onConnectChanged(success: Boolean)
        fun onDisconnected()
        fun onReconnectResult(success: Boolean)
        fun onWriteStart()
        fun onDataWritten(data: IntArray)
        fun onWriteComplete()
        fun onNotifyEnabled()
        fun onDataReceived(data: IntArray)
        fun onMacReceived(mac: String?)
        fun onRssiChanged(value: Int)
        fun onErrorCode(code: Int)
        fun onScanStart()
        fun onScanFinished(success: Boolean)
        fun onTimeout()
    }

    fun startScan(startConnect: Boolean) {
        log("FastBLE", "startScan:$startConnect")
        scanForConnect = startConnect

        val callback = object : z1.i_2 {
                override fun b(scanResultList: List<a2.b_2>) {
                    // While connectOnScan is false, each finished scan starts another in the same
                    // mode. onScanFinished is reported only once the flag is set.
                    if (!connectOnScan) {
                        log("FastBLE", "onScanFinished rescan for connect")
                        startScan(scanForConnect)
                    } else {
                        this@BleConnectionManager.callback.onScanFinished(scanForConnect)
                    }
                }

                override fun a(bleDevice: a2.b_2) {
                }

                override fun c(success: Boolean) {
                    this@BleConnectionManager.callback.onReconnectResult(scanForConnect)
                }
            }

        val ble = x1.a_2.a_3.a
        val adapter: BluetoothAdapter? = ble.c
        // No scan runs without an enabled adapter; the callback gets c(false) right away.
        if (adapter == null || !adapter.isEnabled) {
            d2.a_2.a("Bluetooth not enable!")
            callback.c(false)
        } else {
            val rule = ble.b
            val serviceUuids = rule.a
            val deviceNames = rule.b
            val deviceMac = rule.c
            val fuzzy = rule.e
            val timeout = rule.f
            val action = c2.e_2.b_2.a
            // action.a is 1 when idle and 2 while a scan runs. A second scan is refused until the
            // first one ends.
            synchronized(action) {
                if (action.a != 1) {
                    d2.a_2.c("scan action already exists, complete the previous scan action first")
                    callback?.c(false)
                } else {
                    action.b.g(deviceNames, deviceMac, fuzzy, false, timeout, callback)
                    val started = adapter.startLeScan(serviceUuids, action.b)
                    // A failed start returns the state to 1 so a later scan is not blocked.
                    action.a = if (started) 2 else 1
                    action.b.b(started)
                }
            }
        }
    }

    fun stopScan() {
        val action = c2.e_2.b_2.a
        // Only a running scan (state 2) is stopped; otherwise this does nothing.
        if (action.a == 2) {
            action.a()
        }
    }

    fun connect(device: a2.b_2) {
        if (reconnectForbidden) {
            Log.e("reconnect", "forbidden")
            return
        }
        log("FastBLE", "connect:$device")
        stopScan()
        x1.a_2.a_3.a.a(device, connectCallback)
    }

    /**
     * The device is reached through a scan filtered on its MAC. startScan(true) marks that scan as
     * leading to a connection.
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
     * Prefs file is named after the package. Returns null when no device was saved.
     */
    fun loadSavedMac(): String? {
        val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        return prefs.getString("DeviceMac", null)
    }

    fun log(tag: String, msg: String) {
        // Logging is disabled
    }

    /**
     * Does nothing without a connected device. Writes to characteristic abf1 of the same service
     * used as the scan filter.
     */
    fun writeBytes(data: ByteArray) {
        val bleDevice = device
        if (bleDevice == null) {
            log("FastBLE", "sendBytes null device")
            return
        }
        x1.a_2.a_3.a.b(bleDevice, "0000abf0-0000-1000-8000-00805f9b34fb", "0000abf1-0000-1000-8000-00805f9b34fb", data, writeCallback)
    }

    fun cancelReconnect() {
        mainHandler.removeCallbacks(reconnectTask)
    }

    fun clearSavedDevice(mac: String) {
        val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.remove("DeviceMac")
        editor.remove("DeviceId")
        // commit() writes synchronously, so once disconnectAll runs, reconnect finds no saved MAC
        // and does nothing.
        editor.commit()
        disconnectAll()
    }


}
