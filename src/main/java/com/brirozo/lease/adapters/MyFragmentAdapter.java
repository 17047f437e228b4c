/*
 * Feeds a list of fragments to a ViewPager through FragmentStatePagerAdapter, which creates and
 * drops page state as pages come and go. The page count and each page come straight from that
 * list, and titles come from an optional parallel list. addFragmentList swaps in a new list and
 * asks the pager to refresh.
 */
package com.brirozo.lease.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MyFragmentAdapter extends FragmentStatePagerAdapter
{
    private List<Fragment> mFragment;
    private List<String> mTitleList;

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> list)
    {
        super(fm);
        this.mFragment = list;
    }

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> list, List<String> mTitleList)
    {
        super(fm);

        this.mFragment = list;
        this.mTitleList = mTitleList;
    }

    @Override
    public Fragment getItem(int position)
    {
        return mFragment.get(position);
    }

    @Override
    public int getCount()
    {
        return mFragment.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // With no title list every page gets an empty title. A title list must have at least as
        // many entries as there are fragments, or get throws.
        return mTitleList != null ? mTitleList.get(position) : "";
    }

    //更新fragmentlist
    public void addFragmentList(List<Fragment> list)
    {
        // Clears the old list first, so anyone still holding it sees it empty; the same list passed
        // again is kept as it is.
        if (mFragment != list) mFragment.clear();
        mFragment = null;
        mFragment = list;
        // Lets the pager read getCount and getItem again from the new list.
        notifyDataSetChanged();
    }

}
