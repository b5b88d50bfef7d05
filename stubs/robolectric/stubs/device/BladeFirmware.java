package stubs.device;

import android.os.SystemClock;
import android.util.Log;

import com.light.lightapk.JNIProxy;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

/**
 * The firmware of the device stand-in (see DeviceStub): it decodes each frame written to abf1
 * (JNIProxy's frame format, read with JNIProxy.f7), keeps the device's state and answers with
 * reply frames of the same format. Commands, with their fields and answers:
 * <pre>
 *   cmd  fields                          does                                  answer
 *   0    -                               device info                           1
 *   2    -                               status                                3
 *   4    -                               settings                              5
 *   5    the 9 values of reply 5         writes the settings                   5
 *   6    any                             factory reset (lights cleared too)    5, 9
 *   8    -                               blade state                           9
 *   10   action 0..8                     power, lock, drag, blast, clash,      3 (0..5, 8)
 *                                        force, smooth colour, step colour,    9 (6, 7)
 *                                        switch music (DeviceControlFragment)
 *   11   effect index                    selects the effect                    9
 *   12   volume 0..volumeMax             sets the volume                       5
 *   13   hum mode index                  sets the hum mode                     9
 *   14   preon mode index                sets the preon mode                   9
 *   15   pstoff mode index               sets the pstoff mode                  9
 *   16   effect id                       reads the light in that slot          16 (one or more)
 *   17   r | g << 8 | b << 16            sets the blade colour                 9
 *   18   effect id                       deletes the light in that slot        18
 *   20   CRC-32 of the block (f8)        closes an upload block                20
 *   21   byte length                     firmware follows in blocks            20 each, then 21, 1
 *   22   effect id                       light to preview follows in blocks    20 each, then 24
 *   24   effect id                       light to store follows in blocks      20 each, then 24
 *   25   1 preon / 0 pstoff, override    sound of that custom slot: the        9
 *        1 / 0, sound number             numbered file, or the device's own
 * </pre>
 * Replies: 1 [lightVersion, protocolVersion, firmwareVersion, id bytes 0-5 (protocol 2 or lower)
 * or volumeMax (above 3), battery, ready 1, featureFlags]; 3 [battery, charging 0, power 0/1,
 * subState (bit 0 locked, bit 1 dragging), CRC-32 of the last stored light]; 5 [volume, clash,
 * twist, swing-on, gestureFlag, main length, sub length, sub delay, mixer volume max]; 9 [effect
 * count, effect index, red, green, blue, hum max, hum, preon max, preon, pstoff max, pstoff] where
 * a max is the mode count, plus 0x80 for the custom slot that follows the regular modes;
 * 16 [effect id, word count, offset of this part, words...] (parts sized to the MTU);
 * 18 [effect id]; 20 [0 CRC match, 1 mismatch: the upload is dropped]; 21 [0 done, 1 bad image];
 * 24 [effect id, word count, CRC-32 of the file, 1 stored / 0 previewed];
 * 254 [error: 1 unknown command, 2 bad frame, 3 bad value or not on this device (feature flags),
 * 4 empty slot, 5 data out of place].
 * Upload (commands 21, 22, 24): the data follows as raw writes, and after each block of them the
 * app sends command 20 with the block's JNIProxy.f8 CRC; the upload ends with the block that
 * completes it. A light is an effect file (JNIProxy.f12's format, "ZT", word count, words); its
 * slot is its effect id (EffectTags). A firmware image starts with its version (32-bit
 * little-endian), which becomes the device's firmware version.
 * User actions: a raw write (not a frame) starting 80 80 01 00, then the rule counts of the three
 * pages and 0, then 8 bytes a rule (UserActionDialogListener's format), possibly over several
 * writes, is kept whole in userActions; it has no answer.
 */
public final class BladeFirmware {
    public static final int EFFECTS = 6;
    /** Mode counts as reply 9 gives them: 5, 4 and 4 regular modes, each with a custom slot. */
    public static final int HUM_MAX = 0x85;
    public static final int PREON_MAX = 0x84;
    public static final int PSTOFF_MAX = 0x84;
    public static final int MUSIC_TRACKS = 4;
    /** Colours that "step colour" goes through. */
    static final int[][] STEP_COLOURS = {{255, 0, 0}, {0, 255, 0}, {0, 0, 255}, {255, 255, 0},
            {0, 255, 255}, {255, 0, 255}, {255, 255, 255}};
    /** Slots: the effect ids of EffectTags. */
    static final int[] SLOTS = {1, 2, 3, 4, 5, 7, 8, 11, 12, 13, 14, 15};

