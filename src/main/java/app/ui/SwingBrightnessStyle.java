/*
 * A fixed-opcode style that shares the fire jump edit layout with BlendColorStyle; the two differ
 * only in opcode.
 */
package app.ui;

import com.ztcx.saberx.R;

/**
 * Opcode 18 with no fields of its own. Encoding and views come from AnimStyleBase.
 */
public final class SwingBrightnessStyle extends AnimStyleBase {

    @Override
    public int getOpcode() {
        return 18;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anim_style_edit_fire_jump;
    }
}
