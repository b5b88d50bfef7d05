/*
 * Forwards a chosen text into an EditText, replacing its whole content.
 */
package app.ui;

import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class TextInputBridge implements TextValueCallback {
    public final EditText editText;

    public TextInputBridge(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextSelected(String text) {
        Intrinsics.checkNotNullParameter(text, "str");
        this.editText.setText(text);
    }
}