    static final int ERROR_COMMAND = 1;
    static final int ERROR_FRAME = 2;
    static final int ERROR_VALUE = 3;
    static final int ERROR_EMPTY = 4;
    static final int ERROR_DATA = 5;

    private final DeviceStub.Settings settings;
    private final Consumer<byte[]> out;
    private final IntSupplier maxPayload;

    // settings (reply 5)
    public int volume;
    public int clashSense;
    public int twistSense;
    public int swingOnSense;
    public int gestureFlag;
    public int mainBladeLength;
    public int subBladeLength;
    public int subBladeDelay;
    public int mixerVolumeMax;
    // blade state (reply 9)
    public int effectIndex;
    public int humMode;
    public int preonMode;
    public int pstoffMode;
    /** Sound number of the custom preon and pstoff slots (command 25); 0 is the device's own. */
    public int preonSound;
    public int pstoffSound;
    public int red;
    public int green;
    public int blue;
    // status and actions
    public boolean powerOn;
    public boolean locked;
    public boolean dragging;
    public boolean smoothColour;
    public int stepColour;
    public int musicTrack;
    /** Effect id (EffectTags) of the last effect action: lock 4, drag 5, blast 11, clash 12, force 13. */
    public int lastEffect;
    public int firmwareVersion;
    public int lastLightCrc;
    /** The lights in the slots, by effect id: the words of each, 255 included. */
    public final Map<Integer, int[]> lights = new TreeMap<>();
    /** The last previewed light and its slot. */
    public int[] preview;
    public int previewSlot;
    /** Every command received, decoded: [cmd, fields...]. */
    public final List<int[]> received = new ArrayList<>();
    /** The last user-action write, whole, or null. */
    public byte[] userActions;

    private final ByteArrayOutputStream userActionWrite = new ByteArrayOutputStream();

    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private long pendingSince;
    private int uploadCmd = -1;
    private int uploadSlot;
    private int uploadLength;
    private final ByteArrayOutputStream uploadFile = new ByteArrayOutputStream();
    private final ByteArrayOutputStream uploadBlock = new ByteArrayOutputStream();

    BladeFirmware(DeviceStub.Settings settings, Consumer<byte[]> out, IntSupplier maxPayload) {
        this.settings = settings;
        this.out = out;
        this.maxPayload = maxPayload;
        this.firmwareVersion = settings.firmwareVersion;
        factoryReset();
    }

    private void factoryReset() {
        volume = settings.volumeMax / 2;
        clashSense = 5;
        twistSense = 5;
        swingOnSense = 5;
        gestureFlag = 0x05;
        mainBladeLength = 120;
        subBladeLength = 72;
        subBladeDelay = 500;
        mixerVolumeMax = 4500;
        effectIndex = 0;
        humMode = 0;
        preonMode = 0;
        pstoffMode = 0;
        preonSound = 0;
        pstoffSound = 0;
        red = 0;
        green = 0;
        blue = 255;
        powerOn = false;
        locked = false;
        dragging = false;
        smoothColour = false;
        stepColour = 0;
        musicTrack = 0;
        lastEffect = 0;
        lastLightCrc = 0;
        lights.clear();
        preview = null;
    }

    /** A new link: anything half received over the old one is dropped. */
    void onConnected() {
        pending.reset();
        userActionWrite.reset();
        dropUpload();
    }

    /** One write on abf1: a command frame, part of one, or upload data. */
    void onWrite(byte[] packet) {
        if (uploadCmd >= 0) {
            // While an upload runs, only a whole valid frame is a command; anything else is data.
            int[] fields = decode(packet);
            if (fields != null) {
                command(fields);
            } else {
                uploadData(packet);
            }
            return;
        }
        long now = SystemClock.uptimeMillis();
        if ((pending.size() > 0 || userActionWrite.size() > 0) && now - pendingSince > 500) {
            pending.reset();
            userActionWrite.reset();
        }
        if (userActionWrite.size() > 0 || (pending.size() == 0 && packet.length >= 2
                && packet[0] == (byte) 0x80 && packet[1] == (byte) 0x80)) {
            userAction(packet, now);
            return;
        }
        if (pending.size() == 0) {
            pendingSince = now;
        }
        pending.write(packet, 0, packet.length);
        byte[] buf = pending.toByteArray();
        int pos = 0;
        while (buf.length - pos >= 5) {
            if (buf[pos] != (byte) 0xA5 || buf[pos + 1] != (byte) 0x5A) {
                Log.d(DeviceStub.TAG, "not a frame: " + Arrays.toString(packet));
                error(ERROR_DATA);
                pos = buf.length;
                break;
            }
            int n = (buf[pos + 3] & 0xFF) | (buf[pos + 4] & 0xFF) << 8;
            int length = 6 + 4 * n;
            if (buf.length - pos < length) {
                break;
            }
            int[] fields = decode(Arrays.copyOfRange(buf, pos, pos + length));
            pos += length;
            if (fields == null) {
                error(ERROR_FRAME);
            } else {
                command(fields);
            }
        }
        pending.reset();
        pending.write(buf, pos, buf.length - pos);
    }

