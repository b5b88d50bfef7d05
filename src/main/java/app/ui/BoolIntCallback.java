package app.ui;

/**
 * Reports a switch's state together with an integer value.
 */
public interface BoolIntCallback {
    void onResult(boolean checked, int value);
}
