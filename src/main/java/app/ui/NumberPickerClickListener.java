/*
 * Opens a number-picker ConfirmDialog for an EditText. It shares intParm, the tag and a
 * TextInputBridge around the field with a TimePickerCallback.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ztcx.saberx.R;

public final class NumberPickerClickListener implements View.OnClickListener {
    public final Integer[] intParm;
    public final EditText intView;
    public final View view;
    public final String tag;

    @Override
    public final void onClick(View v) {
        try {
            // Slot 3 takes the field's current integer, or -1 when the text doesn't parse, so
            // intParm needs at least four elements.
            intParm[3] = Integer.parseInt(intView.getText().toString());
        } catch (Exception e) {
            intParm[3] = -1;
        }
        Context context = view.getContext();
        new ConfirmDialog(context, R.layout.anim_style_number_picker, android.R.string.cancel, android.R.string.ok, new TimePickerCallback(context, intParm, tag, new TextInputBridge(intView)));
    }

    public NumberPickerClickListener(Integer[] intParm, EditText intView, View view, String tag) {
        this.intParm = intParm;
        this.intView = intView;
        this.view = view;
        this.tag = tag;
    }

}
