/*
 * Hosts the four pages and the editor overlay, connects through the shared BleConnectionManager
 * and turns each page request into a framed command sent through EffectTags. Larger payloads
 * (firmware, lights to preview or store) go through upload, which runs one transfer at a time on
 * TransferController and queues the rest; uploadEnded starts the next. Device replies come back as
 * BleCallback calls that wake the model's listeners or act directly, such as reassembling a light
 * read in reply 16 parts. Most work runs on the UI thread; callbacks from the upload thread hop
 * onto it first, so the command codec and the upload queue are only touched there.
 */
package com.light.lightapk;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;

import com.ztcx.saberx.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.light.DeviceControlFragment;
import app.light.DeviceSettingFragment;
import app.light.FragmentPagerStateAdapter;
import app.light.LightEditFragment;
import app.light.LightEditSelectFragment;
import app.light.LightSurfaceCallback;
import app.light.MenuClickListener;
import app.light.MoreFragment;
import app.light.OtaProgressDialog;
import app.light.PrebuiltLightTask;
import app.light.ProgressUpdateTask;
import app.ui.AnimStyleBase;
import app.ui.BleConnectionManager;
import app.anim.ui.UserActions;
import app.ui.ScreenHost;
import app.ui.DeviceRegistrar;
import app.ui.DeviceApiClient;
import app.ui.EffectTags;
import app.ui.OtaCheckCallback;
import app.ui.OtaUpdater;
import app.ui.ParamCodec;
import app.ui.SaberSettings;
import app.ui.TransferController;
import app.ui.binding.MainBinding;
import model.DeviceModel;

/**
 * The main screen and the host of every page: it holds the device model, connects to the saved
 * device, turns the pages' calls into device commands (EffectTags, BleConnectionManager) or
 * screens, and passes each decoded reply to the model and the pages.
 *
 * Commands it sends besides the requests 0, 2, 4 and 8 (command id, then its fields; JNIProxy.f6
 * frames them):
 * <pre>
 *   5  settings: the 9 fields of reply 5         (reply 5)
 *   6  factory reset                              (replies 5, 9)
 *   10 action of the control grid                 (reply 3 or 9)
 *   11 effect index, 13 hum, 14 preon, 15 pstoff mode (reply 9); 12 volume (reply 5)
 *   16 read the light of an effect id             (replies 16: id, word count, offset, words;
 *                                                  each part as many words as the MTU allows)
 *   17 blade colour: red | green << 8 | blue << 16 (reply 9)
 *   18 remove the light of an effect id           (reply 18)
 *   21 firmware of n bytes, 22 light to preview, 24 light to store for an effect id: the data
 *      follows as plain writes, each block closed by 20 with its JNIProxy.f8 CRC (reply 20: 0
 *      match); then reply 21 (0 done) for firmware, 24 (id, word count, CRC, 1 stored / 0
 *      previewed) for a light
 *   25 sound of the custom preon (1) or pstoff (0) slot: override 1 / 0, sound number (reply 9)
 * </pre>
 * Lights travel as effect files (JNIProxy.f12's format).
 */
