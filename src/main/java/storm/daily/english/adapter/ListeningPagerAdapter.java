package storm.daily.english.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a lesson screen. The title of page i is titles.get(i), so the title list must be at
 * least as long as the fragment list.
 */
public class ListeningPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> listFragment;
    private List<String> listTitle;

    public ListeningPagerAdapter(FragmentManager fm, List<Fragment> listFragment, List<String> listTitle) {
        super(fm);
        this.listFragment = listFragment;
        this.listTitle = listTitle;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listTitle.get(position);
    }
}
