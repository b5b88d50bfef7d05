/*
 * Frames app commands and parses device replies in a header, count, fields and XOR-checksum
 * format, computes block CRCs, packs anim words into effect files, checks advertised device ids,
 * builds server addresses and paints a one-colour blade preview. Everything is static: f2 stores
 * the surface and f13 the colour that f3 paints, so these three are synchronized on the class. f6,
 * f7 and f12 keep no state and write into buffers the caller owns, which must be large enough for
 * the result, e.g. 6 + 4n bytes for an f6 frame of n fields.
 */
package com.light.lightapk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Surface;

import java.util.Arrays;
import java.util.zip.CRC32;

import app.ui.AnimStyleBase;

/**
 * Plain Java in place of the app's native library (its .so is not in the repository). The device
 * stand-in speaks the same formats.
 *
 * Command frame (f6, app to device) and reply frame (f7, device to app), one format both ways:
 * <pre>
 *   byte 0      0xA5            header
 *   byte 1      0x5A            header
 *   byte 2      cmd             command or reply id (0..255)
 *   bytes 3-4   n               number of fields, unsigned 16-bit little-endian
 *   bytes 5..   n fields        each a signed 32-bit little-endian integer
 *   last byte   checksum        XOR of every byte before it
 *   total length 6 + 4n
 * </pre>
 * f6 takes ints[0] as cmd and the fields from ints[1..]. Requests 0, 2, 4 and 8 (device info,
 * status, settings, blade state) carry no field; every other command carries one field (ints[1]),
 * unless FIELD_COUNT below says otherwise. f7 writes cmd to out[0] and the fields to out[1..n];
 * a frame with a wrong header, length or checksum gives out[0] = -1.
 * Replies the app reads (DeviceDataTask): 1 device info, 3 status, 5 settings, 9 blade state,
 * 16 and 24 light data, 18 light deleted, 20 block CRC result (field 1: 0 = match),
 * 21 firmware result, 254 error.
 *
 * Block CRC (f8): CRC-32 (java.util.zip.CRC32, IEEE 802.3) of the block, as a 32-bit int.
 *
 * Effect file (f12, the ".zt" files under the light folder):
 * <pre>
 *   bytes 0-1   'Z' 'T'         magic
 *   bytes 2-3   n               number of words, the closing 255 included, unsigned 16-bit LE
 *   bytes 4..   n words         each a signed 32-bit little-endian integer
 *   total length 4 + 4n
 * </pre>
 * The words are the anims as AnimStyleBase.writeTo writes them, then 255.
 *
 * Advert (f18): the manufacturer-specific data (AD type 0xFF) is the 6-byte device id followed by
 * one check byte, the XOR of the six id bytes. f18 keeps the id in buf[0..5] when the check byte
 * matches and zeroes it otherwise.
 *
 * Blade preview (f2, f3, f13): a stand-in for the native renderer; it fills the attached surface
 * with the last blade colour.
 *
 * Server addresses (f19 to f23): built from the one setting, the system property "app.server"
 * (the app's server base URL), and from the arguments.
 */
public final class JNIProxy {

    /**
     * Read again on every call of server(), so a changed property applies to the next address
     * built.
     */
    private static final String SERVER_PROPERTY = "app.server";
    /**
     * Used only while the property is unset.
     */
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    /** Field count of each command the app sends; index = command id. */
    private static final int[] FIELD_COUNT = new int[256];

    /**
     * Shared by f2, f3 and f13 under the class lock; while it is null, f3 draws nothing.
     */
    private static Surface surface;
    /**
     * Painted by f3 until f13 first sets a colour.
     */
    private static int bladeColor = Color.WHITE;

    static {
        // Every command starts at one field; only the ids below differ, and the table's 256
        // entries cover every id f6 can produce after masking.
        Arrays.fill(FIELD_COUNT, 1);
        FIELD_COUNT[0] = 0;
        FIELD_COUNT[2] = 0;
        FIELD_COUNT[4] = 0;
        FIELD_COUNT[8] = 0;
        // Settings (MainActivity.sendSettings) carry the 9 fields of reply 5.
        FIELD_COUNT[5] = 9;
        // Sound override (MainActivity.overrideSound): slot, override, sound number.
        FIELD_COUNT[25] = 3;
    }

    /**
     * Static members only; no instance is made.
     */
    private JNIProxy() {
    }

    /** Attaches the preview surface, or detaches it when surface is null. */
    public static synchronized void f2(Surface surface, Context context, int mode) {
        JNIProxy.surface = surface;
    }

    /** Draws the preview: fills the attached surface with the blade colour. */
    public static synchronized void f3() {
        // A surface that was destroyed but not yet detached through f2 is skipped by the isValid
        // check.
        if (surface == null || !surface.isValid()) {
            return;
        }
        // The canvas must be posted back with unlockCanvasAndPost before the surface can be locked
        // again.
        Canvas canvas = surface.lockCanvas(null);
        canvas.drawColor(bladeColor);
        surface.unlockCanvasAndPost(canvas);
    }

    /** Encodes the command in ints into a frame in out; returns the frame length. */
    public static int f6(int[] ints, byte[] out) {
        // Masking maps any int onto 0..255, so an id of 256 is framed as command 0 with that
        // command's field count.
        int cmd = ints[0] & 0xFF;
        // ints must hold at least n + 1 entries and out at least 6 + 4n bytes; neither is checked.
        int n = FIELD_COUNT[cmd];
        out[0] = (byte) 0xA5;
        out[1] = (byte) 0x5A;
        out[2] = (byte) cmd;
        // The count goes out low byte first, matching how f7 reads bytes 3 and 4.
        out[3] = (byte) n;
        out[4] = (byte) (n >> 8);
        int pos = 5;
        for (int i = 1; i <= n; i++) {
            putInt(out, pos, ints[i]);
            pos += 4;
        }
        // The checksum covers the header too; for command 17 with one field, pos ends at 9, out[9]
        // holds the XOR of bytes 0..8 and 10 is returned.
        out[pos] = xor(out, 0, pos);
        return pos + 1;
    }