public class MainActivity extends FragmentActivity implements ScreenHost, BleConnectionManager.BleCallback,
        UserActions.SendListener, DeviceRegistrar.RegisterListener {
    /**
     * Command ids go out as the frame's first byte; the number of fields each is sent with must
     * match JNIProxy.FIELD_COUNT, which JNIProxy.f6 uses to decide how many fields it frames.
     */
    public static final int CMD_SETTINGS = 5;
    public static final int CMD_FACTORY_RESET = 6;
    public static final int CMD_ACTION = 10;
    public static final int CMD_EFFECT = 11;
    public static final int CMD_VOLUME = 12;
    public static final int CMD_HUM_MODE = 13;
    public static final int CMD_PREON_MODE = 14;
    public static final int CMD_PSTOFF_MODE = 15;
    public static final int CMD_LOAD_LIGHT = 16;
    public static final int CMD_COLOR = 17;
    public static final int CMD_REMOVE_LIGHT = 18;
    public static final int CMD_BLOCK_CRC = 20;
    public static final int CMD_FIRMWARE = 21;
    public static final int CMD_PREVIEW = 22;
    public static final int CMD_STORE_LIGHT = 24;
    public static final int CMD_SOUND_OVERRIDE = 25;
    /** What scans and connections need: scan and connect from Android 12 (API 31), location below it. */
    private static final String[] BLUETOOTH_PERMISSIONS = Build.VERSION.SDK_INT >= 31
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Request code that onRequestPermissionsResult matches.
     */
    private static final int REQUEST_BLUETOOTH = 1;

    /** Rows that redraw themselves when their data changes (IntListAdapter). */
    public interface RefreshListener {
        void refresh();
    }

    /**
     * Tag for every log line of this class.
     */
    public final String logTag = "MainActivity";
    public MainBinding binding;
    public BleConnectionManager bleManager;
    public DeviceModel device;
    /** Words of a light (getPixels) and bytes of its effect file (getBytes, PrebuiltLightTask). */
    public final int[] pixels = new int[4096];
    /**
     * 65536 bytes easily holds the largest file f12 can make from pixels: 4096 words give 4 + 4 *
     * 4096 = 16388 bytes.
     */
    public byte[] jniOutBuffer = new byte[65536];
    /**
     * Drives the block writes and CRC checks of upload; onBlockCrcResult feeds it the device's
     * answers.
     */
    public final TransferController transfer = new TransferController(this);
    /**
     * Kept after checkFirmwareUpdate so that onNoFirmwareUpdate can close its progress dialog.
     */
    public OtaUpdater otaUpdater;
    /** Words of a light being read from the device (reply 16 parts). */
    private int[] loadedLight;
    /** Uploads wait here while one runs; a newer preview replaces a waiting one. */
    private final List<Runnable> pendingUploads = new ArrayList<>();
    /**
     * The command of each waiting upload at the same index as in pendingUploads; both lists are
     * always added to and removed from together.
     */
    private final List<Integer> pendingTargets = new ArrayList<>();
    /**
     * Set by upload when a transfer starts and cleared in uploadEnded, both on the UI thread.
     */
    private boolean uploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages and screens take this host and the device model. After a rotation or a
        // restart the system re-creates them through this factory, the way onCreate builds them.
        getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                try {
                    // The factory runs inside super.onCreate, before the device field is set, so
                    // it takes the model straight from the singleton rather than from this
                    // activity.
                    return loadFragmentClass(classLoader, className).getConstructor(ScreenHost.class, DeviceModel.class)
                            .newInstance(MainActivity.this, BleConnectionManager.Companion.getInstance().deviceModel);
                } catch (ReflectiveOperationException e) {
                    // Fragments without a (ScreenHost, DeviceModel) constructor get the default
                    // construction.
                    return super.instantiate(classLoader, className);
                }
            }
        });
        // Any saved fragments are restored in here, which is why the factory is set first.
        super.onCreate(savedInstanceState);
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        bleManager = BleConnectionManager.Companion.getInstance();
        // The singleton is given the application context, which outlives this activity.
        bleManager.context = getApplicationContext();
        bleManager.callback = this;
        device = bleManager.deviceModel;
        // A fresh dialog object on every create; firmware progress, results and upload failures
        // all report through this instance.
        OtaProgressDialog.instance = new OtaProgressDialog();

        // The page order fixes each page's position in the pager.
        FragmentPagerStateAdapter adapter = new FragmentPagerStateAdapter(this);
        adapter.fragments.add(new DeviceControlFragment(this, device));
        adapter.fragments.add(new DeviceSettingFragment(this, device));
        adapter.fragments.add(new LightEditSelectFragment(this, device));
        adapter.fragments.add(new MoreFragment(this, device));
        binding.pager.setAdapter(adapter);
        ((SurfaceView) findViewById(R.id.blade_preview)).getHolder().addCallback(new LightSurfaceCallback(this));
        binding.bond.setOnClickListener(new MenuClickListener(this, 0));
        binding.menuControl.setOnClickListener(new MenuClickListener(this, 3));
        binding.menuSetting.setOnClickListener(new MenuClickListener(this, 1));
        binding.menuLight.setOnClickListener(new MenuClickListener(this, 4));
        binding.menuMore.setOnClickListener(new MenuClickListener(this, 2));

        SharedPreferences prefs = getSharedPreferences("preference", MODE_PRIVATE);
        String key = "prebuilt_light";
        // The work runs on a background thread; while the flag stays false, each onCreate starts
        // it again.
        if (!prefs.getBoolean(key, false)) {
            new Thread(new PrebuiltLightTask(this, prefs, key)).start();
        }
        // Without every permission nothing connects until the user answers the request.
        if (hasBluetoothPermissions()) {
            startBluetooth();
        } else {
            ActivityCompat.requestPermissions(this, BLUETOOTH_PERMISSIONS, REQUEST_BLUETOOTH);
        }
        // Shows the connecting or unconnected text straight away, before any callback arrives.
        showDeviceState();
    }

    private boolean hasBluetoothPermissions() {
        // All permissions of the list must be granted; one refusal is enough to return false.
        for (String permission : BLUETOOTH_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Connects to the saved device, and keeps doing so when the link drops. */
    private void startBluetooth() {
        // Set before reconnect so that a later drop also triggers a new connection attempt.
        bleManager.autoReconnect = true;
        bleManager.reconnect(0);
    }

    /** The Bluetooth work begins once the user allowed it; after a refusal nothing connects. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grants are checked again rather than read from grantResults, so a partial grant
        // still leaves Bluetooth off.
        if (requestCode == REQUEST_BLUETOOTH && hasBluetoothPermissions()) {
            startBluetooth();
            showDeviceState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bind screen takes the callback while it is open.
        bleManager.callback = this;
        // Refreshes the text, which may have changed while another screen had the callback.
        showDeviceState();
    }

    /** Sends command cmd with its fields. */
    private void send(int cmd, int... fields) {
        // One codec serves every command; its ints[0] is left for the id, so fields are copied
        // from index 1. Entries past the copied ones keep old values, and only FIELD_COUNT[cmd] of
        // them are framed.
        ParamCodec codec = bleManager.commandCodec;
        System.arraycopy(fields, 0, codec.getInts(), 1, fields.length);
        EffectTags.instance.sendSingle(codec, cmd);
    }

    public final void showDeviceState() {
        if (bleManager.deviceConnected) {
            // Connected: device id, firmware version as versionText and battery level.
            binding.deviceState.setText(getString(R.string.device_state, String.valueOf(device.deviceInfo.deviceId), versionText(device.deviceInfo.devVersion), device.batteryInfo.batteryLevel));
        } else {
            binding.deviceState.setText(bleManager.connecting ? R.string.device_connecting : R.string.device_unconnected);
        }
    }

    /** A firmware version as its four bytes, high to low: "1.0.1.0". */
    public static String versionText(int version) {
        return (version >> 24 & 255) + "." + (version >> 16 & 255) + "." + (version >> 8 & 255) + "." + (version & 255);
    }

    /** Opens the light editor over the pages. */
    public final void openEditor(int lightId, int mode, String name, List<AnimStyleBase> anims) {
        // Mode is 0 for a new light, 1 for a local file and 2 for a light read from the device, as
        // the callers below set it.
        LightEditFragment fragment = new LightEditFragment(this, device);
        fragment.state.lightId = lightId;
        fragment.state.mode = mode;
        fragment.state.name = name;
        // With null anims the fragment keeps the list it creates itself.
        if (anims != null) {
            fragment.anims = anims;
        }
        // The back stack entry lets Back remove the editor and show the pages again.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).addToBackStack("LightEdit").commit();
    }

    /** The anims written in words from index i up to the closing 255. */
    public static List<AnimStyleBase> readAnims(int[] words, int i) {
        List<AnimStyleBase> anims = new ArrayList<>();
        // Unlike JNIProxy.f12, an unknown anim ends the list quietly instead of failing, so the
        // anims read before it are still returned.
        while (i < words.length && words[i] != 255) {
            AnimStyleBase anim = AnimStyleBase.AnimStyleFactory.create(words[i]);
            if (anim == null) {
                break;
            }
            i = anim.readFrom(words, i);
            anims.add(anim);
        }
        return anims;
    }

    /** The bytes of a file, or null when it can't be read. */
    private byte[] readFile(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            // The buffer is sized from the file length at that moment.
            byte[] data = new byte[(int) new File(path).length()];
            int n = 0;
            int read;
            // Reads until the buffer is full or read reports end of file.
            while (n < data.length && (read = in.read(data, n, data.length - n)) > 0) {
                n += read;
            }
            return data;
        } catch (IOException e) {
            Log.e(logTag, "read " + path, e);
            return null;
        }
    }

    /** The effect id of a light file name such as "hum100". */
    private static int idOfName(String name) {
        // Trailing digits are stripped first: "hum100" is looked up as "hum".
        return EffectTags.instance.getIdByName(name.replaceAll("[0-9]+$", ""));
    }

    /**
     * Sends length bytes of data to the device after command cmd (21, 22 or 24) with its field, in
     * blocks; one upload runs at a time, the others wait.
     */
    private void upload(final int cmd, final int field, byte[] data, final int length) {
        // The copy is taken first because jniOutBuffer is reused by the next f12, so a queued
        // upload keeps the bytes it was given.
        final byte[] copy = java.util.Arrays.copyOf(data, length);
        if (!bleManager.deviceConnected) {
            // Without a connection the upload is dropped; only firmware tells the user.
            if (cmd == CMD_FIRMWARE) {
                OtaProgressDialog.instance.showProgressText(getString(R.string.ota_send_fail));
            }
            return;
        }
        if (uploading) {
            int last = pendingTargets.size() - 1;
            // A waiting preview at the end of the queue is dropped for the new one, so a burst of
            // edits sends only the newest preview; stores and firmware always keep their place.
            if (cmd == CMD_PREVIEW && last >= 0 && pendingTargets.get(last) == CMD_PREVIEW) {
                pendingUploads.remove(last);
                pendingTargets.remove(last);
            }
            // The queued runnable calls upload again, so the connection is checked anew when its
            // turn comes.
            pendingUploads.add(() -> upload(cmd, field, copy, length));
            pendingTargets.add(cmd);
            return;
        }
        uploading = true;
        // The command with its field (byte count for firmware, effect id for lights) goes out
        // before the first block.
        send(cmd, field);
        // One write per packet of the MTU.
        transfer.start(new TransferController.StreamSource(copy), Math.max(20, bleManager.mtuSize - 3), this, new TransferController.TransferCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent) {
                if (cmd == CMD_FIRMWARE) {
                    // The percent reaches the dialog on the UI thread.
                    runOnUiThread(new ProgressUpdateTask(OtaProgressDialog.instance, percent));
                }
            }

            @Override
            public void onComplete() {
                // Both outcomes return to the UI thread before touching the queue and the flag.
                runOnUiThread(() -> uploadEnded(cmd, true));
            }

            @Override
            public void onError() {
                runOnUiThread(() -> uploadEnded(cmd, false));
            }
        });
    }

    private void uploadEnded(int cmd, boolean success) {
        // Cleared before the next upload runs, so that its call to upload starts it instead of
        // queueing it again.
        uploading = false;
        // Firmware success is told by reply 21.
        if (cmd == CMD_FIRMWARE && !success) {
            OtaProgressDialog.instance.showProgressText(getString(R.string.ota_send_fail));
        }
        if (!pendingUploads.isEmpty()) {
            // The head of both lists is removed together, keeping them in step; the oldest waiting
            // upload goes next.
            pendingTargets.remove(0);
            pendingUploads.remove(0).run();
        }
    }

    // ScreenHost

    /** App upgrade. */
    @Override
    public void checkAppUpdate() {
        // Each check creates its own updater, passing this activity twice as the arguments
        // require.
        new OtaUpdater(this).checkUpdate(this);
    }

    /** Device firmware upgrade: asks the server for newer firmware for this device. */
    @Override
    public void checkFirmwareUpdate() {
        // The updater is kept in otaUpdater so that onNoFirmwareUpdate can find its dialog later.
        otaUpdater = new OtaUpdater(this);
        otaUpdater.firmwareSender = this;
        otaUpdater.versionInfo.deviceVersion = device.deviceInfo.devVersion;
        otaUpdater.showProgress();
        // The client is created on first use and then shared through its static instance.
        if (DeviceApiClient.instance == null) {
            DeviceApiClient.instance = new DeviceApiClient();
        }
        DeviceApiClient client = DeviceApiClient.instance;
        String url = JNIProxy.f22(device.deviceInfo.deviceId);
        // The query runs asynchronously; OtaCheckCallback carries the updater and device info to
        // the answer.
        client.api.queryOta(url).enqueue(client.new QueryOtaCallback(new OtaCheckCallback(otaUpdater, device.deviceInfo, false, this)));
    }

    /** A quiet firmware check found nothing: its progress dialog goes. */
    @Override
    public void onNoFirmwareUpdate() {
        if (otaUpdater != null && otaUpdater.progressDialog != null) {
            otaUpdater.dismissProgress();
        }
    }

    /** Sends the firmware image at path to the device, with the progress dialog. */
    @Override
    public void sendFirmware(String path) {
        // Nothing happens when the file cannot be read.
        byte[] data = readFile(path);
        if (data == null) {
            return;
        }
        OtaProgressDialog.instance.show(this, R.string.ota_send);
        // The firmware's byte count is the command's field, and all of its bytes are sent.
        upload(CMD_FIRMWARE, data.length, data, data.length);
    }

    /** Pstoff mode. */
    @Override
    public void setPstoffMode(int mode) {
        send(CMD_PSTOFF_MODE, mode);
    }

    /** Sound override of the custom preon (out) or pstoff slot. */
    @Override
    public void overrideSound(boolean out, boolean enabled, int number) {
        // Three fields, as FIELD_COUNT[25] frames: slot (1 preon, 0 pstoff), override flag, sound
        // number.
        send(CMD_SOUND_OVERRIDE, out ? 1 : 0, enabled ? 1 : 0, number);
    }

    /** Preon mode. */
    @Override
    public void setPreonMode(int mode) {
        send(CMD_PREON_MODE, mode);
    }

    /** Hum mode. */
    @Override
    public void setHumMode(int mode) {
        send(CMD_HUM_MODE, mode);
    }

    /** Effect index. */
    @Override
    public void setEffect(int index) {
        send(CMD_EFFECT, index);
    }

    /** An action of the control grid. */
    @Override
    public void sendAction(int action) {
        send(CMD_ACTION, action);
    }

    /** Volume. */
    @Override
    public void setVolume(int volume) {
        send(CMD_VOLUME, volume);
    }

    /** Sends the settings. */
    @Override
    public void sendSettings() {
        SaberSettings s = device.saberSettings;
        // The nine fields go in this order, which FIELD_COUNT[5] sizes.
        send(CMD_SETTINGS, s.volumeLevel, s.clashSense, s.twistSense, s.swingOnSense, s.gestureFlag, s.mainBladeLength, s.subBladeLength, s.subBladeDelay, s.mixerVolumeMax);
    }

    /** Factory reset. */
    @Override
    public void factoryReset() {
        // One field of 0, as every command outside the table's exceptions carries one field.
        send(CMD_FACTORY_RESET, 0);
    }

    /** Bond: the bind screen. */
    @Override
    public void openBindScreen() {
        startActivity(new Intent(this, BindActivity.class));
    }

    /** Blade colour from the palette. */
    @Override
    public void setColor(int red, int green, int blue) {
        // Red 255, green 128, blue 0 pack to 255 | 32768 = 33023.
        send(CMD_COLOR, red | green << 8 | blue << 16);
    }

    /** New light for an effect. */
    @Override
    public void createLight(int lightId) {
        openEditor(lightId, 0, null, null);
    }

    /** Load the effect's light from the device; reply 16 opens it. */
    @Override
    public void loadLight(int lightId) {
        send(CMD_LOAD_LIGHT, lightId);
    }

    /** Remove the effect's light from the device; reply 18 tells it. */
    @Override
    public void removeLight(int lightId) {
        send(CMD_REMOVE_LIGHT, lightId);
    }

    /** Block CRC of an upload (UploadTask's thread). */
    @Override
    public void sendBlockCrc(int crc) {
        // Posting to the UI thread keeps the shared command codec in send used from one thread
        // only.
        runOnUiThread(() -> send(CMD_BLOCK_CRC, crc));
    }

    /** One packet of an upload (UploadTask's thread). */
    @Override
    public void writePacket(String region, byte[] data) {
        // UploadTask reuses its chunk buffer for the next chunk before this runs: send a copy.
        byte[] packet = data.clone();
        runOnUiThread(() -> bleManager.writeBytes(packet));
    }

    /** Live preview of the light being edited. */
    @Override
    public void previewLight(int lightId, int[] words, int wordCount) {
        // JNIProxy.f12 returns 0 for an unknown anim or a light that does not fit, and then
        // nothing is sent.
        int length = JNIProxy.f12(words, jniOutBuffer);
        if (length > 0) {
            upload(CMD_PREVIEW, lightId, jniOutBuffer, length);
        }
    }

    /** Push a light to the device. */
    @Override
    public void pushLight(int lightId, LightEditFragment.AnimSource animSource) {
        // The anims are written into the shared pixels buffer and framed into jniOutBuffer; upload
        // copies the result, so both may be reused at once.
        animSource.writeAnims(pixels, 0);
        int length = JNIProxy.f12(pixels, jniOutBuffer);
        if (length > 0) {
            upload(CMD_STORE_LIGHT, lightId, jniOutBuffer, length);
        }
    }

    /** Edit a local light file. */
    @Override
    public void editLightFile(String path, String name) {
        byte[] data = readFile(path);
        // Shorter than the 4-byte header means no words at all.
        if (data == null || data.length < 4) {
            return;
        }
        // Effect file: "ZT", word count, words (JNIProxy.f12).
        java.nio.IntBuffer words = java.nio.ByteBuffer.wrap(data, 4, data.length - 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        // The header's word count is not read; remaining is (length - 4) / 4, so a 28-byte file
        // yields 6 words and a partial last word is dropped.
        int[] light = new int[words.remaining()];
        words.get(light);
        openEditor(idOfName(name), 1, name, readAnims(light, 0));
    }

    /** Preview a local light file. */
    @Override
    public void previewLightFile(String path, String name) {
        byte[] data = readFile(path);
        if (data != null) {
            // The file goes out as it is, with no parsing; its id comes from the file name.
            upload(CMD_PREVIEW, idOfName(name), data, data.length);
        }
    }

    /** Push a local light file. */
    @Override
    public void pushLightFile(String path, String name) {
        byte[] data = readFile(path);
        if (data != null) {
            upload(CMD_STORE_LIGHT, idOfName(name), data, data.length);
        }
    }

    @Override
    public byte[] getBytes() {
        // The live buffer is returned, not a copy; its contents change with the next f12.
        return jniOutBuffer;
    }

    @Override
    public int[] getPixels() {
        return pixels;
    }

    @Override
    public boolean isConnected() {
        return bleManager.deviceConnected;
    }

    // BleConnectionManager.BleCallback: connection state

    @Override
    public void onConnected() {
        showDeviceState();
    }

    @Override
    public void onConnectResult(boolean success, bledata.BluetoothDevice device) {
        showDeviceState();
    }

    @Override
    public void onConnecting() {
        showDeviceState();
    }

    @Override
    public void onDisconnected() {
        showDeviceState();
    }

    @Override
    public void onScanStarted(boolean success) {
        showDeviceState();
    }

    @Override
    public void onScanFinished(boolean forConnect) {
        showDeviceState();
    }

    @Override
    public void onMacReceived(String mac) {
        showDeviceState();
        // Every MAC received starts a registration with the server; the answer comes to onSuccess
        // or onError.
        DeviceRegistrar.getInstance().register(mac, this);
    }

    // DeviceRegistrar.RegisterListener: the server's answer to the registration of the device id

    @Override
    public void onSuccess() {
        Log.i(logTag, "device registered");
    }

    /** 1: already registered, 2: the id was refused. */
    @Override
    public void onError(int type) {
        Log.i(logTag, "device not registered: " + type);
    }

    // UserActions.SendListener

    /** The user-action rules as UserActionDialogListener packs them, written to the device as they are. */
    @Override
    public void sendUserActions(byte[] packet) {
        // Written straight away, not queued behind a running upload.
        bleManager.writeBytes(packet);
    }

    // BleConnectionManager.BleCallback: replies

    /** Reply 1, device info. */
    @Override
    public void onDeviceInfoReceived() {
        showDeviceState();
        // The model's listener is optional; without one only the state text changes.
        if (device.deviceInfo.listener != null) {
            device.deviceInfo.listener.onChange();
        }
    }

    /** Reply 3, status. */
    @Override
    public void onStatusReceived() {
        showDeviceState();
    }

    /** Reply 5, settings. */
    @Override
    public void onSettingsReceived() {
        if (device.saberSettings.listener != null) {
            device.saberSettings.listener.onUpdate();
        }
    }

    /** Reply 9, blade state. */
    @Override
    public void onBladeStateReceived() {
        if (device.bladeState.listener != null) {
            device.bladeState.listener.onChange();
        }
    }

    /** Reply 16, part of a light read from the device: id, word count, offset, words. */
    @Override
    public void onLightDataReceived(int[] data) {
        int count = data[2];
        int offset = data[3];
        // A part holds as many words as fit one frame within the MTU less 3 bytes: with an MTU of
        // 247, (238 / 4) - 3 = 56. A light of 120 words then arrives at offsets 0, 56 and 112, the
        // last part holding min(8, 56) = 8 words.
        int part = Math.min(count - offset, Math.max(1, (bleManager.mtuSize - 9) / 4 - 3));
        // Offset 0 starts a new light, dropping any half-read one.
        if (offset == 0) {
            loadedLight = new int[count];
        }
        // Parts without a matching start, with another word count, or with an offset past the
        // count are ignored.
        if (loadedLight == null || loadedLight.length != count || part < 0) {
            return;
        }
        // data[0] is the reply id and data[1..3] id, count and offset, so the words start at
        // data[4].
        System.arraycopy(data, 4, loadedLight, offset, part);
        if (offset + part == count) {
            // Only the part that reaches the count opens the editor, with the id from data[1];
            // clearing loadedLight then makes stray later parts be ignored until the next offset
            // 0.
            openEditor(data[1], 2, null, readAnims(loadedLight, 0));
            loadedLight = null;
        }
    }

    /** Reply 24, a light arrived: id, word count, CRC, 1 stored / 0 previewed. */
    @Override
    public void onLightPushed(int[] data) {
        // Only a stored light shows a message; a previewed one passes quietly.
        if (data[4] == 1) {
            Toast.makeText(this, getString(R.string.light_pushed, String.valueOf(EffectTags.instance.getNameById(data[1]))), Toast.LENGTH_SHORT).show();
        }
    }

    /** Reply 20, block CRC result. */
    @Override
    public void onBlockCrcResult(boolean success) {
        // The result is handed to transfer through its crcState.
        transfer.crcState = success ? transfer.stateSuccess : transfer.stateFail;
    }

    /** Reply 21, firmware result (0 done). */
    @Override
    public void onOtaResult(int value) {
        // Any value other than 0 shows the failure text.
        OtaProgressDialog.instance.showProgressText(getString(value == 0 ? R.string.ota_send_done : R.string.ota_send_fail));
    }

    /** Reply 254, device error. */
    @Override
    public void onErrorCode(int code) {
        Toast.makeText(this, getString(R.string.device_error, code), Toast.LENGTH_SHORT).show();
    }
}
