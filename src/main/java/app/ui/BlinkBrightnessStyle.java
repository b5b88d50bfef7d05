/*
 * Models a blink animation style as two parallel lists, per-step blink durations and per-step
 * brightness levels. It moves that state between a flat int array, an edit view and a
 * comma-separated text form. writeTo and readFrom handle their fields after the base class's own
 * fields and return the next free index, so calls chain. The brightness list's size sets the step
 * count everywhere. The view edits one shared duration, which readFromView copies to every step.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import java.util.List;

import app.graphics.ByteStrings;
import kotlin.collections.CollectionsKt;

public final class BlinkBrightnessStyle extends AnimStyleBase {

  public List<DurationValue> brightnessList;
  public List<DurationValue> blinkDurations;

  {
    // Both lists start with two steps: brightness 100 then 0, each lasting 500.
    brightnessList = CollectionsKt.mutableListOf(new DurationValue[]{new DurationValue(100), new DurationValue(0)});
    blinkDurations = CollectionsKt.mutableListOf(new DurationValue[]{new DurationValue(500), new DurationValue(500)});
  }


  public int writeTo(int[] bytes, int start) {
    start = super.writeTo(bytes, start);
    // After the count come all n blink durations, then all n brightness values, so the defaults
    // give 2, 500, 500, 100, 0; blinkDurations must hold at least n entries or get(i) throws.
    int n = brightnessList.size();
    bytes[start++] = n;

    for (int i = 0; i < n; ++i) {
      bytes[start++] = blinkDurations.get(i).durationMs;
    }

    for (int i = 0; i < n; ++i) {
      bytes[start++] = brightnessList.get(i).durationMs;
    }

    return start;
  }

  @Override public int getOpcode() {return 1;}

  @Override public int getLayoutRes() {return R.layout.anim_style_edit_blink_brightness;}

  @Override public int readFrom(int []bytes, int start) {
    start = super.readFrom(bytes, start);
    // One count sizes both lists, so a payload needs 1 + 2n slots after the base fields.
    int n = bytes[start++];
   blinkDurations.clear();

    int i;
    for(i = 0; i < n; ++i) {
      blinkDurations.add(new DurationValue(bytes[start++]));
    }

    brightnessList.clear();

    for(i = 0; i < n; ++i) {
      brightnessList.add(new DurationValue(bytes[start++]));
    }

    return start;
  }


  public void bindViews(View view) {
    super.bindViews(view);
    View freqView = view.findViewById(R.id.blink_freq);
    // Only the first step's duration seeds the field, or 0 when the duration list is empty.
    Integer[]  params={0, 30000,20,  blinkDurations.size()>0?blinkDurations.get(0).durationMs:0};
    ItemViewsKt.bindNumberField(freqView, R.string.tag_blink_freq, params, null);

        View listView = view.findViewById(R.id.brightness_list);
    String tag = "闪烁亮度:";
    {
             TextView tagView = listView.findViewById(R.id.integer_tag);
             tagView.setText(tag);
             RecyclerView list = listView.findViewById(R.id.integer_list);
             LinearLayoutManager layoutManager = new LinearLayoutManager(listView.getContext());
             layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
             list.setLayoutManager(layoutManager);
             list.setAdapter(new IntListAdapter(this.brightnessList, 50));
         }

    }



  public void readFromView(View view) {
    super.readFromView(view);

      EditText durationView = (EditText) ViewUtils.findNestedView(view, R.id.blink_freq, "view.findViewById(R.id.blink_freq)", "view", R.id.integer, "view.findViewById(R.id.integer)");
      // If the text does not parse as a number, -1 becomes the duration of every step.
      int duration = -1;
    try {
      duration = Integer.parseInt(durationView.getText().toString());
    } catch (Exception e) {

    }
      // Rebuilding to brightnessList's size keeps both lists the same length, which writeTo and
      // toString index in step.
      blinkDurations.clear();
      for (int i = 0, n= brightnessList.size(); i <n; ++i) {
          blinkDurations.add(new DurationValue(duration));
      }

  }

  public String toString() {
    int n  = brightnessList.size();
    String buf = super.toString();
    buf = buf + n + ",";
     for(int i = 0; i < n; ++i) {
      // Each duration takes two entries, low byte first, so 500 gives 244 then 1; the brightness
      // values below get only their low byte.
      buf = ByteStrings.appendByte(new StringBuilder(buf), blinkDurations.get(i).durationMs&0xFF, ',');
      buf = ByteStrings.appendByte(new StringBuilder(buf), (blinkDurations.get(i).durationMs>>>8)&0xFF, ',');
    }
     for(int i = 0; i < n; ++i) {
        buf = ByteStrings.appendByte(new StringBuilder(buf), brightnessList.get(i).durationMs&0xFF, ',');
    }

    return buf;
  }

}
