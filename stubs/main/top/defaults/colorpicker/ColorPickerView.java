package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.color.ColorChangeCallback;

/**
 * Stands in for top.defaults.colorpicker's ColorPickerView (the library is not served here).
 * Written from its callers: a view that lets the user pick a colour (touch x = hue, y =
 * brightness), keeps it as red, green and blue channels (0..255 each) and tells its subscribed
 * observers.
 */
public class ColorPickerView extends View {

    /** One colour channel, 0..255. */
    public static final class Channel {
        int value;

        public int getColor() {
            return value;
        }
    }

    public final Channel red = new Channel();
    public final Channel green = new Channel();
    public final Channel blue = new Channel();
    public final List<ColorChangeCallback> observers = new ArrayList<>();

    private final Paint paint = new Paint();

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Private here, while the library's getColor is public, so callers read the colour through
     * observers or the channel fields.
     */
    private int getColor() {
        return 0xff000000 | (red.value << 16) | (green.value << 8) | blue.value;
    }

    public void setInitialColor(int color) {
        setChannels(color);
        notifyObservers(false);
    }

    /** Adds an observer and tells it the current colour at once. */
    public void subscribe(ColorChangeCallback observer) {
        observers.add(observer);
        observer.onColorChanged(getColor(), false, true);
    }

    /**
     * The library picks hue and saturation on a colour wheel, with brightness and alpha on
     * sliders. This stub keeps saturation full, maps x to hue and y to brightness, and always
     * gives an opaque colour.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float width = Math.max(1, getWidth());
        float height = Math.max(1, getHeight());
        float hue = 360f * Math.min(1f, Math.max(0f, event.getX() / width));
        float brightness = 1f - Math.min(1f, Math.max(0f, event.getY() / height));
        setChannels(Color.HSVToColor(new float[]{hue % 360f, 1f, brightness}));
        notifyObservers(true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, 0, width, 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        paint.setShader(new LinearGradient(0, 0, 0, height, 0x00000000, 0xff000000, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
    }

    private void setChannels(int color) {
        red.value = (color >> 16) & 255;
        green.value = (color >> 8) & 255;
        blue.value = color & 255;
        invalidate();
    }

    private void notifyObservers(boolean fromUser) {
        int color = getColor();
        for (ColorChangeCallback observer : new ArrayList<>(observers)) {
            observer.onColorChanged(color, fromUser, true);
        }
    }
}
