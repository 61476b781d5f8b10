/*
 * Fragment pager adapter backed by two parallel lists that the caller fills after construction:
 * fragments gives the pages and the page count, titles gives the tab labels.
 */
package app.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments;
    public ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm, 1);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold an entry at every fragment index; a shorter list throws
        // IndexOutOfBoundsException when a tab asks for its title.
        return this.titles.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
