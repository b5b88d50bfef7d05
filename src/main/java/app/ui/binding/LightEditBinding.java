/*
 * Holds the light-editing screen's views, each assigned once and read through the public fields.
 * getRoot returns the top-level LinearLayout of the layout.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout fragment_light_edit. LightEditFragment looks the views up itself and passes
 * them in; the root LinearLayout is passed twice, once as the root and once as rootLayout.
 */
public final class LightEditBinding {
    public final LinearLayout root;
    public final TextView addFrame;
    public final RecyclerView animList;
    public final ImageView back;
    public final LinearLayout lightEditHeader;
    public final TextView lightInfo;
    public final TextView lightTag;
    public final LinearLayout rootLayout;
    public final ImageView push;
    public final ImageView save;

    public LightEditBinding(@NonNull LinearLayout root, @NonNull TextView addFrame, @NonNull RecyclerView animList,
                            @NonNull ImageView back, @NonNull LinearLayout lightEditHeader, @NonNull TextView lightInfo,
                            @NonNull TextView lightTag, @NonNull LinearLayout rootLayout, @NonNull ImageView push,
                            @NonNull ImageView save) {
        // No lookups and no null checks are made here; @NonNull does not stop a null at run time.
        this.root = root;
        this.addFrame = addFrame;
        this.animList = animList;
        this.back = back;
        this.lightEditHeader = lightEditHeader;
        this.lightInfo = lightInfo;
        this.lightTag = lightTag;
        // The same object as root, so either field can be used.
        this.rootLayout = rootLayout;
        this.push = push;
        this.save = save;
    }

    @NonNull
    public final LinearLayout getRoot() {
        return root;
    }
}
