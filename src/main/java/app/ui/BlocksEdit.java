/*
 * Edits a blocks animation step, opcode 25, holding count, size, speed and direction. bindViews
 * shows speed on a seek bar with range 1 to 10 and direction as a radio group, and readFromView
 * reads only those two back, so count and size change only through readFrom or direct assignment.
 * writeTo and readFrom use the same four-slot order after the base fields.
 */
package app.ui;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ztcx.saberx.R;

public final class BlocksEdit extends AnimStyleBase {

    public int count = 2;

    public int size = 90;

    public int speed = 7;

    public int direction;

    @Override
    public int getOpcode() {
        return 25;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anim_style_edit_blocks;
    }

    @Override
    public void readFromView(View view) {
        super.readFromView(view);
        TextView textView = view.findViewById(R.id.speed).findViewById(R.id.input);
        int speedValue;

        try {
            speedValue = Integer.parseInt(textView.getText().toString());
        } catch (Exception e) {
            // Unparsable speed text becomes 0, below the 1 that starts the seek bar's range.
            speedValue = 0;
        }
        speed = speedValue;
        int direction = 0;
        // The first button maps to 0 and the second to 1; any other id, including the -1 that
        // getCheckedRadioButtonId gives when nothing is checked, maps to 255.
        switch (((RadioGroup)view.findViewById(R.id.direction).findViewById(R.id.radioGroup)).getCheckedRadioButtonId()) {
            case R.id.radioBtn1:
                direction = 0;
                break;
            case R.id.radioBtn2:
                direction = 1;
                break;
            default:
                direction = 255;
                break;
        }
        this.direction = direction;
    }

    @Override
    public int writeTo(int[] bytes, int offset) {
        int n = super.writeTo(bytes, offset);
        // The slot order count, size, speed, direction must match readFrom below.
        bytes[n++] = count;
        bytes[n++] = size;
        bytes[n++] = speed;
        bytes[n++] = direction;
        return n;
    }

    @Override
    public int readFrom(int[] bytes, int offset) {
        int n = super.readFrom(bytes, offset);
        count = bytes[n++];
        size = bytes[n++];
        speed = bytes[n++];
        direction = bytes[n++];
        return n;
    }


    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        ItemViewsKt.bindSeekBarWithRange(view.findViewById(R.id.speed), view.getContext().getString(R.string.tag_gradient_move_speed), 1, 10, speed, "", null);

        String tag = view.getContext().getString(R.string.tag_move_direction);
        String[] dirs = view.getContext().getResources().getStringArray(R.array.move_directions);
        ItemViewsKt.bindRadioGroup(view.findViewById(R.id.direction), tag, direction, dirs);
    }
}
