package app.ui;

import android.view.View;

public final class ViewUtils {
    // Finds the view with id nLoc2 inside the view with id nLoc1; the strings are not used.
    public static View findNestedView(View parent, int nLoc1, String sp1, String sp2, int nLoc2, String sp3) {

        // If nLoc1 is not found, findViewById returns null and the next line throws.
        View nestedView = parent.findViewById(nLoc1);

        nestedView = nestedView.findViewById(nLoc2);

        return nestedView;
    }
}
