/*
 * Multi-color gradient animation style holding a gradient length, a constant length, a speed, a
 * direction and a color list. writeTo and readFrom append to or consume a flat int array after the
 * base fields and return the next index. bindViews loads these into seek bars, a radio group and a
 * color list editor, and readFromView reads the four scalar fields back. The text form uses a
 * different layout from the int array.
 */
package app.ui;

import android.view.View;

import com.ztcx.saberx.R;

import java.util.List;

import app.graphics.ByteStrings;
import kotlin.collections.CollectionsKt;

public final class GradientColorStyle extends AnimStyleBase  {
  public int gradientLength = 30;
  public int constLength;
  public int speed ;
  public int direction;
  public List<LedColor> colors;


  {
    colors = CollectionsKt.mutableListOf(new LedColor[]{new LedColor(255, 0, 0, 0),
            new LedColor(0, 255, 0, 0),
            new LedColor(0, 0, 255, 0)});
  }


  @Override
  public String toString()
  {
    String buf = super.toString();
    // Length and speed take two entries each, low byte first: a length of 300 gives 44 then 1.
    // Direction is not part of this text.
    buf = ByteStrings.appendByte(new StringBuilder(buf), gradientLength&0xFF, ',');
      buf = ByteStrings.appendByte(new StringBuilder(buf), (gradientLength>>>8)&0xFF, ',');
      buf = ByteStrings.appendByte(new StringBuilder(buf), speed&0xFF, ',');
      buf = ByteStrings.appendByte(new StringBuilder(buf), (speed>>>8)&0xFF, ',');
      buf = ByteStrings.appendByte(new StringBuilder(buf), constLength&0xFF, ',');
      // The color count comes before four separate channel bytes per color, whereas writeTo packs
      // each color into one slot.
      buf = ByteStrings.appendByte(new StringBuilder(buf), colors.size()&0xFF, ',');
    for(int i = 0, n=colors.size(); i < n; ++i) {
      buf = ByteStrings.appendByte(new StringBuilder(buf), colors.get(i).red & 0xFF, ',');
      buf = ByteStrings.appendByte(new StringBuilder(buf), colors.get(i).green & 0xFF, ',');
      buf = ByteStrings.appendByte(new StringBuilder(buf), colors.get(i).blue & 0xFF, ',');
      buf = ByteStrings.appendByte(new StringBuilder(buf), colors.get(i).white & 0xFF, ',');
    }
    return buf;
  }

  @Override
  public int getOpcode() {return 7;}

  @Override
  public int writeTo(int[] bytes, int start) {
    start = super.writeTo(bytes, start);
    // Array order is length, speed, direction, constant length, count, then one packed int per
    // color.
    bytes[start++] = gradientLength;
    bytes[start++] = speed;
    bytes[start++] = direction;
    bytes[start++] = constLength;
    bytes[start++] = colors.size();

    for(int i = 0, n= colors.size(); i < n; ++i) {
      bytes[start++] = colors.get(i).toRgbwInt();
    }
    return start;
  }

  @Override
  public int readFrom(int[] bytes, int start) {
    start = super.readFrom(bytes, start);
    gradientLength = bytes[start++];
    speed    = bytes[start++];
    direction     = bytes[start++];
    constLength = bytes[start++];
    // The stored count drives the loop, and the list is rebuilt with new LedColor objects, so its
    // previous size does not matter.
    int numColors = bytes[start++];

    colors.clear();
    for(int i = 0; i < numColors; ++i) {
      colors.add(new LedColor(bytes[start++]));
    }

    return start;
  }

  @Override  public int getLayoutRes() {return R.layout.anim_style_edit_gradient_color;}


  public void bindViews(View view) {
      super.bindViews(view);
      View gradient_length = view.findViewById(R.id.gradient_length);
      String tag = view.getContext().getString(R.string.tag_gradient_length);
      ItemViewsKt.bindSeekBarSimple(gradient_length, tag, 100, gradientLength, null );

      View const_len = view.findViewById(R.id.const_len);
      String constTag = view.getContext().getString(R.string.tag_gradient_const_length);
      ItemViewsKt.bindSeekBarSimple(const_len, constTag, 100, constLength, null );

      ItemViewsKt.bindSeekBarWithTag(view.findViewById(R.id.gradient_speed), R.string.tag_gradient_move_speed,  0, 10, speed, " ", null);

      View directionView = view.findViewById(R.id.direction);
      String directionTag = view.getContext().getString(R.string.tag_move_direction);
      String[] directionLabels = view.getContext().getResources().getStringArray(R.array.move_directions);
      ItemViewsKt.bindRadioGroup(directionView, directionTag, direction, directionLabels);

      {
        // readFromView reads only the four scalar fields; colors are not read back from the view.
        ItemViewsKt.setupList(view.findViewById(R.id.color_list), this.colors, 2, 50);
      }
    }


  @Override
  public void readFromView(View view) {
    super.readFromView(view);

      View field = view.findViewById(R.id.gradient_length);
      gradientLength = ItemViewsKt.readInputInt(field);
       field = view.findViewById(R.id.const_len);
      constLength = ItemViewsKt.readInputInt(field);
      field = view.findViewById(R.id.gradient_speed);
      speed = ItemViewsKt.readInputInt(field);
      field = view.findViewById(R.id.direction);
      // Direction is read from the same radio group that bindViews filled.
      direction = ItemViewsKt.readRadioSelection(field);
    }
}
