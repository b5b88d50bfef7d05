/*
 * An animation style that supplies only its opcode and edit layout; all encoding is inherited from
 * AnimStyleBase.
 */
package app.ui;

import com.ztcx.saberx.R;

/**
 * Opcode 0x1c with no fields beyond the base. Editing reuses the fire jump layout.
 */
public final class BlendColorStyle extends AnimStyleBase {

  @Override
  public int getOpcode() {return 0x1c;}

  @Override public int getLayoutRes() {return  R.layout.anim_style_edit_fire_jump;}
}
