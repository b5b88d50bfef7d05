/*
 * A mutable one-field holder whose colour int is read and written directly.
 */
package app.collection;

/**
 * The colour last previewed in the RGB picker, shared by the picker dialog and its preview
 * listener.
 */
public final class ColorSetting {
    public int color;
}