    /** Decodes the reply frame in data into out (out[0] = cmd); returns the field count, or -1. */
    public static int f7(byte[] data, int[] out) {
        // Six bytes is the smallest frame: header, id, count and checksum with no field.
        if (data.length < 6 || data[0] != (byte) 0xA5 || data[1] != (byte) 0x5A) {
            out[0] = -1;
            return -1;
        }
        int n = (data[3] & 0xFF) | (data[4] & 0xFF) << 8;
        int end = 5 + 4 * n;
        // With n = 2, end is 13 and the checksum sits at data[13], so at least 14 bytes are
        // needed; any bytes after the checksum are ignored, and n must be below out.length so that
        // out[1..n] fits.
        if (data.length <= end || n >= out.length || data[end] != xor(data, 0, end)) {
            out[0] = -1;
            return -1;
        }
        // The id is read unsigned, so out[0] is 0..255 on success and -1 only on failure.
        out[0] = data[2] & 0xFF;
        for (int i = 0; i < n; i++) {
            out[i + 1] = getInt(data, 5 + 4 * i);
        }
        return n;
    }

    /** CRC-32 of data[0..len). */
    public static int f8(byte[] data, int len) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, len);
        // getValue gives 0..2^32-1; the cast keeps its low 32 bits, so CRCs of 2^31 and above come
        // back negative.
        return (int) crc.getValue();
    }

    /**
     * Writes the light (anim words closed by 255) as an effect file into out; returns its length,
     * or 0 when the words hold an unknown anim or do not fit.
     */
    public static int f12(int[] words, byte[] out) {
        int count = 0;
        // Each readFrom returns the index just past its anim, so count jumps anim by anim until it
        // reaches the closing 255 or the end of words.
        while (count < words.length && words[count] != 255) {
            AnimStyleBase anim = AnimStyleBase.AnimStyleFactory.create(words[count]);
            if (anim == null) {
                return 0;
            }
            count = anim.readFrom(words, count);
        }
        // The closing 255 is counted: an anim of five words followed by 255 gives count 5, then 6,
        // and a 28-byte file.
        count++;
        int length = 4 + 4 * count;
        // When words held no 255, count is now words.length + 1 and the file is refused.
        if (count > words.length || count > 0xFFFF || length > out.length) {
            return 0;
        }
        out[0] = 'Z';
        out[1] = 'T';
        // The word count fits in two bytes because counts above 0xFFFF were refused just above.
        out[2] = (byte) count;
        out[3] = (byte) (count >> 8);
        for (int i = 0; i < count; i++) {
            putInt(out, 4 + 4 * i, words[i]);
        }
        return length;
    }

    /** Takes the blade colour for the preview and redraws it. */
    public static synchronized void f13(int red, int green, int blue) {
        // Color.rgb makes the colour fully opaque; f3 runs under the lock already held, which Java
        // allows for the same thread.
        bladeColor = Color.rgb(red, green, blue);
        f3();
    }

    /** Checks the device id in the manufacturer data in buf; returns 6, or 0 when it is not valid. */
    public static int f18(byte[] buf) {
        // buf must hold at least seven bytes: the six id bytes and the check byte that must equal
        // their XOR.
        if (xor(buf, 0, 6) == buf[6]) {
            return 6;
        }
        // Only the id bytes are cleared; buf[6] keeps the byte that failed the check.
        Arrays.fill(buf, 0, 6, (byte) 0);
        return 0;
    }

    /** Address of the POV picture list for the device version. */
    public static String f19(int devVersion) {
        return server() + "pov/list?dev=" + devVersion;
    }

    /** Address of the newest app version for the custom id. */
    public static String f20(int customId) {
        return server() + "app/version?custom=" + customId;
    }

    /** Address prefix of an app package; the caller appends "<vername>.apk". */
    public static String f21(int customId, String vername) {
        return server() + "app/" + customId + "/";
    }

    /** Address of the newest firmware for the device id (MainActivity.save). */
    public static String f22(String deviceId) {
        return server() + "ota/query?id=" + deviceId;
    }

    /** Address of the device registration (DeviceRegistrar). */
    public static String f23() {
        return server() + "device/register";
    }

    private static String server() {
        String base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * XOR of data[from..to); an empty range gives 0.
     */
    private static byte xor(byte[] data, int from, int to) {
        byte sum = 0;
        for (int i = from; i < to; i++) {
            sum ^= data[i];
        }
        return sum;
    }

    private static void putInt(byte[] out, int pos, int value) {
        // Little-endian; each cast keeps only the low 8 bits, so the sign bits shifted in by >>
        // never reach the output.
        out[pos] = (byte) value;
        out[pos + 1] = (byte) (value >> 8);
        out[pos + 2] = (byte) (value >> 16);
        out[pos + 3] = (byte) (value >> 24);
    }

    private static int getInt(byte[] data, int pos) {
        // Masking each byte with 0xFF stops sign extension from smearing into the higher bytes
        // before the shifts.
        return (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8 | (data[pos + 2] & 0xFF) << 16
                | (data[pos + 3] & 0xFF) << 24;
    }
}
