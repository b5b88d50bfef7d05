package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import top.defaults.colorpicker.ColorPickerView;

/**
 * Binding shared by two layouts, told apart by type. colorPicker and divider are Object because
 * they hold different kinds in each layout.
 */
public final class ColorPickerBinding {
    public final FrameLayout root;
    public final ImageView previewImage;
    public final TextView titleText;
    public final Object colorPicker;
    public final Object divider;
    public final int type;

    public ColorPickerBinding(@NonNull FrameLayout root, @NonNull ImageView previewImage,
                              @NonNull ColorPickerView colorPicker, @NonNull View divider, @NonNull TextView titleText) {
        // type 0: colorPicker is a ColorPickerView and divider is a plain View.
        this.type = 0;
        this.root = root;
        this.previewImage = previewImage;
        this.colorPicker = colorPicker;
        this.divider = divider;
        this.titleText = titleText;
    }

    public ColorPickerBinding(@NonNull FrameLayout root, @NonNull SwitchBarBinding colorPicker,
                              @NonNull RecyclerView divider, @NonNull ImageView closeButton, @NonNull TextView titleText) {
        // type 1: colorPicker is a nested SwitchBarBinding and divider is a RecyclerView.
        // previewImage holds the close button.
        this.type = 1;
        this.root = root;
        this.colorPicker = colorPicker;
        this.divider = divider;
        this.previewImage = closeButton;
        this.titleText = titleText;
    }

    @NonNull
    public final FrameLayout getRoot() {
        // Both branches return root.
        return type != 1 ? root : root;
    }
}
