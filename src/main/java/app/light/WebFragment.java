/*
 * Fragment that shows a web page in a WebView with wide viewport and zoom enabled, plus a back
 * button and a fixed title. The url is kept in the arguments bundle under "url" and read from
 * there in onViewCreated. A fragment created with the empty constructor therefore loads the same
 * page. The back button gets a DispatchClickListener built with this fragment.
 */
package app.light;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ztcx.saberx.R;

import kotlin.jvm.internal.Intrinsics;

public final class WebFragment extends Fragment {
    public String url;
    public WebView webView;

    /** The system re-creates the page through this one; its url comes back with the arguments. */
    public WebFragment() {
    }

    public WebFragment(String url) {
        this.url = url;
        Bundle arguments = new Bundle();
        // Putting the url in the arguments lets it survive the fragment being re-created, which
        // the url field alone does not.
        arguments.putString("url", url);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.activity_web, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View web = view.findViewById(R.id.web);
        Intrinsics.checkNotNullExpressionValue(web, "view.findViewById(R.id.web)");
        // This stores the found view in the webView field and takes its settings in one step.
        WebSettings settings = (webView = (WebView) web).getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        // With a wide viewport the WebView uses the width from the page's viewport tag.
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView = null;
        }
        // requireArguments throws if no arguments were set. The url field is always replaced by
        // the argument value, which is null when the key is missing.
        url = requireArguments().getString("url");
        webView.loadUrl(this.url);
        // The back button's listener is built with this fragment.
        view.findViewById(R.id.back).setOnClickListener(new DispatchClickListener(this));
        ((TextView) view.findViewById(R.id.title)).setText(R.string.action_course);
    }

}
