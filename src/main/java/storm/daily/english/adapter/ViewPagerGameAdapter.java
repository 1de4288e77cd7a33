/*
 * Backs a ViewPager with a fixed list of fragments and a parallel list of tab titles kept in step
 * by addFragment. The two lists grow together, so the same index in each gives the page and its
 * title. getItem returns the stored instance rather than creating a new one.
 */
package storm.daily.english.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerGameAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> arrFragments = new ArrayList<>();
    private final List<String> arrTitle = new ArrayList<>();

    public ViewPagerGameAdapter(FragmentManager fm) {
        super(fm);
    }

    public List<Fragment> getArrFragments() {
        return arrFragments;
    }

    /**
     * Returns the new page's index. For example, the third fragment added returns 2, which callers
     * can use to select that page.
     */
    public int addFragment(Fragment fragment, String title) {
        arrFragments.add(fragment);
        arrTitle.add(title);
        return arrFragments.size() - 1;
    }

    @Override
    public Fragment getItem(int position) {
        return arrFragments.get(position);
    }

    @Override
    public int getCount() {
        return arrFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return arrTitle.get(position);
    }
}
