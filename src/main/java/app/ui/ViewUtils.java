package app.ui;

import android.view.View;

public final class ViewUtils {
    // Finds the view with id innerId inside the view with id outerId; the strings are not used.
    public static View findNestedView(View parent, int outerId, String sp1, String sp2, int innerId, String sp3) {

        // If outerId is not found, findViewById returns null and the next line throws.
        View nestedView = parent.findViewById(outerId);

        nestedView = nestedView.findViewById(innerId);

        return nestedView;
    }
}
