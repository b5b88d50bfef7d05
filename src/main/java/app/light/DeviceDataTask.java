package app.light;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.anim.ui.AppSettings;
import app.ui.AnimStyleBase;
import app.ui.BatteryInfo;
import app.ui.BladeState;
import app.ui.BleConnectionManager;
import app.ui.DeviceInfo;
import app.ui.EffectTags;
import app.ui.LedColor;
import app.ui.PovContinuousStyle;
import app.ui.SaberSettings;
import com.light.lightapk.JNIProxy;
import com.ztcx.saberx.R;
import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

/**
 * One Runnable for three jobs picked by type: 0 shows an OTA status text and enables the OK
 * button, 1 has BleConnectionManager connect to a saved MAC, and 2 decodes a received device packet.
 * arg and target hold different types per job; each constructor sets the matching pair.
 */
public final class DeviceDataTask implements Runnable {
    public final Object arg;

    public final Object target;

    public final int type;

    @Override
    public final void run() {
        // Type 2, like any value other than 0 or 1, is handled as a device packet.
        switch (this.type) {
            case 0:
                String str = (String) this.arg;
                OtaProgressDialog otaProgressDialog = (OtaProgressDialog) this.target;
                Intrinsics.checkNotNullParameter(otaProgressDialog, "this$0");
                // A null text leaves the old status in place, but OK is still enabled.
                if (str != null) {
                    TextView textView = otaProgressDialog.progressText;
                    if (textView != null) {
                        textView.setText(str);
                    }
                }
                View view = otaProgressDialog.button;
                if (view != null) {
                    view.setEnabled(true);
                }
                return;
            case 1:
                String message = (String) this.arg;
                BleConnectionManager connectionManager = (BleConnectionManager) this.target;
                Intrinsics.checkNotNullParameter(connectionManager, "this$0");
                if (message != null) {
                    connectionManager.connectByMac(message);
                }
                return;
            default:
                // For packets the manager is in arg and the data in target, the reverse of the
                // text jobs.
                BleConnectionManager manager = (BleConnectionManager) this.arg;
                byte[] result = (byte[]) this.target;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(result, "$data");
                JNIProxy.f7(result, manager.recvBuffer);
                manager.log("FastBLE", Intrinsics.stringPlus("onDeviceDataRecv:", Integer.valueOf(manager.recvBuffer[0])));
                // Byte 0 of recvBuffer is the command code and the bytes after it are its fields.
                // Unknown codes are only logged.
                switch (manager.recvBuffer[0]) {
                    case 1:
                        DeviceInfo deviceInfo = (DeviceInfo) manager.writeQueue.deviceInfo;
                        deviceInfo.lightVersion = manager.recvBuffer[1];
                        // Byte 2 is the protocol version, which decides where the later fields
                        // sit.
                        int i = manager.recvBuffer[2];
                        deviceInfo.protocolVer = i;
                        deviceInfo.devVersion = manager.recvBuffer[3];
                        // At protocol 2 or lower, bytes 4-9 hold the device id, e.g. 0A 1B 2C 3D
                        // 4E 5F gives "0A:1B:2C:3D:4E:5F". Above 3, byte 4 is brightness instead;
                        // protocol 3 has neither. Battery level is always byte 10.
                        if (i <= 2) {
                            String macText = String.format("%02X:%02X:%02X:%02X:%02X:%02X", Arrays.copyOf(new Object[]{Integer.valueOf(manager.recvBuffer[4]), Integer.valueOf(manager.recvBuffer[5]), Integer.valueOf(manager.recvBuffer[6]), Integer.valueOf(manager.recvBuffer[7]), Integer.valueOf(manager.recvBuffer[8]), Integer.valueOf(manager.recvBuffer[9])}, 6));
                            Intrinsics.checkNotNullExpressionValue(macText, "format(format, *args)");
                            deviceInfo.deviceId = macText;
                        } else if (i > 3) {
                            ((SaberSettings) manager.writeQueue.saberSettings).brightness = manager.recvBuffer[4];
                        }
                        ((BatteryInfo) manager.writeQueue.batteryInfo).batteryLevel = manager.recvBuffer[10];
                        DeviceInfo deviceInfo2 = (DeviceInfo) manager.writeQueue.deviceInfo;
                        int i2 = deviceInfo2.protocolVer;
                        // Protocol 2 or lower has no ready byte, so ready is forced false. Flags
                        // are read only above protocol 4, so they always come from byte 12.
                        int i3 = 12;
                        if (i2 <= 2) {
                            i3 = 11;
                            deviceInfo2.ready = false;
                        } else {
                            deviceInfo2.ready = manager.recvBuffer[11] != 0;
                        }
                        if (i2 > 4) {
                            deviceInfo2.featureFlags = manager.recvBuffer[i3];
                            boolean z = (((DeviceInfo) manager.writeQueue.deviceInfo).featureFlags & 1) != 0;
                            // Bit 0 of the feature flags decides whether the POV entry (id 30) is offered
                            int entryCount = AnimStyleBase.styleEntries.size();
                            // i4 ends as the index of the entry with id 30, or -1 if there is
                            // none.
                            int i4 = 0;
                            while (true) {
                                if (i4 >= entryCount) {
                                    i4 = -1;
                                    break;
                                }
                                if (AnimStyleBase.styleEntries.get(i4).id == 30) {
                                    break;
                                }
                                i4++;
                            }
                            // Adding only when absent and removing only when present keeps at most
                            // one id-30 entry across repeated packets. The list is static and
                            // shared, so this also shifts the grid positions the animation picker
                            // shows.
                            if (z) {
                                if (i4 == -1) {
                                    AnimStyleBase.styleEntries.add(new AnimStyleBase.AnimStyleFactory.StyleEntry(30, PovContinuousStyle.class, R.string.anim_tag_pov, R.string.anim_faq_pov));
                                }
                            } else if (i4 != -1) {
                                AnimStyleBase.styleEntries.remove(i4);
                            }
                            // Bit 3 (value 8) drives AppSettings.hasSecondKey. At protocol 4 or
                            // lower this block is skipped, and both the POV entry and this setting
                            // keep their previous state.
                            AppSettings.hasSecondKey = (((DeviceInfo) manager.writeQueue.deviceInfo).featureFlags & 8) != 0;
                        }
                        AnimStyleBase.deviceVersion = ((DeviceInfo) manager.writeQueue.deviceInfo).devVersion;
                        CustomIdStore customIdStore = CustomIdStore.INSTANCE;
                        // Bits 16-23 of devVersion become the stored custom id: 0x00123456 gives
                        // 0x12 (18). The preference is written only when it changed, and commit
                        // writes synchronously.
                        int i5 = (AnimStyleBase.deviceVersion >> 16) & 255;
                        SharedPreferences prefs = customIdStore.getPrefs();
                        if (prefs.getInt("custom_id", 0) != i5) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("custom_id", i5);
                            editor.commit();
                        }
                        manager.log("onDeviceRecvData", "PROTOCOL_SET_DEVICE_INFO=" + ((DeviceInfo) manager.writeQueue.deviceInfo) + "," + ((BatteryInfo) manager.writeQueue.batteryInfo));
                        manager.cancelReconnect();
                        // sendSingle with 8 runs only while the modeRead mask is not set. Codes 5
                        // and 9 below do the same with 2 and 4.
                        if (!manager.isMaskSet(manager.modeRead)) {
                            EffectTags.instance.sendSingle(manager.commandCodec, 8);
                        }
                        manager.deviceConnected = true;
                        manager.connectOnScan = false;
                        bledata.BluetoothDevice bleDevice = manager.device;
                        // With no bound device, only a log line is written. Otherwise DeviceMac
                        // and a second string entry are stored, plus DeviceId when the advertising
                        // data carries one.
                        if (bleDevice != null) {
                            Context context = manager.context;
                            // A null context never gets past this check; callback is guarded the
                            // same way below.
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
                            SharedPreferences.Editor editor2 = sharedPreferences.edit();
                            editor2.putString("DeviceMac", bleDevice.getAddress());
                            editor2.putString(bleDevice.getAddress(), bleDevice.getName());
                            byte[] scanRecord = bleDevice.scanRecord;
                            Intrinsics.checkNotNullExpressionValue(scanRecord, "device.scanRecord");
                            byte[] out = manager.byteBuffer;
                            Intrinsics.checkNotNullParameter(out, "out");
                            // Walk the advertising records until the manufacturer-specific one (type 0xFF) and copy its payload
                            int i6 = 0;
                            int dataLength;
                            while (true) {
                                if (i6 >= scanRecord.length) {
                                    dataLength = 0;
                                    break;
                                }
                                // Each advertising record is a length byte followed by that many
                                // bytes, the first being the type. A zero length ends the walk,
                                // and so does a record that runs past the end of scanRecord; both
                                // leave dataLength 0.
                                dataLength = scanRecord[i6] & 255;
                                if (dataLength == 0) {
                                    break;
                                }
                                i6++;
                                if (i6 + dataLength > scanRecord.length) {
                                    dataLength = 0;
                                    break;
                                }
                                if (scanRecord[i6] == -1) {
                                    int i7 = i6 + 1;
                                    // Dropping the type byte turns dataLength into the payload
                                    // size. Record 07 FF 11 22 33 44 55 66 gives 6 payload bytes
                                    // starting after FF. Math.min caps the count at the size of
                                    // out.
                                    dataLength--;
                                    kotlin.collections.ArraysKt.copyInto(scanRecord, out, 0, i7, i7 + Math.min(dataLength, out.length));
                                    break;
                                }
                                i6 += dataLength;
                            }
                            // DeviceId is stored only when the payload has at least six bytes;
                            // with no manufacturer record, dataLength is 0. Byte arguments print
                            // as two unsigned hex digits, so -1 shows as "FF".
                            if (dataLength >= 6) {
                                String deviceId = String.format("%02X:%02X:%02X:%02X:%02X:%02X", Arrays.copyOf(new Object[]{Byte.valueOf(manager.byteBuffer[0]), Byte.valueOf(manager.byteBuffer[1]), Byte.valueOf(manager.byteBuffer[2]), Byte.valueOf(manager.byteBuffer[3]), Byte.valueOf(manager.byteBuffer[4]), Byte.valueOf(manager.byteBuffer[5])}, 6));
                                Intrinsics.checkNotNullExpressionValue(deviceId, "format(format, *args)");
                                editor2.putString("DeviceId", deviceId);
                            }
                            editor2.commit();
                        } else {
                            manager.log("FastBLE", "setBindDevice null");
                        }
                        // deviceId is assigned in this packet only at protocol 2 or lower.
                        // Otherwise onMacReceived gets the value it already held, or is skipped
                        // while that is null.
                        String str2 = ((DeviceInfo) manager.writeQueue.deviceInfo).deviceId;
                        if (str2 != null) {
                            BleConnectionManager.BleCallback callback = manager.callback;
                            if (callback == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("callback");
                                throw null;
                            }
                            callback.onMacReceived(str2);
                        }
                        BleConnectionManager.BleCallback callback2 = manager.callback;
                        if (callback2 != null) {
                            // Every device-info packet ends with onWriteComplete.
                            callback2.onWriteComplete();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    case 3:
                        // Status packet: bytes 1-4 are level, charging (non-zero is true),
                        // pwrState and subState. Byte 5 is povCrc only above protocol 4.
                        BatteryInfo batteryInfo2 = (BatteryInfo) manager.writeQueue.batteryInfo;
                        batteryInfo2.batteryLevel = manager.recvBuffer[1];
                        batteryInfo2.charging = manager.recvBuffer[2] != 0;
                        batteryInfo2.pwrState = manager.recvBuffer[3];
                        batteryInfo2.subState = manager.recvBuffer[4];
                        if (((DeviceInfo) manager.writeQueue.deviceInfo).protocolVer > 4) {
                            batteryInfo2.povCrc = manager.recvBuffer[5];
                        }
                        manager.log("onDeviceRecvData", Intrinsics.stringPlus("PROTOCOL_SET_DEVICE_STATUS:", batteryInfo2));
                        BleConnectionManager.BleCallback callback3 = manager.callback;
                        if (callback3 != null) {
                            callback3.onDisconnected();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    case 5:
                        // Settings packet: bytes 1-9 map in fixed order to the fields below.
                        SaberSettings saberSettings = (SaberSettings) manager.writeQueue.saberSettings;
                        saberSettings.volumeLevel = manager.recvBuffer[1];
                        saberSettings.clashSense = manager.recvBuffer[2];
                        saberSettings.twistSense = manager.recvBuffer[3];
                        saberSettings.swingOnSense = manager.recvBuffer[4];
                        saberSettings.gestureFlag = manager.recvBuffer[5];
                        saberSettings.mainBladeLength = manager.recvBuffer[6];
                        saberSettings.subBladeLength = manager.recvBuffer[7];
                        saberSettings.subBladeDelay = manager.recvBuffer[8];
                        saberSettings.mixerVolumeMax = manager.recvBuffer[9];
                        manager.log("onDeviceRecvData", String.valueOf(saberSettings));
                        BleConnectionManager.BleCallback callback4 = manager.callback;
                        if (callback4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("callback");
                            throw null;
                        }
                        callback4.onNotifyEnabled();
                        if (!manager.isMaskSet(manager.modeNotify)) {
                            EffectTags.instance.sendSingle(manager.commandCodec, 2);
                            return;
                        }
                        return;
                    case 9:
                        BladeState bladeState = (BladeState) manager.writeQueue.bladeState;
                        bladeState.effectCount = manager.recvBuffer[1];
                        bladeState.effectIndex = manager.recvBuffer[2];
                        // Bytes 3-5 are red, green and blue. They are stored and also passed to
                        // JNIProxy.f13.
                        LedColor ledColor = bladeState.bladeColor;
                        int i10 = manager.recvBuffer[3];
                        int i11 = manager.recvBuffer[4];
                        int i12 = manager.recvBuffer[5];
                        ledColor.red = i10;
                        ledColor.green = i11;
                        ledColor.blue = i12;
                        JNIProxy.f13(i10, i11, i12);
                        BladeState bladeState2 = (BladeState) manager.writeQueue.bladeState;
                        // Bytes 6-11 are max/current pairs for the hum, preon and pstoff modes.
                        bladeState2.humModeMax = manager.recvBuffer[6];
                        bladeState2.humModeCur = manager.recvBuffer[7];
                        bladeState2.preonModeMax = manager.recvBuffer[8];
                        bladeState2.preonModeCur = manager.recvBuffer[9];
                        bladeState2.pstoffModeMax = manager.recvBuffer[10];
                        bladeState2.pstoffModeCur = manager.recvBuffer[11];
                        manager.log("onDeviceRecvData", Intrinsics.stringPlus("PROTOCOL_SET_EFFECT_SETTING:", bladeState2));
                        BleConnectionManager.BleCallback callback5 = manager.callback;
                        if (callback5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("callback");
                            throw null;
                        }
                        callback5.onScanStart();
                        if (!manager.isMaskSet(manager.modeWrite)) {
                            EffectTags.instance.sendSingle(manager.commandCodec, 4);
                            return;
                        }
                        return;
                    case 16:
                        int i13 = manager.recvBuffer[1];
                        BleConnectionManager.BleCallback callback6 = manager.callback;
                        if (callback6 != null) {
                            // The whole buffer, command byte included, goes to the callback.
                            callback6.onDataReceived(manager.recvBuffer);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    case 18:
                        // Byte 1 is looked up as an effect id; an unknown id shows nothing. The
                        // toast is the name followed by the light_deleted text, shown for the
                        // short duration (0).
                        String nameById = EffectTags.instance.getNameById(manager.recvBuffer[1]);
                        if (nameById != null) {
                            Context context2 = manager.context;
                            if (context2 != null) {
                                Toast.makeText(context2, Intrinsics.stringPlus(nameById, context2.getString(R.string.light_deleted)), 0).show();
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                        }
                        return;
                    case 20:
                        // A zero in byte 1 means the CRC matched and is passed on as true.
                        boolean z2 = manager.recvBuffer[1] == 0;
                        manager.log("onDeviceRecvData", "PROTOCOL_SET_OTA_CRC:" + manager.recvBuffer[1] + "," + z2);
                        BleConnectionManager.BleCallback callback7 = manager.callback;
                        if (callback7 != null) {
                            callback7.onConnectChanged(z2);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    case 21:
                        // Byte 1 is the OTA result code, passed on unchanged.
                        int i14 = manager.recvBuffer[1];
                        manager.log("onDeviceRecvData", Intrinsics.stringPlus("PROTOCOL_SET_OTA_RET:", Integer.valueOf(i14)));
                        BleConnectionManager.BleCallback callback8 = manager.callback;
                        if (callback8 != null) {
                            callback8.onRssiChanged(i14);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    case 24:
                        BleConnectionManager.BleCallback callback9 = manager.callback;
                        if (callback9 != null) {
                            callback9.onDataWritten(manager.recvBuffer);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("callback");
                            throw null;
                        }
                    case 254:
                        // Byte 1 is the device's error code.
                        int i15 = manager.recvBuffer[1];
                        BleConnectionManager.BleCallback callback10 = manager.callback;
                        if (callback10 != null) {
                            callback10.onErrorCode(i15);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    default:
                        manager.log("onDeviceRecvData", "invalid cmd");
                        return;
                }
        }
    }

    public DeviceDataTask(String str, OtaProgressDialog otaProgressDialog) {
        this.type = 0;
        this.arg = str;
        this.target = otaProgressDialog;
    }

    public DeviceDataTask(String str, BleConnectionManager bleConnectionManager) {
        this.type = 1;
        this.arg = str;
        this.target = bleConnectionManager;
    }

    public DeviceDataTask(BleConnectionManager bleConnectionManager, byte[] bArr) {
        this.type = 2;
        this.arg = bleConnectionManager;
        this.target = bArr;
    }
}
