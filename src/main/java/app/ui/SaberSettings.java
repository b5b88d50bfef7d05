/*
 * Plain holder for saber tuning values with their defaults, plus a listener hook for change
 * notices.
 */
package app.ui;

public final class SaberSettings {

  public SettingsListener listener;
  public int brightness = 100;
  public int volumeLevel = 10;
  public int clashSense = 10;
  public int twistSense =10;
  public int swingOnSense = 10;
  public int gestureFlag;
  public int mainBladeLength = 132;
  public int subBladeLength = 132;
  public int subBladeDelay;
  public int mixerVolumeMax  = 4500;

  /**
   * Lists the fields as comma-separated name=value pairs; brightness and the listener are left
   * out.
   */
  @Override public String toString () {
    return "volumeLevel=" + volumeLevel + ","
           + "clashSense=" + clashSense + ","
           + "twistSense=" + twistSense + ","
           + "swingOnSense=" + swingOnSense + ","
           + "gestureFlag=" + gestureFlag + ","
           + "mainBladeLength=" + mainBladeLength + ","
           + "subBladeLength=" + subBladeLength + ","
           + "subBladeDelay=" + subBladeDelay + ","
           + "mixerVolumeMax=" + mixerVolumeMax;
  }

  /**
   * Implemented by callers that want a callback when settings change; this class never calls it
   * itself.
   */
  public interface SettingsListener {
    void onUpdate ();
  }
}
