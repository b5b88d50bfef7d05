/*
 * Two-color gradient animation style with a mode, a length for each color, a speed and a color
 * list. writeTo and readFrom exchange these with a flat int array after the base fields and return
 * the next index. bindViews fills the edit view, and readFromView reads the four scalar fields
 * back. Colors are edited through the list view and are not read back by readFromView.
 */
package app.ui;

import android.view.View;

import com.ztcx.saberx.R;

import java.util.List;

import app.graphics.ByteStrings;
import kotlin.collections.CollectionsKt;

/**
 * Wire layout after the base fields: gradientMode, color1Length, color2Length, speed, then one packed
 * slot per color. No count is written. The number of colors comes from the list, two by default.
 */
public final class TwoColorGradientStyle extends AnimStyleBase {

  public int gradientMode;
  public int color1Length;
  public int color2Length;
  public int speed;
  public List<LedColor> colors;

  {
    // The list's size also fixes how many color slots readFrom consumes.
    colors = CollectionsKt.mutableListOf(new LedColor[]{new LedColor(255, 0, 0, 0),  new LedColor(0, 255, 0, 0)});
  }

  public String toString() {
    String buf = super.toString();

    // The text form keeps the array order for the scalars, one low byte each, but spreads each
    // color over four channel bytes.
    buf = ByteStrings.appendByte(new StringBuilder(buf), gradientMode & 0xFF, ',');
    buf = ByteStrings.appendByte(new StringBuilder(buf), color1Length & 0xFF, ',');
    buf = ByteStrings.appendByte(new StringBuilder(buf), color2Length & 0xFF, ',');
    buf = ByteStrings.appendByte(new StringBuilder(buf), speed & 0xFF, ',');


    for(int n = colors.size(), i = 0; i < n; ++i) {
      buf = ByteStrings.appendByte(new StringBuilder(buf), colors.get(i).red & 0xFF, ',');
      buf = ByteStrings.appendByte(new StringBuilder(buf), colors.get(i).green & 0xFF, ',');
      buf = ByteStrings.appendByte(new StringBuilder(buf), colors.get(i).blue & 0xFF, ',');
      buf = ByteStrings.appendByte(new StringBuilder(buf), colors.get(i).white & 0xFF, ',');
    }

    return  buf;
  }

  @Override
  public int getOpcode() {return 6;}

  @Override
  public int writeTo(int[] bytes, int start) {
    start = super.writeTo(bytes, start);
    bytes[start++] = gradientMode;
    bytes[start++] = color1Length;
    bytes[start++] = color2Length;
    bytes[start++] = speed;

    // Each color takes one packed slot, so the default two colors make 6 slots after the base
    // fields.
    for(int n = colors.size(), i = 0; i < n; ++i) {
      bytes[start++] = colors.get(i).toRgbwInt();
    }

    return start;
  }

  @Override
  public int readFrom(int[] bytes, int start) {
    start = super.readFrom(bytes, start);
    gradientMode = bytes[start++];
    color1Length = bytes[start++];
    color2Length = bytes[start++];
    speed = bytes[start++];

    // Colors are unpacked in place into the existing objects, and the list's current size, not the
    // data, sets how many slots are consumed: two colors consume two slots.
    for(int n = colors.size(), i = 0; i < n; ++i) {
      colors.get(i).unpack(bytes[start++]);
    }
    return start;

  }

  @Override public int getLayoutRes() {return R.layout.anim_style_edit_gradient_2color;}




  @Override
  public void bindViews(View view) {
    super.bindViews(view);
    View modeView = view.findViewById(R.id.mode);
    String tag = view.getContext().getString(R.string.tag_gradient_mode);
    String[] labels = view.getContext().getResources().getStringArray(R.array.gradient_mode);
    ItemViewsKt.bindRadioGroup(modeView, tag, gradientMode, labels);

    View field = view.findViewById(R.id.c1_len);

    String fieldTag = view.getContext().getString(R.string.tag_gradient_color1_len);
    ItemViewsKt.bindSeekBarSimple(field, fieldTag, 100, this.color1Length, null );

    field = view.findViewById(R.id.c2_len);

    fieldTag = view.getContext().getString(R.string.tag_gradient_color2_len);
    ItemViewsKt.bindSeekBarSimple(field, fieldTag, 100, this.color2Length, null );
    field = view.findViewById(R.id.speed);
    ItemViewsKt.bindSeekBarWithTag(field, R.string.tag_gradient_move_speed,  0, 10, this.speed, " ", null);

     {
       {
         ItemViewsKt.setupList(view.findViewById(R.id.color_list), this.colors, 2, 2);
      }
    }

  }

  @Override
  public void readFromView(View view) {
    super.readFromView(view);

    View field = view.findViewById(R.id.mode);
    // Mode is read from the same radio group that bindViews filled.
    gradientMode = ItemViewsKt.readRadioSelection(field);
    field = view.findViewById(R.id.c1_len);
    color1Length = ItemViewsKt.readInputInt(field);
    field = view.findViewById(R.id.c2_len);
    color2Length = ItemViewsKt.readInputInt(field);
    field = view.findViewById(R.id.speed);
    speed = ItemViewsKt.readInputInt(field);
  }

}
