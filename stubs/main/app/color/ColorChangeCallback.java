package app.color;

/**
 * Stands in for the observer interface of the top.defaults colour picker (not served here):
 * ColorPickerView tells each subscribed observer the picked colour. Written from its callers
 * (ColorPreviewListener, ColorChangeListener).
 */
public interface ColorChangeCallback {
    void onColorChanged(int color, boolean fromUser, boolean shouldPropagate);
}
