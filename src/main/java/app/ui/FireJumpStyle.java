/*
 * Fire-jump animation style whose payload is an intensity and a list of level values. Only the
 * int-array form carries them, because the view and text methods just defer to the base class.
 */
package app.ui;

import android.view.View;

import com.ztcx.saberx.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FireJumpStyle extends AnimStyleBase {

  public List<Integer> values;
  public int intensity = 35;

  public FireJumpStyle() {
    // The default table holds 40 entries.
    values = CollectionsKt.mutableListOf(new Integer[]{
            20, 33, 16, 20, 0, 20, 0, 33, 0, 20,
            0, 33, 0, 85, 60, 0, 0,  2, 0, 0,
            0, 0,  5, 6,  10, 20, 33, 85, 100, 42,
            50, 100, 60, 50, 100, 66, 80, 87, 94, 100});
  }

  @Override
  public int getOpcode() {return 11;}

  @Override
  public int writeTo(int[] bytes, int start) {
    start = super.writeTo(bytes, start);
    // The order is intensity, count, then the values; the defaults write 35, 40 and the 40
    // entries, 42 slots after the base fields.
    bytes[start++] = intensity;
    int n = values.size();
    bytes[start++] = n;
    for (int i = 0; i < n; i++) {
      bytes[start++] = values.get(i);
    }
    return start;
  }


  @Override
  public int readFrom(int[] bytes, int start) {
    start = super.readFrom(bytes, start);
    intensity = bytes[start++];
    int n      = bytes[start++];

    // The list is replaced, so its size follows the stored count rather than the default table.
    values.clear();
    for (int i = 0; i < n; i++) {
      values.add(bytes[start++]);
    }

    return start;
  }

  @Override public int getLayoutRes() {return  R.layout.anim_style_edit_fire_jump;}

  @Override
  public void bindViews(View view) {
    super.bindViews(view);
  }

  @Override
  public void readFromView(View view) {
    super.readFromView(view);
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
