/*
 * Shows the postings of a group as ViewPager pages, one PostingFragment per named posting, taken
 * from the "ITEM_POSTING_GROUP" intent extra. On start it can offer to resume at the saved learned
 * page. Each page change releases the previous page's media, may call loadAds, and writes progress
 * to Pref keyed by group id. A menu sends a report email about the current posting. Ad pages can
 * be inserted at slot index adsAndItem * countAdvertisment, and totalAds is subtracted so stored
 * progress counts postings only.
 */
package storm.daily.english.activity.suggest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.adapter.SuggestPagerAdapter;
import storm.daily.english.fragment.AdsFragment;
import storm.daily.english.fragment.PostingFragment;
import storm.daily.english.model.ItemAdvertisment;
import storm.daily.english.model.ItemGroupPosting;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;

public class SuggestActivity extends BaseActivity {

    @BindView(R.id.viewpagerSuggest)
    ViewPager viewpagerSuggest;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgMenu)
    ImageView imgMenu;
    @BindView(R.id.progress)
    ProgressBar progress;

    ItemGroupPosting itemGroupPosting;
    SuggestPagerAdapter suggestPagerAdapter;
    SuggestActivity activity = this;

    List<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the page selected before the current one, used to release its media when the user
     * moves on.
     */
    private int lastPosition = 0;
    /**
     * Multiplier for the ad slot. At 0 no slot is checked, and each loadAds call moves the next
     * slot further along.
     */
    int countAdvertisment = 0;
    /**
     * Spacing between ad slots in pages.
     */
    int adsAndItem = 8;
    /**
     * Number of ad pages inserted so far, subtracted from page indexes before progress is saved.
     */
    int totalAds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);

        ButterKnife.bind(this);

        // The intent must carry this extra; initData dereferences it straight away.
        itemGroupPosting = (ItemGroupPosting) getIntent().getSerializableExtra("ITEM_POSTING_GROUP");
        initData();

        // The stored position is one-based (position + 1 - totalAds), so 5 means page index 4. The
        // prompt appears only when something was learned and that page is not the last one.
        final int realPosition = itemGroupPosting.getPositionLearned() - 1;
        if (itemGroupPosting.getPositionLearned() > 0 && realPosition < fragments.size() - 1) {
            DialogUtils.dialogComfirm(activity, false, "Continue learning \"" + itemGroupPosting.getName() + "\"", "You are learning \"" + getPostingAtPage(realPosition).getName() + "\"",
                    "Continue", "Cancel", new ICustomDialog() {
                        @Override
                        public void onClickOther() {
                            if (realPosition < itemGroupPosting.getListPosting().size()) {
                                // Puts the ad multiplier past the resume page. For realPosition
                                // 20, 20 / 8 = 2, giving 3. For realPosition 4, 0 is raised to 1,
                                // giving 2.
                                countAdvertisment = realPosition / adsAndItem;
                                if (countAdvertisment == 0) countAdvertisment = 1;
                                countAdvertisment++;
                                LogUtils.e("devtag", "countAdvertisment == " + countAdvertisment);
                                // Changing the current item fires onPageSelected, which runs the
                                // same release, ad and progress steps as a swipe.
                                viewpagerSuggest.setCurrentItem(realPosition, true);
                            }
                        }

                        @Override
                        public void onClickCancel() {
                            // Declining to resume starts ad counting from page 0, the same as the
                            // path with no saved progress.
                            if (itemGroupPosting.getListPosting().size() > 0)
                                loadAds(0);
                            super.onClickCancel();
                        }
                    });
        } else if (itemGroupPosting.getListPosting().size() > 0)
            loadAds(0);

        if (AdsUtils.canShowFullAds()) {
        }
    }

    private void initData() {

        // Null items and items without a name get no page, so page indexes can differ from list
        // indexes; getPostingAtPage repeats this filter to map them back.
        for (ItemPosting item : itemGroupPosting.getListPosting())
            if (item != null && item.getName() != null)
                fragments.add(PostingFragment.newInstance(item));

        suggestPagerAdapter = new SuggestPagerAdapter(getSupportFragmentManager(), fragments);
        viewpagerSuggest.setAdapter(suggestPagerAdapter);
        viewpagerSuggest.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The size check keeps lastPosition inside the list before its fragment is looked
                // up.
                if (fragments.size() > lastPosition) {
                    Fragment fragment = fragments.get(lastPosition);
                    if (fragments.get(lastPosition) instanceof PostingFragment)
                        ((PostingFragment) fragment).releaseMediaPlayer();
                }
                lastPosition = position;

                // Checking the product first avoids a modulo by zero while countAdvertisment is 0.
                // With count 1, page 8 triggers loadAds, which raises the count to 2, so the next
                // trigger is page 16, then 24.
                if (adsAndItem * countAdvertisment != 0 && position % (adsAndItem * countAdvertisment) == 0) {
                    loadAds(position);
                }

                // Reaching the last page stores a completion time for the group.
                if (position == fragments.size() - 1)
                    Pref.putLong("PREF_LESSONS_LEARED_" + itemGroupPosting.getId(), System.currentTimeMillis());

                // The saved learned position does not count inserted ad pages
                if (position + 1 - totalAds > Pref.getInt("PREF_LESSONS_POSITION_LEARNED_" + itemGroupPosting.getId(), 0))
                    Pref.putInt("PREF_LESSONS_POSITION_LEARNED_" + itemGroupPosting.getId(), position + 1 - totalAds);

                // Max is reset on every change because inserted ad pages change the adapter count.
                // The index is zero-based, so the last page shows one below max.
                progress.setMax(suggestPagerAdapter.getCount());
                progress.setProgress(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        imgMenu.setVisibility(View.VISIBLE);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvTitle.setText(itemGroupPosting.getName());

        // A new PopupMenu is built on each tap, anchored to the tapped view.
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu pum = new PopupMenu(activity, v);

                pum.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(android.view.MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.report:
                                // The pager index is mapped to the posting shown on that page. Ad
                                // items are inserted into both lists at the same index to keep
                                // them aligned. Only non-ad postings produce a report email.
                                ItemPosting posting = getPostingAtPage(viewpagerSuggest.getCurrentItem());

                                if (posting.getItemAdvertisment() == null) {
                                    Intent email = new Intent(Intent.ACTION_SEND);
                                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                                    // The current time in the subject gives each request its own
                                    // tag.
                                    email.putExtra(Intent.EXTRA_SUBJECT, "Request [" + System.currentTimeMillis() + "] " + getString(R.string.app_name) + ": " + DeviceInfo.getNameVersion(activity));
                                    email.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n[Please keep this paragraph " +
                                            "\nAuthor : " + itemGroupPosting.getItemUser().getFullname() + " - " + itemGroupPosting.getItemUser().getId() + "\n" +
                                            itemGroupPosting.getName() + ": " + posting.getName() + " - " + posting.getId() + "\n\n" +
                                            DeviceInfo.getDeviceInfo() + "]");
                                    // The message/rfc822 type narrows the chooser to email apps.
                                    email.setType("message/rfc822");
                                    startActivity(Intent.createChooser(email, getString(R.string.chooser_email)));
                                }
                                break;
                        }
                        // Returning false reports the click as not consumed.
                        return false;
                    }
                });
                getMenuInflater().inflate(R.menu.report, pum.getMenu());
                pum.show();
            }
        });
    }

    /**
     * Advances the ad multiplier, which pushes the next trigger in onPageSelected further out, and
     * logs the page.
     */
    void loadAds(int position) {
        countAdvertisment++;
        LogUtils.e("devtag", "loadAds = " + position);
    }

    /**
     * Counts non-null items that have a name or an ad and returns the page-th one, or null past
     * the end. For the list [A, null, B], page 1 returns B.
     */
    private ItemPosting getPostingAtPage(int page) {
        int index = 0;
        for (ItemPosting item : itemGroupPosting.getListPosting())
            if (item != null && (item.getName() != null || item.getItemAdvertisment() != null)) {
                if (index == page) return item;
                index++;
            }
        return null;
    }

    private void addAdvertisment(NativeAd nativeAd, int position) {
        // Inserts only when the slot lies before the last page and at most 3 pages behind the
        // current item. With count 2 the slot is 16, so there must be at least 18 fragments and
        // the current item must be at most 19.
        if (fragments.size() - 1 > adsAndItem * countAdvertisment && (adsAndItem * countAdvertisment >= viewpagerSuggest.getCurrentItem() - 3)) {
            ItemPosting itemPosting = new ItemPosting();

            ItemAdvertisment itemAdvertisment = new ItemAdvertisment();
            itemAdvertisment.setNativeAd(nativeAd);
            itemPosting.setItemAdvertisment(itemAdvertisment);

            // Insert the ad item at the current ad slot.
            itemGroupPosting.getListPosting().add(adsAndItem * countAdvertisment, itemPosting);
            fragments.add(adsAndItem * countAdvertisment, AdsFragment.newInstance(itemPosting));
            // The adapter is told about the new page so the pager picks it up.
            suggestPagerAdapter.notifyDataSetChanged();
            // Raising totalAds keeps the saved learned position counting postings only.
            totalAds++;
        }
    }

}
