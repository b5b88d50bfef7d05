/*
 * Mutable blade settings: effect count and index, a current and a maximum value for each of three
 * modes, and the blade color; toString lists every field, using the shorter keys effectCnt and
 * effectCur.
 */
package app.ui;

import app.text.StringBuilders;

public final class BladeState {
   public int effectCount;
   public int effectIndex;
   public int humModeMax;
   public int humModeCur;
   public int preonModeMax;
   public int preonModeCur;
   public int pstoffModeMax;
   public int pstoffModeCur;
   /**
    * The default color is full red with white set to 1.
    */
   public LedColor bladeColor = new LedColor(255, 0, 0, 1);
   public BladeState.BladeChangeListener listener;

   @Override
   public String toString() {
      return StringBuilders.of("bladeColor=").append(bladeColor).append(",effectCnt=").append(effectCount).append(",effectCur=").append(effectIndex).append(",humModeMax=").append(humModeMax).append(",humModeCur=").append(humModeCur).append(",preonModeMax=").append(preonModeMax).append(",preonModeCur=").append(preonModeCur).append(",pstoffModeMax=").append(pstoffModeMax).append(",pstoffModeCur=").append(pstoffModeCur).toString();
   }

   /**
    * onChange carries no data, so a listener has to re-read the fields it needs.
    */
   public interface BladeChangeListener {
      void onChange();
   }
}
