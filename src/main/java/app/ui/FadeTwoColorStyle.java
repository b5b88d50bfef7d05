/*
 * Style with opcode 3 holding two fade colors and four durations. writeTo puts the base fields
 * first, then one packed RGBW int per color, then each duration as a whole int; readFrom reads the
 * same order back into the existing objects. bindViews and readFromView move the four durations
 * between the fields and the edit views, while the colors go to a list view; toString prints
 * colors byte by byte and each duration as two bytes.
 */
package app.ui;

import android.view.View;

import com.ztcx.saberx.R;

import kotlin.collections.CollectionsKt;
import app.graphics.ByteStrings;
import app.text.StringBuilders;

import java.util.List;

public final class FadeTwoColorStyle extends AnimStyleBase {
   public List<LedColor> fadeColors = CollectionsKt.mutableListOf(new LedColor[]{new LedColor(255, 0, 0, 0), new LedColor(0, 255, 0, 0)});
   /**
    * Slots 0 to 3 are bound to the views color1_duration, color1_2_duration, color2_duration and
    * color2_1_duration, in that order; the defaults are 0, 1000, 0 and 1000 ms.
    */
   public List<DurationValue> durations = CollectionsKt.mutableListOf(new DurationValue[]{new DurationValue(0), new DurationValue(1000), new DurationValue(0), new DurationValue(1000)});

   @Override
   public int writeTo(int[] bytes, int index) {
      index = super.writeTo(bytes, index);

      for(LedColor color : this.fadeColors) {
         bytes[index++] = color.toRgbwInt();
      }

      for(DurationValue duration : this.durations) {
         bytes[index++] = duration.durationMs;
      }

      return index;
   }

   @Override
   public int readFrom(int[] bytes, int index) {
      index = super.readFrom(bytes, index);

      // Colors are unpacked in place, so the list keeps its size and its objects.
      for(LedColor color : this.fadeColors) {
         color.unpack(bytes[index++]);
      }

      // two durations are read per color
      int durationCount = this.fadeColors.size() * 2;
      // With two colors this reads four values, matching the four entries of durations.
      for(int k = 0; k < durationCount; k++) {
         this.durations.get(k).durationMs = bytes[index++];
      }

      return index;
   }

   @Override
   public void bindViews(View view) {
      super.bindViews(view);
      ItemViewsKt.bindNumberField(view.findViewById(R.id.color1_duration), R.string.tag_fade_color1_duration, new Integer[]{0, 30000, 20, durations.get(0).durationMs}, null);
      ItemViewsKt.bindNumberField(view.findViewById(R.id.color1_2_duration), R.string.tag_fade_color1_2_duration, new Integer[]{0, 30000, 20, durations.get(1).durationMs}, null);
      ItemViewsKt.bindNumberField(view.findViewById(R.id.color2_duration), R.string.tag_fade_color2_duration, new Integer[]{0, 30000, 20, durations.get(2).durationMs}, null);
      ItemViewsKt.bindNumberField(view.findViewById(R.id.color2_1_duration), R.string.tag_fade_color2_1_duration, new Integer[]{0, 30000, 20, durations.get(3).durationMs}, null);
      ItemViewsKt.setupList(view.findViewById(R.id.color_list), fadeColors, 2, 2);
   }

   @Override
   public void readFromView(View view) {
      super.readFromView(view);
      // readIntInput results overwrite the durations in place; the colors are not read back in
      // this method.
      durations.get(0).durationMs = ItemViewsKt.readIntInput(view.findViewById(R.id.color1_duration));
      durations.get(1).durationMs = ItemViewsKt.readIntInput(view.findViewById(R.id.color1_2_duration));
      durations.get(2).durationMs = ItemViewsKt.readIntInput(view.findViewById(R.id.color2_duration));
      durations.get(3).durationMs = ItemViewsKt.readIntInput(view.findViewById(R.id.color2_1_duration));
   }

   @Override
   public String toString() {
      String desc = super.toString();

      for(LedColor c : this.fadeColors) {
         desc = ByteStrings.finish(StringBuilders.of(desc).append(c.red & 255).append(',').append(c.green & 255).append(',').append(c.blue & 255).append(','), c.white & 255, ',');
      }

      for(DurationValue dv : this.durations) {
         // Low byte then high byte, so 1000 (0x3E8) prints as 232 then 3.
         desc = ByteStrings.finish(StringBuilders.of(desc).append(dv.durationMs & 255).append(','), dv.durationMs >>> 8 & 255, ',');
      }

      return desc;
   }

   @Override
   public int getOpcode() {
      return 3;
   }

   @Override
   public int getLayoutRes() {
      return R.layout.anim_style_edit_fade_2color;
   }
}
