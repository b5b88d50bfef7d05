/*
 * Static helpers only. Each call changes the builder it is given, so the builder also holds the
 * returned text afterwards.
 */
package app.graphics;

/**
 * Ends a comma-separated byte dump: appends the last value and its separator to the builder and
 * returns the text. The three names are used by different styles and do the same thing.
 */
public final class ByteStrings {

    public static String appendByte(StringBuilder sb, int value, char separator) {
        // The int is appended in decimal, so value 26 with ',' adds "26,".
        return sb.append(value).append(separator).toString();
    }

    public static String appendLast(StringBuilder sb, int value, char separator) {
        return sb.append(value).append(separator).toString();
    }

    public static String finish(StringBuilder sb, int value, char separator) {
        return sb.append(value).append(separator).toString();
    }
}
