/*
 * Mutable snapshot of battery values; toString prints each field as key=value, appending % to the
 * level and passing povCrc through PovCrcFormatter.
 */
package app.ui;

import app.format.PovCrcFormatter;
import app.text.StringBuilders;

public final class BatteryInfo {
   /**
    * Starts at 100 until a reading replaces it.
    */
   public int batteryLevel = 100;
   public boolean charging;
   public int pwrState;
   public int subState;
   public int povCrc;

   @Override
   public String toString() {
      return StringBuilders.of("batteryLevel=").append(this.batteryLevel).append("%,charging=").append(this.charging).append(",pwrState=").append(this.pwrState).append(",subState=").append(this.subState).append(",povCrc=").append(PovCrcFormatter.format(this.povCrc)).toString();
   }
}
