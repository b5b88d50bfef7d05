/*
 * Receives a chosen color as red, green, blue and white channel values.
 */
package app.ui;

public interface ColorCallback {
    void onColorSelected(int red, int green, int blue, int white);
}
