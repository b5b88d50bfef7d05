/*
 * Holds one animation style's settings in two encodings chosen by mode, and moves them between an
 * int array, an edit layout and a comma-separated string. writeTo and readFrom append or consume
 * three ints after the base class's fields and return the next free index, so a caller can chain
 * styles in one array. bindViews fills seek bars and a color list, and readFromView parses the
 * typed values back into the same fields. Mode 0 stores a color, a chance kept on the wire as
 * tenths, and an intensity. Any other mode reuses chance and intensity as a position and a length,
 * placed before the color. Only colors.get(0) is encoded or printed.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.ztcx.saberx.R;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class AnimHeader extends AnimStyleBase {

    /**
     * Chooses the branch in every method: 0 is the sparkle form, and any other value is the object
     * form with position and length.
     */
    public final int mode;
    /**
     * Returned as the opcode, fixed by the constructor.
     */
    public final int type;
    public List<LedColor> colors;
    /**
     * In mode 0 a percent shown as 10–100 and written times ten; in other modes a signed position
     * shown as −100 to 100.
     */
    public int chance;
    /**
     * In mode 0 an intensity shown as 10–2000; in other modes a length shown as 0–100.
     */
    public int intensity;


    public AnimHeader(int mode) {
        super();
        this.mode = mode;
        // Mode 1 gets opcode 0, intensity 100 and one color (255,0,0,1), and chance stays 0. Any
        // other mode gets opcode 21, chance 30, intensity 1024 and one color (255,255,255,0).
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
            case 0:
                // After the base fields the layout is packed color, then chance × 10, then
                // intensity. For example, chance 30 and intensity 1024 write 300 and 1024, and the
                // returned index is three past the end of the base fields.
                int pos = super.writeTo(bytes, offset);
                int chanceIndex = pos + 1;
                bytes[pos] = this.colors.get(0).toRgbwInt();
                int intensityIndex = chanceIndex + 1;
                bytes[chanceIndex] = this.chance * 10;
                bytes[intensityIndex] = this.intensity;
                return intensityIndex + 1;
            
            default:
                // Other modes write position (chance), then length (intensity), then the packed
                // color, so the color comes last here instead of first.
                int positionIndex = super.writeTo(bytes, offset);
                int lengthIndex = positionIndex + 1;
                bytes[positionIndex] = this.chance;
                int colorIndex = lengthIndex + 1;
                bytes[lengthIndex] = this.intensity;
                bytes[colorIndex] = this.colors.get(0).toRgbwInt();
                return colorIndex + 1;
        }
    }

    @Override
    public int getOpcode() {
        // Both branches return type, which the constructor set to 0 for mode 1 and 21 for any
        // other mode.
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
                int chanceIndex = pos + 1;
                // Integer division undoes the × 10 from writeTo: 300 reads back as 30, and so does
                // 305.
                this.chance = bytes[chanceIndex] / 10;
                int intensityIndex = chanceIndex + 1;
                this.intensity = bytes[intensityIndex];
                return intensityIndex + 1;
            
            default:
                int positionIndex = super.readFrom(bytes, offset);
                int lengthIndex = positionIndex + 1;
                this.chance = bytes[positionIndex];
                int colorIndex = lengthIndex + 1;
                this.intensity = bytes[lengthIndex];
                this.colors.get(0).unpack(bytes[colorIndex]);
                return colorIndex + 1;
        }
        
    }

    @Override
    public void bindViews(View view) {
         switch (mode) {
            case 0:
                super.bindViews(view);
                // Both seek bars start from the unscaled field values. Chance gets a % suffix.
                ItemViewsKt.bindSeekBarWithRange(view.findViewById(R.id.chance), "Chance", 10, 100, this.chance, "%", null);
                ItemViewsKt.bindSeekBarWithRange(view.findViewById(R.id.intensity), "Intensity", 10, 2000, this.intensity, "", null);
                ItemViewsKt.setupList(view.findViewById(R.id.color_list), this.colors, 1, 1);
                break;
            
            default:
                super.bindViews(view);
                // Chance is bound as a position from −100 to 100, and intensity as a length from 0
                // to 100.
                ItemViewsKt.bindSeekBarWithTag(view.findViewById(R.id.object_position), R.string.tag_position, -100, 100, this.chance, null, null);
                View lengthView = view.findViewById(R.id.object_length);
                ItemViewsKt.bindSeekBar(lengthView, lengthView.getContext().getString(R.string.tag_length), 0, 100, this.intensity, null, null);
                ItemViewsKt.setupList(view.findViewById(R.id.color_list), this.colors, 1, 1);
                break;
        }
    }

    @Override
    public void readFromView(View view) {
        // Used by both branches. Text that doesn't parse as an integer stores 0, not the previous
        // value.
        int intensityValue = 0;
        switch (mode) {
            case 0:
                super.readFromView(view);
                // Chance is read back as the typed percent, with no × 10; only writeTo applies
                // that scaling.
                TextView chanceInput = view.findViewById(R.id.chance).findViewById(R.id.input);
                int chanceValue = 0;
                try {
                    chanceValue = Integer.parseInt(chanceInput.getText().toString());
                } catch (Exception e) {
                }
                this.chance = chanceValue;
                TextView intensityInput = view.findViewById(R.id.intensity).findViewById(R.id.input);
                try {
                    intensityValue = Integer.parseInt(intensityInput.getText().toString());
                } catch (Exception e) {
                }
                this.intensity = intensityValue;
                break;
            
            default:
                super.readFromView(view);
                TextView positionInput = view.findViewById(R.id.object_position).findViewById(R.id.input);
                int positionValue = 0;
                try {
                    positionValue = Integer.parseInt(positionInput.getText().toString());
                } catch (Exception e) {
                }
                this.chance = positionValue;
                TextView lengthInput = view.findViewById(R.id.object_length).findViewById(R.id.input);
                try {
                    intensityValue = Integer.parseInt(lengthInput.getText().toString());
                } catch (Exception e) {
                }
                this.intensity = intensityValue;
                break;
        }
    }

    @Override
    public String toString() {
        switch (mode) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append(super.toString());
                // Mode 0 prints only the color's red, green, blue and white, each followed by a
                // comma. Chance and intensity are left out.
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
                // Position and length are printed low byte first, then high byte. For example,
                // chance −5 gives 251,255 and intensity 1024 gives 0,4.
                sb2.append(this.chance & 255);
                sb2.append(',');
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
