/*
 * A static factory for StringBuilder; of(null) starts the builder with the text "null".
 */
package app.text;

public final class StringBuilders {

    /** A new builder that starts with the given text. */
    public static StringBuilder of(String start) {
        return new StringBuilder().append(start);
    }
}
