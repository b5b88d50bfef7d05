/*
 * Serializes the POV animation into an int buffer for LightEditFragment. The header is written
 * first, then the shared presenter's data, then the end marker.
 */
package app.light;

import app.ui.AnimHeader;
import app.ui.PovContinuousStyle;

public final class PovWriter implements LightEditFragment.AnimSource {
    public final AnimHeader header;
    public final PovFragment fragment;

    @Override
    public final int writeAnims(int[] pixels, int index) {
        // Each writeTo returns the position after its data, and that position becomes the start of
        // the next write.
        int headerEnd = this.header.writeTo(pixels, index);
        int end = this.fragment.presenter.writeTo(pixels, headerEnd);
        // end marker after the written animation data
        pixels[end] = 255;
        // Returns the next free position. For example, if the data ends at 20, pixels[20] = 255
        // and the method returns 21. The buffer needs room for that marker, or the write throws
        // ArrayIndexOutOfBoundsException.
        return end + 1;
    }

    public PovWriter(AnimHeader header, PovFragment fragment) {
        this.header = header;
        this.fragment = fragment;
    }

    @Override
    public final PovContinuousStyle findInfoAnim() {
        return this.fragment.presenter;
    }
}
