package app.light;

import app.ui.AnimHeader;
import app.ui.PovContinuousStyle;

public final class PovWriter implements LightEditFragment.AnimSource {
    public final AnimHeader delegate;
    public final PovFragment fragment;

    @Override
    public final int writeAnims(int[] iArr, int i) {
        int writeTo = this.delegate.writeTo(iArr, i);
        PovContinuousStyle presenter = this.fragment.presenter;
        int i2 = presenter.writeTo(iArr, writeTo);
        // end marker after the written animation data
        iArr[i2] = 255;
        return i2 + 1;
    }

    public PovWriter(AnimHeader animHeader, PovFragment povFragment) {
        this.delegate = animHeader;
        this.fragment = povFragment;
    }

    @Override
    public final PovContinuousStyle findInfoAnim() {
        return this.fragment.presenter;
    }
}
