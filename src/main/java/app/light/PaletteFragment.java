/*
 * A colour picker page for the blade colour. onCreateView builds the binding and throws if any
 * required child is missing. onViewCreated wires the back button, seeds the picker with the
 * blade's current colour and subscribes ColorChangeListener. ColorChangeListener and
 * DelayedViewTask both receive this fragment, so they work through its public fields:
 * selectedColor, handler and updateRunnable. Host and device come in through the constructor, not
 * through arguments, so the fragment is created directly by its host.
 */
package app.light;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ztcx.saberx.R;

import kotlin.jvm.internal.Intrinsics;

import app.ui.ScreenHost;
import app.ui.binding.ColorPickerBinding;
import model.DeviceModel;
import top.defaults.colorpicker.ColorPickerView;
import views.ViewFinder;

/**
 * Palette page, laid over the pages: the blade shows the picked colour live. Each change shows
 * "r,g,b" and paints the swatch (ColorChangeListener); 50 ms after the changes stop, the colour
 * goes to the device (DelayedViewTask).
 */
public final class PaletteFragment extends Fragment {
    public static final int TAG = 0;
    public ColorPickerBinding binding;
    public final ScreenHost host;
    public final DeviceModel device;
    /**
     * Public so that ColorChangeListener and DelayedViewTask, which hold this fragment, can read
     * and write it.
     */
    public int selectedColor;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance for the fragment's life, so handler.removeCallbacks(updateRunnable) can
     * cancel a post still pending.
     */
    public final Runnable updateRunnable = new DelayedViewTask(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_palette, container, false);
        // id is set to each view just before it is looked up. If a lookup fails, the exception
        // below names that child of fragment_palette.
        int id = R.id.back;
        ImageView back = (ImageView) ViewFinder.findChildViewById(view, R.id.back);
        if (back != null) {
            id = R.id.colorPicker;
            ColorPickerView picker = (ColorPickerView) ViewFinder.findChildViewById(view, R.id.colorPicker);
            if (picker != null) {
                id = R.id.color_preview;
                View preview = ViewFinder.findChildViewById(view, R.id.color_preview);
                if (preview != null) {
                    id = R.id.color_value;
                    TextView value = (TextView) ViewFinder.findChildViewById(view, R.id.color_value);
                    if (value != null) {
                        // The layout's root must be a FrameLayout; any other root type throws
                        // ClassCastException here.
                        this.binding = new ColorPickerBinding((FrameLayout) view, back, picker, preview, value);
                        return this.binding.getRoot();
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The page lies over the others, so taps on its empty parts must not reach them.
        this.binding.getRoot().setOnClickListener(NoOpClickListener.instance);
        this.binding.button.setOnClickListener(new DispatchClickListener(this));
        ColorPickerView picker = (ColorPickerView) this.binding.colorPicker;
        // Starts from the blade's colour, then follows the picker.
        picker.setInitialColor(0xff000000 | this.device.bladeState.bladeColor.toBgrwInt() & 0xffffff);
        picker.subscribe(new ColorChangeListener(this));
    }

    public PaletteFragment(ScreenHost host, DeviceModel device) {
        super();
        // Both arguments are required; a null one throws NullPointerException naming cb or datas.
        Intrinsics.checkNotNullParameter(host, "cb");
        Intrinsics.checkNotNullParameter(device, "datas");
        this.host = host;
        this.device = device;
    }
}
