/*
 * Adapts ParamCodec to a BleConnectionManager: the int and byte buffers come from the manager,
 * setBytes sends through it, and encodeInto and setBytesAt do nothing.
 */
package app.ui;

import java.util.Arrays;

public final class BleCommandSender implements ParamCodec {

    public final BleConnectionManager manager;

    @Override
    public final void encodeInto(int[] ints, int offset) {
    }

    @Override
    public final void setBytesAt(byte[] bytes, int offset) {
    }

    @Override
    public final int[] getInts() {
        return this.manager.intBuffer;
    }

    @Override
    public void setBytes(byte[] bytes) {
        this.manager.writeBytes(bytes);
        // Logs bytes[2] as two hex digits, so an array shorter than three bytes throws after the
        // write.
        this.manager.log("FastBLE", String.format("tx cmd:%02X", Arrays.copyOf(new Object[]{Byte.valueOf(bytes[2])}, 1)));
    }

    @Override
    public final byte[] getBytes() {
        return this.manager.byteBuffer;
    }

    public BleCommandSender(BleConnectionManager manager) {
        this.manager = manager;
    }
}
