/*
 * Reacts to every picker color change by showing the red, green and blue values as text, painting
 * the preview view and saving the color into the shared ColorSetting that a confirm handler can
 * read later.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import app.collection.ColorSetting;
import app.color.ColorChangeCallback;
import kotlin.jvm.internal.Intrinsics;

public final class ColorPreviewListener implements ColorChangeCallback {
    public final TextView valueText;
    public final View previewView;
    public final ColorSetting colorSetting;

    @Override
    public final void onColorChanged(int color, boolean fromUser, boolean shouldPropagate) {
        TextView colorValView = this.valueText;
        View colorPreview = this.previewView;
        Intrinsics.checkNotNullParameter(colorValView, "$colorValView");
        Intrinsics.checkNotNullParameter(colorPreview, "$colorPreview");
        Intrinsics.checkNotNullParameter(this.colorSetting, "$colorSetting");
        // Alpha is left out of the text: 0xFF336699 shows as 51,102,153.
        colorValView.setText(((color >> 16) & 255) + "," + ((color >> 8) & 255) + "," + (color & 255));
        colorPreview.setBackgroundColor(color);
        // The full color, alpha included, is kept for the confirm step.
        this.colorSetting.color = color;
    }


    public ColorPreviewListener(TextView valueText, View previewView, ColorSetting colorSetting) {
        this.valueText=valueText;
        this.previewView=previewView;
        this.colorSetting=colorSetting;
    }
}
