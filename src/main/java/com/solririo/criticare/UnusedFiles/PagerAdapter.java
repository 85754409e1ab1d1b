/*
 * Supplies fragments to a view pager. The page count is fixed at construction, and position 0
 * yields an AboutUsFragment.
 */
package com.solririo.criticare.UnusedFiles;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page count returned by getCount, set once in the constructor.
     */
    int mNumofTabs;

    public PagerAdapter(FragmentManager fm,int NumofTabs) {
        super(fm);
        this.mNumofTabs=NumofTabs;

    }


    @Override
    public Fragment getItem(int position) {
        // Each call makes a new fragment; the state pager adapter saves and restores page state
        // itself.
        switch (position){
            case 0:
                return new AboutUsFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return mNumofTabs;
    }
}
