package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import top.defaults.colorpicker.ColorPickerView;

/**
 * Binding shared by two layouts, told apart by type. colorPicker and content are Object because
 * they hold different kinds in each layout.
 */
public final class ColorPickerBinding {
    public final FrameLayout root;
    public final ImageView button;
    public final TextView label;
    public final Object colorPicker;
    public final Object content;
    public final int type;

    public ColorPickerBinding(@NonNull FrameLayout root, @NonNull ImageView back,
                              @NonNull ColorPickerView picker, @NonNull View preview, @NonNull TextView value) {
        // type 0 (fragment_palette): colorPicker is a ColorPickerView and content the plain View of
        // the colour swatch; button is the back button and label the colour's value.
        this.type = 0;
        this.root = root;
        this.button = back;
        this.colorPicker = picker;
        this.content = preview;
        this.label = value;
    }

    public ColorPickerBinding(@NonNull FrameLayout root, @NonNull SwitchBarBinding degree,
                              @NonNull RecyclerView list, @NonNull ImageView push, @NonNull TextView title) {
        // type 1 (fragment_pov): colorPicker is the nested SwitchBarBinding of the degree row and
        // content the RecyclerView of the pictures; button is the push button and label the title.
        this.type = 1;
        this.root = root;
        this.colorPicker = degree;
        this.content = list;
        this.button = push;
        this.label = title;
    }

    @NonNull
    public final FrameLayout getRoot() {
        return root;
    }
}
