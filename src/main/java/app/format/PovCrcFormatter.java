/*
 * A static helper that turns a checksum into display text; the class cannot be instantiated.
 */
package app.format;

/**
 * Text form of the POV picture checksum the device reports in its status.
 */
public final class PovCrcFormatter {
    private PovCrcFormatter() {
    }

    /** Four uppercase hex digits, e.g. 0x1a2b gives "1A2B". */
    public static String format(int crc) {
        // Zeros pad short values; values above 0xFFFF give more than four digits.
        return String.format("%04X", crc);
    }
}
