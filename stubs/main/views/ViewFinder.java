package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for androidx.viewbinding's ViewBindings.findChildViewById (androidx.viewbinding is not
 * served here). Written from its callers: the view bindings look up each id among the children of
 * the root they inflated, and treat null as "missing view".
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Returns View, where the androidx version is generic over the view type, so callers cast.
     */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
