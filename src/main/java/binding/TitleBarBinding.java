/*
 * Holds three objects in the fields root, back and title. What each field holds depends on the
 * constructor used: title-bar views, list views, pager parts, or a bitmap pool with two
 * transcoders. bind builds the title-bar form from a view. transcode works only on the
 * pool-and-transcoders form; on any other form its casts throw ClassCastException.
 */
package binding;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ztcx.saberx.R;

import views.ViewFinder;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public final class TitleBarBinding implements ResourceTranscoder {
    public final Object back;
    public final Object root;
    public final Object title;

    /**
     * In this form, title holds the list and back holds another TitleBarBinding.
     */
    public TitleBarBinding(LinearLayout root, RecyclerView list, TitleBarBinding titleBar) {
        this.root = root;
        this.title = list;
        this.back = titleBar;
    }

    public TitleBarBinding(RelativeLayout relativeLayout, ImageView imageView, TextView textView) {
        this.root = relativeLayout;
        this.back = imageView;
        this.title = textView;
    }

    // ViewPager2's ScrollEventAdapter is package-private; it is held as its public supertype.
    public TitleBarBinding(ViewPager2 viewPager2, RecyclerView.OnScrollListener scrollEventAdapter, RecyclerView recyclerView) {
        this.root = viewPager2;
        this.back = scrollEventAdapter;
        this.title = recyclerView;
    }

    public TitleBarBinding(BitmapPool bitmapPool, ResourceTranscoder bitmapBytesTranscoder, ResourceTranscoder gifDrawableBytesTranscoder) {
        this.root = bitmapPool;
        this.back = bitmapBytesTranscoder;
        this.title = gifDrawableBytesTranscoder;
    }

    /**
     * Looks up back, then title; id tracks the current lookup so the exception names the missing
     * view. The passed view itself must be a RelativeLayout.
     */
    public static TitleBarBinding bind(View view) {
        int id = R.id.back;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.back);
        if (imageView != null) {
            id = R.id.title;
            TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.title);
            if (textView != null) {
                return new TitleBarBinding((RelativeLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final Resource transcode(Resource resource, Options options) {
        // Chooses the transcoder by drawable type: a bitmap drawable goes to back, a GIF drawable
        // goes to title, and anything else returns null.
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped in a BitmapResource tied to the pool held in root before it is
            // handed on.
            return ((ResourceTranscoder) this.back).transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) this.root), options);
        }
        if (drawable instanceof GifDrawable) {
            // The GIF resource is passed on unchanged.
            return ((ResourceTranscoder) this.title).transcode(resource, options);
        }
        return null;
    }
}