    /** Part of a user-action write: kept until the length its rule counts give has arrived. */
    private void userAction(byte[] packet, long now) {
        if (userActionWrite.size() == 0) {
            pendingSince = now;
        }
        userActionWrite.write(packet, 0, packet.length);
        byte[] buf = userActionWrite.toByteArray();
        if (buf.length >= 8 && buf.length >= 8 + 8 * ((buf[4] & 0xFF) + (buf[5] & 0xFF) + (buf[6] & 0xFF))) {
            userActions = buf;
            userActionWrite.reset();
            Log.d(DeviceStub.TAG, "user actions " + Arrays.toString(buf));
        }
    }

    /** Decodes one whole frame with JNIProxy.f7: [cmd, fields...], or null. */
    private static int[] decode(byte[] frame) {
        if (frame.length < 6) {
            return null;
        }
        int n = (frame[3] & 0xFF) | (frame[4] & 0xFF) << 8;
        if (frame.length != 6 + 4 * n) {
            return null;
        }
        if (n + 1 >= 1024) {
            return null;
        }
        int[] fields = new int[n + 1];
        int[] buffer = new int[1024];
        if (JNIProxy.f7(frame, buffer) < 0) {
            return null;
        }
        System.arraycopy(buffer, 0, fields, 0, n + 1);
        return fields;
    }

