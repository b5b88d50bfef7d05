/*
 * Backs a color-picker dialog: it seeds the picker with the current LedColor, lets a
 * ColorPreviewListener copy every change into a shared ColorSetting, and on confirm splits that
 * stored color into red, green and blue for the ColorCallback. Cancelling leaves the callback
 * uncalled.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import app.collection.ColorSetting;
import com.ztcx.saberx.R;
import kotlin.jvm.internal.Intrinsics;
import top.defaults.colorpicker.ColorPickerView;

public final class ColorPickerListener implements ConfirmDialog.ConfirmDialogListener {
    public final LedColor colorSource;
    public final ColorSetting colorSetting;
    public final ColorCallback callback;

    @Override
    public void bindView(ConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "view");
        View previewView = view.findViewById(R.id.color_preview);
        Intrinsics.checkNotNullExpressionValue(previewView, "view.findViewById(R.id.color_preview)");
        View colorValue = view.findViewById(R.id.color_value);
        Intrinsics.checkNotNullExpressionValue(colorValue, "view.findViewById(R.id.color_value)");
        TextView valueText = (TextView) colorValue;
        View colorPicker = view.findViewById(R.id.colorPicker);
        Intrinsics.checkNotNullExpressionValue(colorPicker, "view.findViewById(R.id.colorPicker)");
        ColorPickerView pickerView = (ColorPickerView) colorPicker;
        // The top byte is forced to full alpha, so the picker starts from an opaque color whatever
        // toBgrwInt leaves there.
        pickerView.setInitialColor(this.colorSource.toBgrwInt() | 0xff000000);
        // Every picker change is written to colorSetting, which onPositive reads later.
        pickerView.subscribe(new ColorPreviewListener(valueText, previewView, this.colorSetting));
    }


    public ColorPickerListener(LedColor colorSource, ColorSetting colorSetting, ColorCallback callback) {
        this.colorSource = colorSource;
        this.colorSetting = colorSetting;
        this.callback = callback;
    }

    @Override
    public void onNegative(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        int pickedColor = this.colorSetting.color;
        // White is always sent as 0; for a stored 0xFF336699 the callback gets 51, 102, 153, 0.
        this.callback.onColorSelected((pickedColor >> 16) & 255,(pickedColor >> 8) & 255,pickedColor & 255, 0);
    }
}
