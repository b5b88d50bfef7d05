package androidx.appcompat.widget;

import android.widget.LinearLayout;

/**
 * Binding of layout fragment_light_edit_select, kept under the merged name that
 * LightEditSelectFragment uses: b is the root LinearLayout and c the list.
 */
public final class x_2 {
    public final Object b;
    public final Object c;

    public x_2(LinearLayout root, androidx.recyclerview.widget.RecyclerView list) {
        this.b = root;
        this.c = list;
    }
}
