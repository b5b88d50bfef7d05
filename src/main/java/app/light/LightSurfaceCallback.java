/*
 * Surface callback that passes the holder's surface and the context to JNIProxy. On creation and
 * on each change it calls f2 with the surface and 0, then f3. On destruction it calls f2 with a
 * null surface and does not call f3.
 */
package app.light;

import android.content.Context;
import android.view.SurfaceHolder;

import com.light.lightapk.JNIProxy;

public class LightSurfaceCallback implements SurfaceHolder.Callback {
    public Context context;

    public LightSurfaceCallback(Context context) {
        this.context = context;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        JNIProxy.f2(holder.getSurface(), this.context, 0);
        JNIProxy.f3();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        JNIProxy.f2(holder.getSurface(), this.context, 0);
        JNIProxy.f3();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        JNIProxy.f2(null, this.context, 0);
    }
}
