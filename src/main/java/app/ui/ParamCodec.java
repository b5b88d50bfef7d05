package app.ui;

/**
 * Converts a parameter block to and from byte or int arrays, whole or at an offset.
 */
public interface ParamCodec {
    byte[] getBytes();

    int[] getInts();

    void encodeInto(int[] encodeInto, int encodeStart);

    void setBytes(byte[] setBytes);

    void setBytesAt(byte[] setBytesAt, int newOffset);
}
