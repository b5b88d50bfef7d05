/*
 * Style with opcode 10 that carries one color: writeTo and readFrom store it as a single packed
 * RGBW int after the base fields, and bindViews shows it in a horizontal color list.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import kotlin.collections.CollectionsKt;
import app.graphics.ByteStrings;

import java.util.List;

public final class FireStyle extends AnimStyleBase {
   public List<LedColor> colors = CollectionsKt.mutableListOf(new LedColor[]{new LedColor(255, 0, 0, 0)});

   @Override
   public int writeTo(int[] bytes, int index) {
      index = super.writeTo(bytes, index);
      bytes[index++] = this.colors.get(0).toRgbwInt();
      return index;
   }

   @Override
   public int readFrom(int[] bytes, int index) {
      index = super.readFrom(bytes, index);
      // Unpacks into the existing first entry, so the list must hold at least one color.
      this.colors.get(0).unpack(bytes[index++]);
      return index;
   }

   @Override
   public void readFromView(View view) {
      // Only the base fields are read; the color is not taken from the view here.
      super.readFromView(view);
   }

   @Override
   public String toString() {
      // Components are printed without the & 255 masks the fade styles use, so values outside
      // 0..255 appear as stored.
      return ByteStrings.finish(new StringBuilder().append(super.toString()).append(this.colors.get(0).red).append(',').append(this.colors.get(0).green).append(',').append(this.colors.get(0).blue).append(','), this.colors.get(0).white, ',');
   }

   @Override
   public void bindViews(View view) {
      super.bindViews(view);
      RecyclerView rv = view.findViewById(R.id.color_list);
      LinearLayoutManager manager = new LinearLayoutManager(rv.getContext());
      manager.setOrientation(LinearLayoutManager.HORIZONTAL);
      rv.setLayoutManager(manager);
      rv.setAdapter((new ColorListAdapter(this.colors, 1, 1)));
   }

   @Override
   public int getOpcode() {
      return 10;
   }

   @Override
   public int getLayoutRes() {
      return R.layout.anim_style_edit_fire;
   }
}
