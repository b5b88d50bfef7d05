/*
 * Holds the views of two different panel layouts, one per constructor; the fields typed Object
 * hold different view or binding classes depending on which constructor filled them.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import binding.TitleBarBinding;

/**
 * No type tag is kept, so the layout an instance came from shows only in the runtime class of its
 * Object fields, such as container being a LinearLayout or a RelativeLayout.
 */
public final class PanelBinding {
    public final Object actionButton;
    public final Object container;
    public final Object valueText;
    public final Object labelText;
    public final ImageView icon;
    public final TextView title;
    public final Object subtitle;

    public PanelBinding(@NonNull LinearLayout container, @NonNull PanelBinding subtitle, @NonNull ImageView icon,
                        @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout actionButton,
                        @NonNull TextView title, @NonNull RecyclerView valueText, @NonNull TitleBarBinding labelText) {
        // In this layout subtitle is a nested PanelBinding, valueText a RecyclerView and labelText
        // a TitleBarBinding, so readers of these fields must cast accordingly.
        this.container = container;
        this.subtitle = subtitle;
        this.icon = icon;
        this.actionButton = actionButton;
        this.title = title;
        this.valueText = valueText;
        this.labelText = labelText;
    }

    public PanelBinding(@NonNull RelativeLayout root, @NonNull TextView title, @NonNull TextView subtitle,
                        @NonNull ImageView icon, @NonNull RelativeLayout container, @NonNull TextView textView,
                        @NonNull TextView actionButton, @NonNull TextView valueText, @NonNull TextView labelText) {
        // Here subtitle, actionButton, valueText and labelText are all TextViews, and container is
        // a RelativeLayout.
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.container = container;
        this.actionButton = actionButton;
        this.valueText = valueText;
        this.labelText = labelText;
    }
}
