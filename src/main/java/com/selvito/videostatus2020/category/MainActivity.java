/*
 * Hosts the app's three main tabs in a swipeable pager with a tab strip, and answers the toolbar
 * menu. The pager's adapter hands out one fixed fragment per tab and records the home tab's
 * fragment as the pager creates or restores it. The sort dialog saves the chosen order in
 * preferences and then tells that recorded fragment to reorder its list.
 */
package com.selvito.videostatus2020.category;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selvito.videostatus2020.MoreAppActivity;
import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.local.WatchHistoryActivity;
import com.selvito.videostatus2020.search.TrendSearchActivity;

import java.util.ArrayList;

import unnamed.CategoryResponse;
import unnamed.MainActivity2;
import unnamed.PreferenceUtils;

public class MainActivity extends MainActivity2 {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.a_main_tabs)
    TabLayout mAMainTabs;
    @BindView(R.id.a_main_view_pager)
    ViewPager mAMainViewPager;

    /**
     * Held statically, so there is one list of categories and one of languages for every instance,
     * and both outlive this activity being recreated.
     */
    public static ArrayList<CategoryResponse.Category> categoryList = new ArrayList<>();
    public static ArrayList<CategoryResponse.Language> languageList = new ArrayList<>();

    /**
     * Set from instantiateItem below, not from the tabs array, so it points at the fragment the
     * pager actually shows; it stays null until the pager has built the home page.
     */
    private HomeFragment homeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // The order here must match the titles in R.array.main_tabs, since getPageTitle reads both
        // arrays by the same position.
        final Fragment[] tabs = {new HomeFragment(), new PopularFragment(), new CategoryFragment()};
        final String[] titles = getResources().getStringArray(R.array.main_tabs);
        // With three tabs the limit is 2, so the pager keeps every tab's fragment alive instead of
        // destroying those more than one page away.
        mAMainViewPager.setOffscreenPageLimit(tabs.length - 1);
        mAMainViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            // the home tab's fragment, also when the pager restores it after a configuration change
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The superclass returns the fragment the FragmentManager already holds for this
                // position, and calls getItem only when it has none.
                Object fragment = super.instantiateItem(container, position);
                if (fragment instanceof HomeFragment) {
                    homeFragment = (HomeFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Builds one tab per adapter page, labelled by getPageTitle, and keeps tab selection and
        // pager swipes in step.
        mAMainTabs.setupWithViewPager(mAMainViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; any other id, including the toolbar's home button, goes
        // to the base screen's handler.
        switch (item.getItemId()) {
            case R.id.action_search:
                navigateTo(TrendSearchActivity.class);
                return true;
            case R.id.action_menu_change_layout:
                showSortChoice();
                return true;
            case R.id.action_watch_history:
                navigateTo(WatchHistoryActivity.class);
                return true;
            case R.id.action_more_apps:
                navigateTo(MoreAppActivity.class);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // the home list's sort order: 1 newest, 2 oldest, 3 most downloaded, 4 least downloaded
    private void showSortChoice() {
        // The rows come from R.array.sort_orders; choosing one closes the dialog and calls back
        // with its zero-based position.
        new MaterialDialog.Builder(this)
                .title(R.string.sort_by)
                .items(R.array.sort_orders)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Positions start at 0 and the stored orders at 1, so choosing the first
                        // row saves and applies 1.
                        PreferenceUtils.setInt(MainActivity.this, "video_details", "select_sort", position + 1);
                        homeFragment.refresh(position + 1);
                    }
                })
                .show();
    }
}
