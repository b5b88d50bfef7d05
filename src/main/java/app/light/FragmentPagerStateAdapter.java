/*
 * ViewPager2 adapter over a fragment list that callers fill. getItemCount is the list size, and
 * createFragment returns the stored instance at that position instead of building a new one.
 */
package app.light;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FragmentPagerStateAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    public FragmentPagerStateAdapter(FragmentActivity activity) {
        super(activity);
        this.fragments = new ArrayList<>();
    }

    @Override
    public Fragment createFragment(int position) {
        // position must be below the list size, or get throws.
        return this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }
}