    /** Encodes a reply frame (JNIProxy's frame format) with any number of fields. */
    static byte[] encode(int cmd, int... fields) {
        byte[] frame = new byte[6 + 4 * fields.length];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) 0x5A;
        frame[2] = (byte) cmd;
        frame[3] = (byte) fields.length;
        frame[4] = (byte) (fields.length >> 8);
        int pos = 5;
        for (int value : fields) {
            frame[pos++] = (byte) value;
            frame[pos++] = (byte) (value >> 8);
            frame[pos++] = (byte) (value >> 16);
            frame[pos++] = (byte) (value >> 24);
        }
        byte check = 0;
        for (int i = 0; i < pos; i++) {
            check ^= frame[i];
        }
        frame[pos] = check;
        return frame;
    }

    private void reply(int cmd, int... fields) {
        out.accept(encode(cmd, fields));
    }

    private void error(int code) {
        reply(254, code);
    }

    private void command(int[] c) {
        received.add(c);
        int arg = c.length > 1 ? c[1] : 0;
        Log.d(DeviceStub.TAG, "cmd " + Arrays.toString(c));
        switch (c[0]) {
            case 0:
                sendInfo();
                return;
            case 2:
                sendStatus();
                return;
            case 4:
                sendSettings();
                return;
            case 5:
                writeSettings(c);
                return;
            case 6:
                factoryReset();
                sendSettings();
                sendBlade();
                return;
            case 8:
                sendBlade();
                return;
            case 10:
                action(arg);
                return;
            case 11:
                if (arg < 0 || arg >= EFFECTS) {
                    error(ERROR_VALUE);
                    return;
                }
                effectIndex = arg;
                sendBlade();
                return;
            case 12:
                if (arg < 0 || arg > settings.volumeMax) {
                    error(ERROR_VALUE);
                    return;
                }
                volume = arg;
                sendSettings();
                return;
            case 13:
                if (!modeValid(HUM_MAX, arg)) {
                    error(ERROR_VALUE);
                    return;
                }
                humMode = arg;
                sendBlade();
                return;
            case 14:
                if (limited() || !modeValid(PREON_MAX, arg)) {
                    error(ERROR_VALUE);
                    return;
                }
                preonMode = arg;
                sendBlade();
                return;
            case 15:
                if (limited() || (settings.featureFlags & 0x20) != 0 || !modeValid(PSTOFF_MAX, arg)) {
                    error(ERROR_VALUE);
                    return;
                }
                pstoffMode = arg;
                sendBlade();
                return;
            case 25:
                if (c.length != 4 || limited() || (arg == 0 && (settings.featureFlags & 0x20) != 0)
                        || (c[2] == 1 && c[3] < 1)) {
                    error(ERROR_VALUE);
                    return;
                }
                int sound = c[2] == 1 ? c[3] : 0;
                if (arg == 1) {
                    preonSound = sound;
                } else {
                    pstoffSound = sound;
                }
                sendBlade();
                return;
            case 16:
                sendLight(arg);
                return;
            case 17:
                red = arg & 0xFF;
                green = (arg >> 8) & 0xFF;
                blue = (arg >> 16) & 0xFF;
                sendBlade();
                return;
            case 18:
                if (!isSlot(arg)) {
                    error(ERROR_VALUE);
                } else if (lights.remove(arg) == null) {
                    error(ERROR_EMPTY);
                } else {
                    reply(18, arg);
                }
                return;
            case 20:
                blockCrc(arg);
                return;
            case 21:
                if (arg <= 0) {
                    error(ERROR_VALUE);
                    return;
                }
                startUpload(21, 0, arg);
                return;
            case 22:
            case 24:
                if (!isSlot(arg)) {
                    error(ERROR_VALUE);
                    return;
                }
                startUpload(c[0], arg, -1);
                return;
            default:
                error(ERROR_COMMAND);
        }
    }

    private boolean limited() {
        return (settings.featureFlags & 0x02) != 0;
    }

    private static boolean modeValid(int max, int index) {
        int count = (max & 0x7F) + ((max & 0x80) != 0 ? 1 : 0);
        return index >= 0 && index < count;
    }

    private static boolean isSlot(int id) {
        for (int slot : SLOTS) {
            if (slot == id) {
                return true;
            }
        }
        return false;
    }

    private void writeSettings(int[] c) {
        int[] values = {volume, clashSense, twistSense, swingOnSense, gestureFlag, mainBladeLength,
                subBladeLength, subBladeDelay, mixerVolumeMax};
        for (int i = 1; i < c.length && i <= values.length; i++) {
            values[i - 1] = c[i];
        }
        if (values[0] < 0 || values[0] > settings.volumeMax) {
            error(ERROR_VALUE);
            return;
        }
        volume = values[0];
        clashSense = values[1];
        twistSense = values[2];
        swingOnSense = values[3];
        gestureFlag = values[4];
        mainBladeLength = values[5];
        subBladeLength = values[6];
        subBladeDelay = values[7];
        mixerVolumeMax = values[8];
        sendSettings();
    }

    private void action(int id) {
        boolean drag = id == 2 || id == 5;
        if (id < 0 || id > 8 || (drag && limited()) || (id == 8 && (settings.featureFlags & 0x80) != 0)) {
            error(ERROR_VALUE);
            return;
        }
        switch (id) {
            case 0:
                powerOn = !powerOn;
                break;
            case 1:
                locked = !locked;
                lastEffect = 4;
                break;
            case 2:
                dragging = !dragging;
                lastEffect = 5;
                break;
            case 3:
                lastEffect = 11;
                break;
            case 4:
                lastEffect = 12;
                break;
            case 5:
                lastEffect = 13;
                break;
            case 6:
                smoothColour = !smoothColour;
                sendBlade();
                return;
            case 7:
                stepColour = (stepColour + 1) % STEP_COLOURS.length;
                red = STEP_COLOURS[stepColour][0];
                green = STEP_COLOURS[stepColour][1];
                blue = STEP_COLOURS[stepColour][2];
                sendBlade();
                return;
            default:
                musicTrack = (musicTrack + 1) % MUSIC_TRACKS;
                break;
        }
        sendStatus();
    }

    private void sendInfo() {
        int[] f = new int[12];
        f[0] = settings.lightVersion;
        f[1] = settings.protocolVersion;
        f[2] = firmwareVersion;
        if (settings.protocolVersion <= 2) {
            String[] id = settings.deviceId.split(":");
            for (int i = 0; i < 6; i++) {
                f[3 + i] = Integer.parseInt(id[i], 16);
            }
        } else if (settings.protocolVersion > 3) {
            f[3] = settings.volumeMax;
        }
        f[9] = settings.battery;
        f[10] = 1;
        f[11] = settings.featureFlags;
        reply(1, f);
    }

    private void sendStatus() {
        reply(3, settings.battery, 0, powerOn ? 1 : 0, (locked ? 1 : 0) | (dragging ? 2 : 0), lastLightCrc);
    }

    private void sendSettings() {
        reply(5, volume, clashSense, twistSense, swingOnSense, gestureFlag, mainBladeLength, subBladeLength,
                subBladeDelay, mixerVolumeMax);
    }

    private void sendBlade() {
        reply(9, EFFECTS, effectIndex, red, green, blue, HUM_MAX, humMode, PREON_MAX, preonMode, PSTOFF_MAX,
                pstoffMode);
    }

    private void sendLight(int slot) {
        if (!isSlot(slot)) {
            error(ERROR_VALUE);
            return;
        }
        int[] words = lights.get(slot);
        if (words == null) {
            error(ERROR_EMPTY);
            return;
        }
        // Each part fits one notification: 6 frame bytes, 3 header fields, then the words.
        int perPart = Math.max(1, (maxPayload.getAsInt() - 6) / 4 - 3);
        int offset = 0;
        do {
            int count = Math.min(perPart, words.length - offset);
            int[] f = new int[3 + count];
            f[0] = slot;
            f[1] = words.length;
            f[2] = offset;
            System.arraycopy(words, offset, f, 3, count);
            reply(16, f);
            offset += count;
        } while (offset < words.length);
    }

    // --- uploads ---

    private void startUpload(int cmd, int slot, int length) {
        dropUpload();
        uploadCmd = cmd;
        uploadSlot = slot;
        uploadLength = length;
    }

    private void dropUpload() {
        uploadCmd = -1;
        uploadFile.reset();
        uploadBlock.reset();
    }

    private void uploadData(byte[] data) {
        uploadBlock.write(data, 0, data.length);
        int received = uploadFile.size() + uploadBlock.size();
        if (uploadLength < 0 && received >= 4) {
            // A light announces its length in its header: "ZT", then the word count.
            byte[] head = uploadFile.size() >= 4 ? uploadFile.toByteArray() : concat();
            if (head[0] != 'Z' || head[1] != 'T') {
                dropUpload();
                error(ERROR_DATA);
                return;
            }
            uploadLength = 4 + 4 * ((head[2] & 0xFF) | (head[3] & 0xFF) << 8);
        }
        if (uploadLength >= 0 && received > uploadLength) {
            dropUpload();
            error(ERROR_DATA);
        }
    }

    private byte[] concat() {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write(uploadFile.toByteArray(), 0, uploadFile.size());
        all.write(uploadBlock.toByteArray(), 0, uploadBlock.size());
        return all.toByteArray();
    }

    private void blockCrc(int crc) {
        if (uploadCmd < 0) {
            error(ERROR_DATA);
            return;
        }
        byte[] block = uploadBlock.toByteArray();
        if (JNIProxy.f8(block, block.length) != crc) {
            Log.d(DeviceStub.TAG, "block CRC mismatch");
            dropUpload();
            reply(20, 1);
            return;
        }
        uploadFile.write(block, 0, block.length);
        uploadBlock.reset();
        reply(20, 0);
        if (uploadLength >= 0 && uploadFile.size() == uploadLength) {
            finishUpload();
        }
    }

    private void finishUpload() {
        byte[] file = uploadFile.toByteArray();
        int cmd = uploadCmd;
        int slot = uploadSlot;
        dropUpload();
        int crc = JNIProxy.f8(file, file.length);
        if (cmd == 21) {
            if (file.length < 4) {
                reply(21, 1);
                return;
            }
            firmwareVersion = (file[0] & 0xFF) | (file[1] & 0xFF) << 8 | (file[2] & 0xFF) << 16 | (file[3] & 0xFF) << 24;
            reply(21, 0);
            sendInfo();
            return;
        }
        int[] words = new int[(file.length - 4) / 4];
        for (int i = 0; i < words.length; i++) {
            int p = 4 + 4 * i;
            words[i] = (file[p] & 0xFF) | (file[p + 1] & 0xFF) << 8 | (file[p + 2] & 0xFF) << 16 | (file[p + 3] & 0xFF) << 24;
        }
        if (cmd == 24) {
            lights.put(slot, words);
            lastLightCrc = crc;
        } else {
            preview = words;
            previewSlot = slot;
        }
        reply(24, slot, words.length, crc, cmd == 24 ? 1 : 0);
    }
}
