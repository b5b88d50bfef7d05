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

/**
 * One class binds three layouts, told apart by type. The view fields are Object because each
 * layout stores different kinds in them, so callers must cast according to type.
 */
public final class SwitchBarBinding {
    public final Object extraBtn;
    public final LinearLayout root;
    public final Object switchBar;
    public final Object switchBtn;
    public final Object switchIdx;
    public final Object switchNext;
    public final Object switchPrev;
    public final int type;

    public SwitchBarBinding(@NonNull LinearLayout rootView, @NonNull TextView textView, @NonNull SeekBar seekBar, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ImageView imageView, @NonNull ImageView imageView2) {
        // type 1 is the layout built by bind(). Here switchBtn and switchIdx are TextViews and
        // switchNext and switchPrev are ImageViews.
        this.type = 1;
        this.root = rootView;
        this.extraBtn = textView;
        this.switchBar = seekBar;
        this.switchBtn = textView2;
        this.switchIdx = textView3;
        this.switchNext = imageView;
        this.switchPrev = imageView2;
    }

    /**
     * type 0 holds the same kinds of views. Only the argument order differs from the type 1
     * constructor, which is how overload resolution tells the two apart.
     */
    public SwitchBarBinding(@NonNull LinearLayout rootView, @NonNull TextView textView, @NonNull SeekBar seekBar, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView2, @NonNull TextView textView3) {
        type = 0;
        this.root = rootView;
        this.extraBtn = textView;
        this.switchBar = seekBar;
        this.switchNext = imageView;
        this.switchPrev = imageView2;
        this.switchBtn = textView2;
        this.switchIdx = textView3;
    }

    public SwitchBarBinding(@NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView, @NonNull SwitchBarBinding switchBarBinding, @NonNull SwitchBarBinding switchBarBinding2, @NonNull SwitchBarBinding switchBarBinding3, @NonNull SwitchBarBinding switchBarBinding4, @NonNull SwitchBarBinding switchBarBinding5) {
        // type 2 is a composite layout. extraBtn holds a RecyclerView and the other five slots
        // hold nested bindings, not views.
        this.type = 2;
        this.root = linearLayout;
        this.extraBtn = recyclerView;
        this.switchBtn = switchBarBinding;
        this.switchIdx = switchBarBinding2;
        this.switchBar = switchBarBinding3;
        this.switchNext = switchBarBinding4;
        this.switchPrev = switchBarBinding5;
    }

    @NonNull
    public final LinearLayout getRoot() {
        // Every branch returns root, so the result is the same for all three types.
        return type != 2 ? (LinearLayout) (type == 1 ? root : root) : (LinearLayout) root;
    }

    public static SwitchBarBinding bind(@NonNull View view) {
        // id is always set to the view about to be looked up, so the exception below names the
        // first missing one.
        int id = R.id.extra_btn;
        TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.extra_btn);
        if (textView != null) {
            id = R.id.switch_bar;
            SeekBar seekBar = (SeekBar) ViewFinder.findChildViewById(view, R.id.switch_bar);
            if (seekBar != null) {
                id = R.id.switch_btn;
                TextView textView2 = (TextView) ViewFinder.findChildViewById(view, R.id.switch_btn);
                if (textView2 != null) {
                    id = R.id.switch_idx;
                    TextView textView3 = (TextView) ViewFinder.findChildViewById(view, R.id.switch_idx);
                    if (textView3 != null) {
                        id = R.id.switch_next;
                        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.switch_next);
                        if (imageView != null) {
                            id = R.id.switch_prev;
                            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, R.id.switch_prev);
                            if (imageView2 != null) {
                                // This is reached only when all six children are found. view must
                                // itself be a LinearLayout, or the cast throws.
                                return new SwitchBarBinding((LinearLayout) view, textView, seekBar, textView2, textView3, imageView, imageView2);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, if switch_bar is absent, the message
        // ends with switch_bar's resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
