/*
 * Lets other code read the editor's current anims. writeAnims has each anim write its words in
 * list order from the given index, adds a 255 end word and returns the next free index.
 * findInfoAnim returns the first anim with opcode 30, or null when there is none.
 */
package app.light;

import app.ui.AnimStyleBase;
import app.ui.PovContinuousStyle;

/**
 * Gives other code the fragment's anims in the same encoded form the host receives.
 */
public final class AnimDataSource implements LightEditFragment.AnimSource {
  public final LightEditFragment fragment;

  @Override
  public int writeAnims(int[] pixels, int index) {
    for (AnimStyleBase animation : fragment.anims) {
      index = animation.writeTo(pixels, index);
    }
    pixels[index] = 255;
    return index + 1;
  }

  @Override
  public PovContinuousStyle findInfoAnim() {
    for (AnimStyleBase animation : fragment.anims) {
      if (animation.getOpcode() == 30) {
        return (PovContinuousStyle) animation;
      }
    }
    return null;
  }

  public AnimDataSource(LightEditFragment fragment) {
    this.fragment = fragment;
  }
}
