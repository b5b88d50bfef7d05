/*
 * An RGBW color with one int per channel. toRgbwInt, unpack and the int constructor put red in the
 * low byte, then green, blue and white, while toBgrwInt swaps red and blue.
 */
package app.ui;

import app.graphics.ByteStrings;

public final class LedColor {
   public int red;
   public int green;
   public int blue;
   public int white;

   public final void unpack(int argb) {
      this.red = argb & 255;
      this.green = argb >> 8 & 255;
      this.blue = argb >> 16 & 255;
      this.white = argb >> 24 & 255;
   }

   /**
    * For (255,0,0,0) this gives 0x00FF0000, while toRgbwInt gives 0x000000FF.
    */
   public final int toBgrwInt() {
      return this.blue | this.green << 8 | this.red << 16 | this.white << 24;
   }

   public final int toRgbwInt() {
      return this.red | this.green << 8 | this.blue << 16 | this.white << 24;
   }

   @Override
   public String toString() {
      // White is not part of the text.
      return ByteStrings.finish(new StringBuilder().append('(').append(this.red).append(',').append(this.green).append(','), this.blue, ')');
   }

   public LedColor(int red, int green, int blue, int white) {
      this.red = red;
      this.green = green;
      this.blue = blue;
      this.white = white;
   }

   public LedColor(int rgbw) {
      // 0x04030201 gives red 1, green 2, blue 3 and white 4.
      this(rgbw & 0xff, rgbw >> 8 & 0xff, rgbw >> 16 & 0xff, rgbw >> 24 & 0xff);
   }
}
