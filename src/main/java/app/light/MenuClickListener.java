/*
 * Click listener for MainActivity menu items; its behaviour is chosen by kind. Kind 0 starts
 * BindActivity. Kinds 1, 2 and 3 move the main pager to pages 1, 3 and 0, and any other kind moves
 * it to page 2. Page changes read activity.binding, which must be set before a click, or the read
 * throws with the name "b".
 */
package app.light;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.light.lightapk.BindActivity;
import com.light.lightapk.MainActivity;

import app.ui.binding.MainBinding;
import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MenuClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind maps to page out of order, for example kind 2 gives page 3 and kind 4 gives page 2,
        // so changing pager pages means checking every case.
        switch (kind) {
            case 0: {

                Activity activity = MenuClickListener.this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only kind 0 leaves this activity, by an explicit Intent for BindActivity with no
                // extras.
                activity.startActivity(new Intent(activity, BindActivity.class));
                return;
            }
            case 1: {

                MainActivity activity = MenuClickListener.this.activity;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                MainBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    binding = null;
                }
                // The second argument true makes the pager scroll smoothly to the page instead of
                // jumping.
                binding.pager.setCurrentItem(1, true);
                return;
            }
            case 2: {

                MainActivity activity = MenuClickListener.this.activity;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                MainBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    binding = null;
                }
                // Kind 2 goes to page 3; page 2 is reached only through the default branch.
                binding.pager.setCurrentItem(3, true);
                return;
            }
            case 3: {

                MainActivity activity = MenuClickListener.this.activity;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                MainBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    binding = null;
                }
                // Kind 3 goes back to the first page, index 0.
                binding.pager.setCurrentItem(0, true);
                return;
            }
            default: {

                MainActivity activity = MenuClickListener.this.activity;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                MainBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    binding = null;
                }
                // Every kind not matched above, including negative values, lands on page 2.
                binding.pager.setCurrentItem(2, true);
                return;
            }
        }
    }
}
