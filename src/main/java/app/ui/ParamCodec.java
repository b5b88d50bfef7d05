/*
 * Declares getters and offset-based setters for a parameter set's byte and int array forms.
 */
package app.ui;

public interface ParamCodec {
    byte[] getBytes();

    int[] getInts();

    void encodeInto(int[] ints, int offset);

    void setBytes(byte[] bytes);

    void setBytesAt(byte[] bytes, int offset);
}
