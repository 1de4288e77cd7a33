package storm.daily.english.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The pages of a vocabulary lesson. The list is the caller's: pages inserted into it show after
 * notifyDataSetChanged, as every page is then re-placed.
 */
public class SuggestPagerAdapter extends FragmentStatePagerAdapter {
    List<Fragment> fragments;

    public SuggestPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
