package app.ui;

/**
 * Reports a confirmed or declined result together with an integer value.
 */
public interface BoolIntCallback {
    void onResult(boolean confirmed, int durationInt);
}
