package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Two animation styles share this class: mode 0 is the sparkle editor and any other mode the
 * object editor. In object mode, chance holds the position and intensity holds the length.
 */
public final class AnimHeader extends AnimStyleBase {

    public final int mode;
    public final int type;
    public List<LedColor> colors;
    public int chance;
    public int intensity;


    /**
     * Only mode 1 gets object defaults: type 0, intensity 100, chance 0. Every other mode,
     * including 0, gets sparkle defaults: type 21, white, chance 30, intensity 1024.
     */
    public AnimHeader(int mode) {
        super();
        this.mode = mode;
        if (mode != 1) {
            this.type = 21;
            this.colors = CollectionsKt.mutableListOf(new LedColor[]{new LedColor(255, 255, 255, 0)});
            this.chance = 30;
            this.intensity = 1024;
            return;
        }
        this.type = 0;
        this.intensity = 100;
        this.colors = CollectionsKt.mutableListOf(new LedColor[]{new LedColor(255, 0, 0, 1)});
    }

    @Override
    public int writeTo(int[] bytes, int offset) {
        switch (mode) {
            // Sparkle layout is colour, chance scaled by ten, then intensity. Example: a chance of
            // 30% is sent as 300.
            case 0:
                int pos = super.writeTo(bytes, offset);
                int i = pos + 1;
                bytes[pos] = this.colors.get(0).toRgbwInt();
                int i2 = i + 1;
                bytes[i] = this.chance * 10;
                bytes[i2] = this.intensity;
                return i2 + 1;
            
            // Object layout is position, length, then colour. The position may be negative
            // (-100..100).
            default:
                int pos2 = super.writeTo(bytes, offset);
                int i2_ = pos2 + 1;
                bytes[pos2] = this.chance;
                int i2_1 = i2_ + 1;
                bytes[i2_] = this.intensity;
                bytes[i2_1] = this.colors.get(0).toRgbwInt();
                return i2_1 + 1;
        }
    }

    /**
     * Both branches return type, so the opcode is 21 with sparkle defaults and 0 for mode 1.
     */
    @Override
    public int getOpcode() {
        switch(mode){
            case 0 :
                return this.type;
            default :
                return this.type;
        }
       
    }

    @Override
    public int readFrom(int[] bytes, int offset) {
        switch (mode) {
            case 0:
                int pos = super.readFrom(bytes, offset);
                this.colors.get(0).unpack(bytes[pos]);
                int i = pos + 1;
                // Integer division undoes the write scaling: 300 gives 30, and a remainder is
                // dropped, so 305 also gives 30.
                this.chance = bytes[i] / 10;
                int i2 = i + 1;
                this.intensity = bytes[i2];
                return i2 + 1;
            
            default:
                int pos2 = super.readFrom(bytes, offset);
                int pos2_1 = pos2 + 1;
                this.chance = bytes[pos2];
                int pos2_2 = pos2_1 + 1;
                this.intensity = bytes[pos2_1];
                this.colors.get(0).unpack(bytes[pos2_2]);
                return pos2_2 + 1;
        }
        
    }

    @Override
    public void bindViews(View view) {
         switch (mode) {
            case 0:
                super.bindViews(view);
                View findViewById = view.findViewById(R.id.chance);
                // In the sparkle editor, chance spans 10..100% and intensity spans 10..2000.
                ItemViewsKt.bindSeekBarWithRange(findViewById, "Chance", 10, 100, this.chance, "%", null);
                View findViewById2 = view.findViewById(R.id.intensity);
                ItemViewsKt.bindSeekBarWithRange(findViewById2, "Intensity", 10, 2000, this.intensity, "", null);
                View findViewById3 = view.findViewById(R.id.color_list);
                ItemViewsKt.setupList((RecyclerView) findViewById3, this.colors, 1, 1);
                break;
            
            default:
                super.bindViews(view);
                View findViewById4 = view.findViewById(R.id.object_position);
                ItemViewsKt.bindSeekBarWithTag(findViewById4, R.string.tag_position, -100, 100, this.chance, null, null);
                View findViewById5 = view.findViewById(R.id.object_length);
                int i = this.intensity;
                String string = findViewById5.getContext().getString(R.string.tag_length);
                ItemViewsKt.bindSeekBar(findViewById5, string, 0, 100, i, null, null);
                View findViewById6 = view.findViewById(R.id.color_list);
                ItemViewsKt.setupList((RecyclerView) findViewById6, this.colors, 1, 1);
                break;
        }
    }

    @Override
    public void readFromView(View view) {
        int i = 0;
        switch (mode) {
            case 0:
                super.readFromView(view);
                View findViewById = view.findViewById(R.id.chance);
                TextView textView = (TextView) findViewById.findViewById(R.id.input);
                // Unparseable text yields 0, which is below the 10..100 chance range and is stored
                // unchecked.
                int chanceValue = 0;
                try {
                    chanceValue = Integer.parseInt(textView.getText().toString());
                } catch (Exception e) {
                }
                this.chance = chanceValue;
                View findViewById2 = view.findViewById(R.id.intensity);
                TextView textView2 = (TextView) findViewById2.findViewById(R.id.input);
                try {
                    i = Integer.parseInt(textView2.getText().toString());
                } catch (Exception e2) {
                }
                this.intensity = i;
                break;
            
            default:
                super.readFromView(view);
                View findViewById4 = view.findViewById(R.id.object_position);
                TextView textView4 = (TextView) findViewById4.findViewById(R.id.input);
                int positionValue = 0;
                try {
                    positionValue = Integer.parseInt(textView4.getText().toString());
                } catch (Exception e4) {
                }
                this.chance = positionValue;
                View findViewById5 = view.findViewById(R.id.object_length);
                TextView textView5 = (TextView) findViewById5.findViewById(R.id.input);
                try {
                    i = Integer.parseInt(textView5.getText().toString());
                } catch (Exception e5) {
                }
                this.intensity = i;
                break;
        }
    }

    /**
     * Sparkle text lists the first colour's components. Object text first splits position and
     * length into low and high bytes.
     */
    @Override
    public String toString() {
        switch (mode) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append(super.toString());
                sb.append(this.colors.get(0).red);
                sb.append(',');
                sb.append(this.colors.get(0).green);
                sb.append(',');
                sb.append(this.colors.get(0).blue);
                sb.append(',');
                sb.append(this.colors.get(0).white);
                sb.append(',');
                return sb.toString();
            default:
                StringBuilder sb2 = new StringBuilder();
                sb2.append(super.toString());
                sb2.append(this.chance & 255);
                sb2.append(',');
                // Sign extension gives negatives a high byte of 255: a position of -5 prints as
                // 251,255.
                sb2.append((this.chance >> 8) & 255);
                sb2.append(',');
                sb2.append(this.intensity & 255);
                sb2.append(',');
                sb2.append((this.intensity >> 8) & 255);
                sb2.append(',');
                sb2.append(this.colors.get(0).red);
                sb2.append(',');
                sb2.append(this.colors.get(0).green);
                sb2.append(',');
                sb2.append(this.colors.get(0).blue);
                sb2.append(',');
                sb2.append(this.colors.get(0).white);
                sb2.append(',');
                return sb2.toString();
        }
        
    }

    @Override
    public int getLayoutRes() {
        switch (mode) {
            case 0:
                return R.layout.anim_style_edit_sparkle;
            default:
                 return R.layout.anim_style_object_edit;
        }
       
    }

}
