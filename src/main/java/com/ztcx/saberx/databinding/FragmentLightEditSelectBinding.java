/*
 * A plain holder for two views, typed as Object so callers cast them back. It does no lookup of
 * its own.
 */
package com.ztcx.saberx.databinding;

import android.widget.LinearLayout;

/**
 * Binding of layout fragment_light_edit_select, as LightEditSelectFragment uses it: root is the
 * root LinearLayout and list the list.
 */
public final class FragmentLightEditSelectBinding {
    public final Object root;
    public final Object list;

    public FragmentLightEditSelectBinding(LinearLayout root, androidx.recyclerview.widget.RecyclerView list) {
        this.root = root;
        this.list = list;
    }
}
