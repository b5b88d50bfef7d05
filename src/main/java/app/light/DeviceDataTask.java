/*
 * Most of the work is the packet job. It passes the received bytes and manager.recvBuffer to
 * JNIProxy.f7, then reads recvBuffer at fixed positions, using byte 0 as the command. Each command
 * branch copies its fields into one shared DeviceModel part (deviceInfo, batteryInfo,
 * saberSettings or bladeState) and then calls the matching manager.callback method. The
 * device-info branch also changes process-wide state: the AnimStyleBase.styleEntries list,
 * AnimStyleBase.deviceVersion, UserAction.hasSecondKey and saved preferences. It also marks the
 * connection as established. The settings and blade-state branches may send a follow-up command
 * through EffectTags, depending on a manager mode mask.
 */
package app.light;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.anim.ui.UserAction;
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
    /**
     * Holds the status text for type 0, the MAC for type 1 and the BleConnectionManager for type
     * 2; run casts it back according to type.
     */
    public final Object arg;

    /**
     * Holds the OtaProgressDialog for type 0, the BleConnectionManager for type 1 and the raw
     * packet bytes for type 2.
     */
    public final Object target;

    /**
     * Only 0 and 1 have their own cases in run; any other value is handled as a received packet.
     */
    public final int type;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                String text = (String) this.arg;
                OtaProgressDialog otaProgressDialog = (OtaProgressDialog) this.target;
                Intrinsics.checkNotNullParameter(otaProgressDialog, "this$0");
                // A null text leaves the current progress text as it is, but the button below is
                // still enabled.
                if (text != null) {
                    TextView textView = otaProgressDialog.progressText;
                    if (textView != null) {
                        textView.setText(text);
                    }
                }
                View view = otaProgressDialog.button;
                if (view != null) {
                    view.setEnabled(true);
                }
                return;
            case 1:
                String mac = (String) this.arg;
                BleConnectionManager connectionManager = (BleConnectionManager) this.target;
                Intrinsics.checkNotNullParameter(connectionManager, "this$0");
                // A null MAC means no connection attempt; the task just returns.
                if (mac != null) {
                    connectionManager.connectByMac(mac);
                }
                return;
            default:
                BleConnectionManager manager = (BleConnectionManager) this.arg;
                byte[] data = (byte[]) this.target;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(data, "$data");
                // From here on only manager.recvBuffer is read, with byte 0 as the command; the
                // data array itself is not read again.
                JNIProxy.f7(data, manager.recvBuffer);
                manager.log("FastBLE", Intrinsics.stringPlus("onDeviceDataRecv:", Integer.valueOf(manager.recvBuffer[0])));
                // Example: a recvBuffer[0] of 3 takes the status branch. A value not listed here
                // logs "invalid cmd" and returns without calling any callback.
                switch (manager.recvBuffer[0]) {
                    case 1:
                        // Device-info layout: byte 1 light version, byte 2 protocol version, byte
                        // 3 device version, bytes 4 to 9 depending on protocol, byte 10 battery
                        // level, then the ready byte and feature flags for newer protocols.
                        DeviceInfo deviceInfo = manager.deviceModel.deviceInfo;
                        deviceInfo.lightVersion = manager.recvBuffer[1];
                        int protocolVer = manager.recvBuffer[2];
                        deviceInfo.protocolVer = protocolVer;
                        deviceInfo.devVersion = manager.recvBuffer[3];
                        // At protocol 2 or lower, bytes 4 to 9 become deviceId as two-digit
                        // upper-case hex, for example 10 gives "0A". At protocol 3 neither the MAC
                        // nor brightness is read. Above 3, byte 4 is the brightness.
                        if (protocolVer <= 2) {
                            String macText = String.format("%02X:%02X:%02X:%02X:%02X:%02X", Arrays.copyOf(new Object[]{Integer.valueOf(manager.recvBuffer[4]), Integer.valueOf(manager.recvBuffer[5]), Integer.valueOf(manager.recvBuffer[6]), Integer.valueOf(manager.recvBuffer[7]), Integer.valueOf(manager.recvBuffer[8]), Integer.valueOf(manager.recvBuffer[9])}, 6));
                            Intrinsics.checkNotNullExpressionValue(macText, "format(format, *args)");
                            deviceInfo.deviceId = macText;
                        } else if (protocolVer > 3) {
                            manager.deviceModel.saberSettings.brightness = manager.recvBuffer[4];
                        }
                        // The battery level is read from byte 10 whatever the protocol version is.
                        manager.deviceModel.batteryInfo.batteryLevel = manager.recvBuffer[10];
                        // The ready flag is read only from protocol 3 on. Because the flags block
                        // below runs only above protocol 4, flagsIndex is always 12 whenever it is
                        // used.
                        int flagsIndex = 12;
                        if (protocolVer <= 2) {
                            flagsIndex = 11;
                            deviceInfo.ready = false;
                        } else {
                            deviceInfo.ready = manager.recvBuffer[11] != 0;
                        }
                        if (protocolVer > 4) {
                            // Example: flags 9 (bits 0 and 3) adds the POV entry if it is missing
                            // and sets hasSecondKey true. Flags 8 removes a present POV entry and
                            // keeps hasSecondKey true. Flags 0 removes the entry and sets
                            // hasSecondKey false.
                            deviceInfo.featureFlags = manager.recvBuffer[flagsIndex];
                            boolean offerPov = (deviceInfo.featureFlags & 1) != 0;
                            // Bit 0 of the feature flags decides whether the POV entry (id 30) is offered
                            int entryCount = AnimStyleBase.styleEntries.size();
                            // povIndex ends as the index of the entry with id 30, or -1 if there is
                            // none.
                            int povIndex = 0;
                            while (true) {
                                if (povIndex >= entryCount) {
                                    povIndex = -1;
                                    break;
                                }
                                if (AnimStyleBase.styleEntries.get(povIndex).id == 30) {
                                    break;
                                }
                                povIndex++;
                            }
                            if (offerPov) {
                                if (povIndex == -1) {
                                    // The new entry is appended at the end, after all existing
                                    // styles, so existing indices into the list do not move.
                                    AnimStyleBase.styleEntries.add(new AnimStyleBase.AnimStyleFactory.StyleEntry(30, PovContinuousStyle.class, R.string.anim_tag_pov, R.string.anim_faq_pov));
                                }
                            } else if (povIndex != -1) {
                                // Removing shifts every later entry down by one. Pickers index
                                // straight into this shared list, which is why the index is looked
                                // up fresh here.
                                AnimStyleBase.styleEntries.remove(povIndex);
                            }
                            // Bit 3 (value 8) drives UserAction.hasSecondKey. At protocol 4 or
                            // lower this block is skipped, and both the POV entry and this setting
                            // keep their previous state.
                            UserAction.hasSecondKey = (deviceInfo.featureFlags & 8) != 0;
                        }
                        // Example: a devVersion of 0x00050203 gives customId (0x00050203 >> 16) &
                        // 255 = 5.
                        AnimStyleBase.deviceVersion = deviceInfo.devVersion;
                        CustomIdStore customIdStore = CustomIdStore.INSTANCE;
                        int customId = (AnimStyleBase.deviceVersion >> 16) & 255;
                        SharedPreferences prefs = customIdStore.getPrefs();
                        // The preference is written only when the stored value (0 if absent)
                        // differs. commit writes it synchronously before the branch goes on.
                        if (prefs.getInt("custom_id", 0) != customId) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("custom_id", customId);
                            editor.commit();
                        }
                        manager.log("onDeviceRecvData", "PROTOCOL_SET_DEVICE_INFO=" + deviceInfo + "," + manager.deviceModel.batteryInfo);
                        manager.cancelReconnect();
                        // Command 8 is sent only while the modeRead bit is not set in the
                        // manager's mask.
                        if (!manager.isMaskSet(manager.modeRead)) {
                            EffectTags.instance.sendSingle(manager.commandCodec, 8);
                        }
                        // Only after these two assignments is the device counted as connected and
                        // no longer connecting.
                        manager.deviceConnected = true;
                        manager.connecting = false;
                        bledata.BluetoothDevice bleDevice = manager.device;
                        // With no bound device nothing is saved and only a log line is written.
                        // The MAC callback and the device-info callback below still run.
                        if (bleDevice != null) {
                            Context context = manager.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            // Saved in the preferences file named after the package: DeviceMac,
                            // plus the address mapped to the device name. DeviceId is added only
                            // when the manufacturer data holds at least 6 bytes.
                            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("DeviceMac", bleDevice.getAddress());
                            editor.putString(bleDevice.getAddress(), bleDevice.getName());
                            byte[] scanRecord = bleDevice.scanRecord;
                            Intrinsics.checkNotNullExpressionValue(scanRecord, "device.scanRecord");
                            byte[] out = manager.byteBuffer;
                            Intrinsics.checkNotNullParameter(out, "out");
                            // Walk the advertising records until the manufacturer-specific one (type 0xFF) and copy its payload
                            int pos = 0;
                            int dataLength;
                            while (true) {
                                if (pos >= scanRecord.length) {
                                    dataLength = 0;
                                    break;
                                }
                                dataLength = scanRecord[pos] & 255;
                                // A zero length byte ends the search with dataLength 0, so no
                                // DeviceId is stored.
                                if (dataLength == 0) {
                                    break;
                                }
                                pos++;
                                // A structure that runs past the end of the record also leaves
                                // dataLength 0.
                                if (pos + dataLength > scanRecord.length) {
                                    dataLength = 0;
                                    break;
                                }
                                if (scanRecord[pos] == -1) {
                                    int dataStart = pos + 1;
                                    dataLength--;
                                    // At most out.length bytes are copied into byteBuffer from
                                    // index 0, while dataLength keeps the full payload length used
                                    // in the check below.
                                    kotlin.collections.ArraysKt.copyInto(scanRecord, out, 0, dataStart, dataStart + Math.min(dataLength, out.length));
                                    break;
                                }
                                pos += dataLength;
                            }
                            if (dataLength >= 6) {
                                // Byte arguments to %02X print negative values as their unsigned
                                // form, for example -1 gives "FF", so each part is always two hex
                                // digits.
                                String deviceId = String.format("%02X:%02X:%02X:%02X:%02X:%02X", Arrays.copyOf(new Object[]{Byte.valueOf(manager.byteBuffer[0]), Byte.valueOf(manager.byteBuffer[1]), Byte.valueOf(manager.byteBuffer[2]), Byte.valueOf(manager.byteBuffer[3]), Byte.valueOf(manager.byteBuffer[4]), Byte.valueOf(manager.byteBuffer[5])}, 6));
                                Intrinsics.checkNotNullExpressionValue(deviceId, "format(format, *args)");
                                editor.putString("DeviceId", deviceId);
                            }
                            editor.commit();
                        } else {
                            manager.log("FastBLE", "setBindDevice null");
                        }
                        // deviceId keeps its earlier value unless the protocol 2-or-lower branch
                        // above set it. While it is null, onMacReceived is skipped.
                        String deviceId = deviceInfo.deviceId;
                        if (deviceId != null) {
                            BleConnectionManager.BleCallback callback = manager.callback;
                            if (callback == null) {
                                // An unset callback makes Kotlin throw
                                // UninitializedPropertyAccessException here. The model, preference
                                // and connection changes above stay applied.
                                Intrinsics.throwUninitializedPropertyAccessException("callback");
                                throw null;
                            }
                            callback.onMacReceived(deviceId);
                        }
                        if (manager.callback != null) {
                            // Every device-info packet ends with onDeviceInfoReceived.
                            manager.callback.onDeviceInfoReceived();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    case 3:
                        // Status layout: byte 1 battery level, byte 2 charging when non-zero, byte
                        // 3 power state, byte 4 sub-state, byte 5 POV CRC.
                        BatteryInfo batteryInfo = manager.deviceModel.batteryInfo;
                        batteryInfo.batteryLevel = manager.recvBuffer[1];
                        batteryInfo.charging = manager.recvBuffer[2] != 0;
                        batteryInfo.pwrState = manager.recvBuffer[3];
                        batteryInfo.subState = manager.recvBuffer[4];
                        // This checks the protocol version stored by the latest device-info
                        // packet, so povCrc keeps its old value until a packet with protocol above
                        // 4 has arrived.
                        if (manager.deviceModel.deviceInfo.protocolVer > 4) {
                            batteryInfo.povCrc = manager.recvBuffer[5];
                        }
                        manager.log("onDeviceRecvData", Intrinsics.stringPlus("PROTOCOL_SET_DEVICE_STATUS:", batteryInfo));
                        if (manager.callback != null) {
                            manager.callback.onStatusReceived();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    case 5:
                        SaberSettings saberSettings = manager.deviceModel.saberSettings;
                        // Settings are read from bytes 1 to 9 without any protocol check.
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
                        if (manager.callback == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("callback");
                            throw null;
                        }
                        manager.callback.onSettingsReceived();
                        // The callback runs first. Command 2 follows only while the modeNotify bit
                        // is not set.
                        if (!manager.isMaskSet(manager.modeNotify)) {
                            EffectTags.instance.sendSingle(manager.commandCodec, 2);
                            return;
                        }
                        return;
                    case 9:
                        BladeState bladeState = manager.deviceModel.bladeState;
                        // Blade layout: bytes 1 and 2 are effect count and index, bytes 3 to 5 are
                        // red, green and blue, and bytes 6 to 11 are max/current pairs for hum,
                        // preon and pstoff modes.
                        bladeState.effectCount = manager.recvBuffer[1];
                        bladeState.effectIndex = manager.recvBuffer[2];
                        LedColor ledColor = bladeState.bladeColor;
                        int red = manager.recvBuffer[3];
                        int green = manager.recvBuffer[4];
                        int blue = manager.recvBuffer[5];
                        ledColor.red = red;
                        ledColor.green = green;
                        ledColor.blue = blue;
                        // The same three colour values stored in bladeColor are also passed to
                        // JNIProxy.f13.
                        JNIProxy.f13(red, green, blue);
                        bladeState.humModeMax = manager.recvBuffer[6];
                        bladeState.humModeCur = manager.recvBuffer[7];
                        bladeState.preonModeMax = manager.recvBuffer[8];
                        bladeState.preonModeCur = manager.recvBuffer[9];
                        bladeState.pstoffModeMax = manager.recvBuffer[10];
                        bladeState.pstoffModeCur = manager.recvBuffer[11];
                        manager.log("onDeviceRecvData", Intrinsics.stringPlus("PROTOCOL_SET_EFFECT_SETTING:", bladeState));
                        if (manager.callback == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("callback");
                            throw null;
                        }
                        manager.callback.onBladeStateReceived();
                        // Command 4 is sent after the callback, and only while the modeWrite bit
                        // is not set.
                        if (!manager.isMaskSet(manager.modeWrite)) {
                            EffectTags.instance.sendSingle(manager.commandCodec, 4);
                            return;
                        }
                        return;
                    case 16:
                        if (manager.callback != null) {
                            // The shared recvBuffer array itself is passed; no copy is made here.
                            manager.callback.onLightDataReceived(manager.recvBuffer);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    case 18:
                        // Byte 1 is looked up as an effect id; an unknown id shows nothing. The
                        // toast is the name followed by the light_deleted text, shown for the
                        // short duration.
                        String nameById = EffectTags.instance.getNameById(manager.recvBuffer[1]);
                        if (nameById != null) {
                            // The context is needed only when the id is known. An unset context
                            // then throws UninitializedPropertyAccessException, and no toast is
                            // shown.
                            Context context = manager.context;
                            if (context != null) {
                                Toast.makeText(context, Intrinsics.stringPlus(nameById, context.getString(R.string.light_deleted)), Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                        }
                        return;
                    case 20:
                        // Example: byte 1 of 0 reports a match; any other value, such as 3,
                        // reports a mismatch.
                        boolean crcMatched = manager.recvBuffer[1] == 0;
                        manager.log("onDeviceRecvData", "PROTOCOL_SET_OTA_CRC:" + manager.recvBuffer[1] + "," + crcMatched);
                        if (manager.callback != null) {
                            manager.callback.onBlockCrcResult(crcMatched);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    case 21:
                        // Byte 1 is passed to onOtaResult unchanged, with no range check.
                        int otaResult = manager.recvBuffer[1];
                        manager.log("onDeviceRecvData", Intrinsics.stringPlus("PROTOCOL_SET_OTA_RET:", Integer.valueOf(otaResult)));
                        if (manager.callback != null) {
                            manager.callback.onOtaResult(otaResult);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    case 24:
                        if (manager.callback != null) {
                            // As with command 16, the shared recvBuffer is handed over whole.
                            manager.callback.onLightPushed(manager.recvBuffer);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("callback");
                            throw null;
                        }
                    case 254:
                        // Byte 1 is passed as the error code without interpretation.
                        int errorCode = manager.recvBuffer[1];
                        if (manager.callback != null) {
                            manager.callback.onErrorCode(errorCode);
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

    /**
     * The OtaProgressDialog parameter type is what picks this overload over the MAC one.
     */
    public DeviceDataTask(String text, OtaProgressDialog dialog) {
        this.type = 0;
        this.arg = text;
        this.target = dialog;
    }

    /**
     * The BleConnectionManager second parameter is what picks this overload over the status-text
     * one.
     */
    public DeviceDataTask(String mac, BleConnectionManager manager) {
        this.type = 1;
        this.arg = mac;
        this.target = manager;
    }

    /**
     * The arguments come in the reverse order to the other constructors: the manager comes first,
     * so arg and target swap roles for type 2.
     */
    public DeviceDataTask(BleConnectionManager manager, byte[] data) {
        this.type = 2;
        this.arg = manager;
        this.target = data;
    }
}
