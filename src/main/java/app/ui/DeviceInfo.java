/*
 * Mutable device description with a feature bit mask; toString prints the ready flag without a key
 * and the mask as four uppercase hex digits, so 2 becomes 0002.
 */
package app.ui;

import java.util.Arrays;

import app.text.StringBuilders;

public final class DeviceInfo {
   public String deviceId;
   /**
    * Both versions start at -1 and lightVersion at 255 until they are set.
    */
   public int protocolVer = -1;
   public int devVersion = -1;
   public boolean ready;
   public int lightVersion = 255;
   public int featureFlags;
   public DeviceInfo.DeviceChangeListener listener;

   /**
    * Tests the bit with value 2: flags 6 gives true, flags 5 gives false.
    */
   public final boolean hasFeatureFlag2() {
      return (this.featureFlags & 2) != 0;
   }

   @Override
   public String toString() {
      StringBuilder sb = StringBuilders.of("id=").append(this.deviceId).append(",protocolVer=").append(this.protocolVer).append(",devVersion=").append(this.devVersion).append(',').append(this.ready).append(",lightVersion=").append(this.lightVersion).append(",featureFlag=");
      sb.append(String.format("%04X", Arrays.copyOf(new Object[]{Integer.valueOf(this.featureFlags)}, 1)));
      return sb.toString();
   }

   public interface DeviceChangeListener {
      void onChange();
   }
}
