/*
 * Relays color changes along one of two paths, chosen by kind: kind 0 updates a palette page's
 * label, swatch and stored color and then debounces a follow-up update, and kind 1 rebuilds the
 * color from a picker's three channel controls and forwards it to that picker's observers. Each
 * constructor sets kind and target together, so the cast in onColorChanged always matches the
 * object that was stored.
 */
package app.light;

import android.view.View;

import java.util.List;

import app.color.ColorChangeCallback;
import app.ui.binding.ColorPickerBinding;
import kotlin.jvm.internal.Intrinsics;
import top.defaults.colorpicker.ColorPickerView;

// 0 = PaletteFragment
// 1 = ColorPickerView
public final class ColorChangeListener implements ColorChangeCallback {
    public final int kind;
    public final Object target;

    @Override
    public final void onColorChanged(int color, boolean fromUser, boolean shouldPropagate) {
        switch (kind) {
            case 0: {
                PaletteFragment fragment = (PaletteFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ColorPickerBinding colorPickerBinding = fragment.binding;
                if (colorPickerBinding == null) {
                    // throwUninitializedPropertyAccessException always throws; the throw after it
                    // only ends the branch for Java.
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // The label shows decimal red,green,blue with alpha dropped, e.g. 0xFF3366CC gives
                // "51,102,204".
                colorPickerBinding.label.setText(String.valueOf((color >> 16) & 255) + ',' + ((color >> 8) & 255) + ',' + (color & 255));
                ((View) colorPickerBinding.content).setBackgroundColor(color);
                fragment.selectedColor = color;
                // Removing before re-posting means a burst of changes runs updateRunnable once, 50
                // ms after the last change.
                fragment.handler.removeCallbacks(fragment.updateRunnable);
                fragment.handler.postDelayed(fragment.updateRunnable, 50L);
                return;
            }
            default: {
                ColorPickerView colorPickerView = (ColorPickerView) target;
                // The incoming color is ignored here; channels are packed with alpha forced to
                // 255, e.g. red 255, green 128, blue 0 give 0xFFFF8000.
                int pickedColor = (colorPickerView.red.getColor() << 16) | 0xff000000 | (colorPickerView.green.getColor() << 8) | colorPickerView.blue.getColor();
                List<ColorChangeCallback> list = colorPickerView.observers;
                // With no observer list the rebuilt color goes nowhere.
                if (list == null) {
                    return;
                }
                for (ColorChangeCallback colorChangeCallback : list) {
                    colorChangeCallback.onColorChanged(pickedColor, false, true);
                }
                return;
            }
        }
    }

    public ColorChangeListener(PaletteFragment fragment) {
        this.kind = 0;
        this.target = fragment;
    }

    public ColorChangeListener(ColorPickerView picker) {
        this.kind = 1;
        this.target = picker;
    }
}
