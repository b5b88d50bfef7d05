package app.light;

import com.light.lightapk.BindActivity;
import com.light.lightapk.anims.AnimationHelper.AnimationListener;

import app.ui.GuideHelper;
import app.ui.PovContinuousStyle;
import callbacks.ActivityResultListener;

/**
 * Holds one of four targets together with kind, which records the constructor used: 0
 * BindActivity, 1 PovFragment, 2 PovContinuousStyle, 3 GuideCallback. Code that uses target must
 * cast it by kind.
 */
public final class TypedWrapper implements ActivityResultListener, AnimationListener {

    public final int kind;
    public final Object target;

    public TypedWrapper(BindActivity bindActivity) {
        this.kind = 0;
        this.target = bindActivity;
    }

    public TypedWrapper(PovFragment povFragment) {
        this.kind = 1;
        this.target = povFragment;
    }

    public TypedWrapper(PovContinuousStyle povContinuousStyle) {
        this.kind = 2;
        this.target = povContinuousStyle;
    }

    public TypedWrapper(GuideHelper.GuideCallback guideCallback) {
        this.kind = 3;
        this.target = guideCallback;
    }
}
