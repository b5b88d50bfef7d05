/*
 * A mutable millisecond count that styles edit in place.
 */
package app.ui;

public final class DurationValue {
   public int durationMs;

   public DurationValue(int durationMs) {
      this.durationMs = durationMs;
   }
}
