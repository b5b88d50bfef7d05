/*
 * The main screen's view binding, built from the inflated layout through checked lookups. inflate
 * creates the layout without a parent and passes it to bind. bind finds each required child in a
 * fixed order and throws NullPointerException naming the first one that is absent. A binding is
 * made only when all seven are found, so every field of a binding is set. The caller adds
 * getRoot() to its window, because inflate attaches nothing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.ztcx.saberx.R;

import views.ViewFinder;

/**
 * Binding of layout activity_main: the device state and bind button, the pager that holds the
 * main pages and the four page buttons. Screens opened from the pages go into the layout's
 * fragment_container, which is used by id and not bound here.
 */
public final class MainBinding {
    public final FrameLayout root;
    public final TextView bond;
    public final TextView deviceState;
    public final TextView menuControl;
    public final TextView menuLight;
    public final TextView menuMore;
    public final TextView menuSetting;
    public final ViewPager2 pager;

    public MainBinding(@NonNull FrameLayout root, @NonNull TextView bond, @NonNull TextView deviceState,
                       @NonNull TextView menuControl, @NonNull TextView menuLight, @NonNull TextView menuMore,
                       @NonNull TextView menuSetting, @NonNull ViewPager2 pager) {
        this.root = root;
        this.bond = bond;
        this.deviceState = deviceState;
        this.menuControl = menuControl;
        this.menuLight = menuLight;
        this.menuMore = menuMore;
        this.menuSetting = menuSetting;
        this.pager = pager;
    }

    @NonNull
    public final FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout params from the XML have no parent to apply to;
        // false keeps the view unattached.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    /**
     * view must be the layout's root and a FrameLayout; any other type throws ClassCastException
     * at the final cast.
     */
    @NonNull
    public static MainBinding bind(@NonNull View view) {
        // id always holds the lookup being tried, so the exception names the first missing view.
        int id = R.id.bond;
        // A null result ends the chain, and each cast assumes the view type the layout declares.
        TextView bond = (TextView) ViewFinder.findChildViewById(view, R.id.bond);
        if (bond != null) {
            id = R.id.device_state;
            TextView deviceState = (TextView) ViewFinder.findChildViewById(view, R.id.device_state);
            if (deviceState != null) {
                id = R.id.menu_control;
                TextView menuControl = (TextView) ViewFinder.findChildViewById(view, R.id.menu_control);
                if (menuControl != null) {
                    id = R.id.menu_light;
                    TextView menuLight = (TextView) ViewFinder.findChildViewById(view, R.id.menu_light);
                    if (menuLight != null) {
                        id = R.id.menu_more;
                        TextView menuMore = (TextView) ViewFinder.findChildViewById(view, R.id.menu_more);
                        if (menuMore != null) {
                            id = R.id.menu_setting;
                            TextView menuSetting = (TextView) ViewFinder.findChildViewById(view, R.id.menu_setting);
                            if (menuSetting != null) {
                                id = R.id.pager;
                                ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(view, R.id.pager);
                                if (pager != null) {
                                    return new MainBinding((FrameLayout) view, bond, deviceState, menuControl,
                                            menuLight, menuMore, menuSetting, pager);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its full resource name, so a missing pager gives a
        // message ending in id/pager.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
