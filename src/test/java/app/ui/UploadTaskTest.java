/*
 * Checks that TransferController sends 2400 bytes as 200-byte chunks through a recording proxy of
 * ScreenHost, with one CRC per block, and stops with an error when a CRC is refused. upload clears
 * the shared records and starts the transfer. It then acts as the device: each time a new CRC has
 * been recorded and crcState is back at stateStart, it sets the success or fail state. This goes
 * on until a callback sets end or ten seconds pass.
 */
package app.ui;

import static org.junit.Assert.*;

import com.light.lightapk.JNIProxy;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {
    /**
     * The proxy fills chunks and crcs and the callbacks set end, possibly on the transfer's own
     * thread while upload polls; this is why the lists are synchronized and end is volatile.
     */
    private final List<byte[]> chunks = Collections.synchronizedList(new ArrayList<>());
    private final List<Integer> crcs = Collections.synchronizedList(new ArrayList<>());
    private volatile String end;

    /** 2400 bytes in chunks of 200: blocks of 2000 and 400 bytes, each closed by its CRC; a failed CRC ends it. */
    @Test
    public void sendsEachBlockWithItsCrcAndStopsOnAFailedOne() {
        byte[] data = new byte[2400];
        // A varying byte pattern, so a chunk taken from the wrong offset, or a block value
        // computed over the wrong bytes, would not match.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7 + i / 256);

        upload(data, true);
        assertEquals("complete", end);
        // 2400 bytes at 200 per chunk give 12 chunks, and each must equal its own 200-byte slice,
        // in order.
        assertEquals(12, chunks.size());
        for (int i = 0; i < 12; i++) assertArrayEquals(Arrays.copyOfRange(data, i * 200, i * 200 + 200), chunks.get(i));
        // The two values must be JNIProxy.f8 of bytes 0 to 1999 with length 2000, then of bytes
        // 2000 to 2399 with length 400.
        assertEquals(Arrays.asList(JNIProxy.f8(data, 2000), JNIProxy.f8(Arrays.copyOfRange(data, 2000, 2400), 400)), crcs);

        upload(data, false);
        assertEquals("error", end);
        // When the first answer fails, only the first 2000-byte block was sent: 10 chunks of 200
        // and its single CRC, then onError.
        assertEquals(10, chunks.size());
        assertEquals(1, crcs.size());
    }

    private void upload(byte[] data, boolean crcOk) {
        chunks.clear();
        crcs.clear();
        end = null;
        TransferController transfer = new TransferController(null);
        ScreenHost device = (ScreenHost) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ScreenHost.class}, (proxy, method, args) -> {
                    // The packet is recorded as a copy, so later changes to the array passed in
                    // cannot alter what was recorded.
                    if (method.getName().equals("writePacket")) chunks.add(((byte[]) args[1]).clone());
                    if (method.getName().equals("sendBlockCrc")) crcs.add((Integer) args[0]);
                    return null;
                });
        transfer.start(new TransferController.StreamSource(data), 200, device, new TransferController.TransferCallback() {
            public void onStart() { }
            public void onProgress(int percent) { }
            public void onComplete() { end = "complete"; }
            public void onError() { end = "error"; }
        });
        // The device's answer to each CRC (reply 20), once the task waits for it.
        int answered = 0;
        // After ten seconds the loop gives up, and the assertion after it fails instead of the
        // test hanging.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (end == null && System.nanoTime() < deadline) {
            // answered counts the CRCs already replied to, so each newly recorded CRC gets exactly
            // one reply.
            if (crcs.size() > answered && transfer.crcState == transfer.stateStart) {
                transfer.crcState = crcOk ? transfer.stateSuccess : transfer.stateFail;
                answered++;
            }
            Thread.onSpinWait();
        }
        assertTrue(end != null);
    }
}
