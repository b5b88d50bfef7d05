/*
 * Holds the views of a switch bar row: a seek bar, previous and next arrows, an index label, a
 * switch button and an extra button. Three constructors fill the same fields and record in type
 * which one ran. bind looks up each child by ID, builds the type 1 form, and fails with the name
 * of the first ID it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ztcx.saberx.R;

import views.ViewFinder;

public final class SwitchBarBinding {
    /**
     * The fields are Object because type 2 stores a RecyclerView in extraBtn and nested
     * SwitchBarBinding objects in the other five, while types 0 and 1 store plain views.
     */
    public final Object extraBtn;
    public final LinearLayout root;
    public final Object switchBar;
    public final Object switchBtn;
    public final Object switchIdx;
    public final Object switchNext;
    public final Object switchPrev;
    /**
     * Holds 0, 1 or 2, set by whichever constructor ran; it is the only record of which classes
     * the Object fields must be cast to.
     */
    public final int type;

    public SwitchBarBinding(@NonNull LinearLayout rootView, @NonNull TextView extraBtn, @NonNull SeekBar switchBar, @NonNull TextView switchBtn, @NonNull TextView switchIdx, @NonNull ImageView switchNext, @NonNull ImageView switchPrev) {
        this.type = 1;
        this.root = rootView;
        this.extraBtn = extraBtn;
        this.switchBar = switchBar;
        this.switchBtn = switchBtn;
        this.switchIdx = switchIdx;
        this.switchNext = switchNext;
        this.switchPrev = switchPrev;
    }

    /**
     * Takes the same view classes as the type 1 constructor, but with the arrows before switchBtn
     * and switchIdx; this differing parameter order is what lets Java tell the two overloads
     * apart.
     */
    public SwitchBarBinding(@NonNull LinearLayout rootView, @NonNull TextView extraBtn, @NonNull SeekBar switchBar, @NonNull ImageView switchNext, @NonNull ImageView switchPrev, @NonNull TextView switchBtn, @NonNull TextView switchIdx) {
        type = 0;
        this.root = rootView;
        this.extraBtn = extraBtn;
        this.switchBar = switchBar;
        this.switchNext = switchNext;
        this.switchPrev = switchPrev;
        this.switchBtn = switchBtn;
        this.switchIdx = switchIdx;
    }

    public SwitchBarBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView extraBtn, @NonNull SwitchBarBinding switchBtn, @NonNull SwitchBarBinding switchIdx, @NonNull SwitchBarBinding switchBar, @NonNull SwitchBarBinding switchNext, @NonNull SwitchBarBinding switchPrev) {
        this.type = 2;
        this.root = rootView;
        this.extraBtn = extraBtn;
        this.switchBtn = switchBtn;
        this.switchIdx = switchIdx;
        this.switchBar = switchBar;
        this.switchNext = switchNext;
        this.switchPrev = switchPrev;
    }

    @NonNull
    public final LinearLayout getRoot() {
        return root;
    }

    public static SwitchBarBinding bind(@NonNull View view) {
        // id always names the view about to be looked up, so after any failed lookup it points at
        // the missing view. If extra_btn is missing the message names extra_btn, and if only
        // switch_prev is missing it names switch_prev.
        int id = R.id.extra_btn;
        TextView extraBtn = (TextView) ViewFinder.findChildViewById(view, R.id.extra_btn);
        if (extraBtn != null) {
            id = R.id.switch_bar;
            SeekBar switchBar = (SeekBar) ViewFinder.findChildViewById(view, R.id.switch_bar);
            if (switchBar != null) {
                id = R.id.switch_btn;
                TextView switchBtn = (TextView) ViewFinder.findChildViewById(view, R.id.switch_btn);
                if (switchBtn != null) {
                    id = R.id.switch_idx;
                    TextView switchIdx = (TextView) ViewFinder.findChildViewById(view, R.id.switch_idx);
                    if (switchIdx != null) {
                        id = R.id.switch_next;
                        ImageView switchNext = (ImageView) ViewFinder.findChildViewById(view, R.id.switch_next);
                        if (switchNext != null) {
                            id = R.id.switch_prev;
                            ImageView switchPrev = (ImageView) ViewFinder.findChildViewById(view, R.id.switch_prev);
                            if (switchPrev != null) {
                                // The root is cast to LinearLayout, so a root of another class
                                // throws ClassCastException rather than the missing-view error.
                                return new SwitchBarBinding((LinearLayout) view, extraBtn, switchBar, switchBtn, switchIdx, switchNext, switchPrev);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
