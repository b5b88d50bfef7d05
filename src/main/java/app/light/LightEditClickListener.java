package app.light;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ztcx.saberx.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui.AnimHeader;
import app.ui.ConfirmDialog;

/**
 * One listener class for the edit screen buttons, chosen by `kind`. Kind 0 goes back, kind 1 opens
 * animation options for a new AnimHeader(1), kind 2 saves, and any other kind pushes the light.
 */
public final class LightEditClickListener implements View.OnClickListener {
    public final LightEditFragment owner;
    public final int kind;

    public LightEditClickListener(LightEditFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                LightEditFragment lightEditFragment = owner;
                Intrinsics.checkNotNullParameter(lightEditFragment, "this$0");
                FragmentActivity activity = lightEditFragment.getActivity();
                // checkNotNull throws a NullPointerException if getActivity() returned null.
                Intrinsics.checkNotNull(activity);
                // Unsaved edits get the save prompt first; it clears dirty, so the next back leaves.
                if (lightEditFragment.state.dirty) {
                    new ConfirmDialog(activity, R.layout.custom_dialog_title, android.R.string.cancel, android.R.string.ok, new SaveConfirmDialog(lightEditFragment));
                    return;
                }
                activity.getSupportFragmentManager().popBackStack();
                return;
            }
            case 1: {

                LightEditFragment lightEditFragment = owner;
                Intrinsics.checkNotNullParameter(lightEditFragment, "this$0");
                AnimHeader animHeader = new AnimHeader(1);
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                lightEditFragment.showAnimOptions(context, animHeader, 255);
                return;
            }
            case 2: {

                LightEditFragment lightEditFragment = owner;
                Intrinsics.checkNotNullParameter(lightEditFragment, "this$0");
                // Saving needs at least one animation. An empty list only shows the
                // none_light_content toast.
                if (lightEditFragment.anims.size() > 0) {
                    lightEditFragment.saveLight();
                    return;
                }
                Context context = lightEditFragment.getContext();
                Intrinsics.checkNotNull(context);
                Toast.makeText(context, R.string.none_light_content, Toast.LENGTH_SHORT).show();
                return;
            }
            default: {

                LightEditFragment lightEditFragment = owner;

                Intrinsics.checkNotNullParameter(lightEditFragment, "this$0");
                // Pushing needs a non-empty list and a light id, where -1 counts as none.
                // Either failing shows the same toast as an empty save.
                if (lightEditFragment.anims.size() == 0 || lightEditFragment.state.lightId == -1) {
                    Context context = lightEditFragment.getContext();
                    Intrinsics.checkNotNull(context);
                    Toast.makeText(context, R.string.none_light_content, Toast.LENGTH_SHORT).show();
                    return;
                }
                lightEditFragment.host.pushLight(lightEditFragment.state.lightId, new AnimDataSource(lightEditFragment));
                return;
            }
        }
    }
}
