/*
 * Listener that ignores every click; it holds no state, so the one shared instance serves all
 * callers.
 */
package app.light;

import android.view.View;

// click handler that does nothing
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
