package app.listeners;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Holds the pages and their titles as two parallel lists.
 */
public class TabPagerAdapter extends b.n.b.e0 {
    public final ArrayList<Fragment> fragments;
    public ArrayList<String> titles;

    public TabPagerAdapter(b.n.b.z fm) {
        super(fm, 1);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    public CharSequence d(int position) {
        // titles needs an entry for every index below fragments.size(). Otherwise get throws
        // IndexOutOfBoundsException.
        return this.titles.get(position);
    }

    @Override
    public int c() {
        return this.fragments.size();
    }
}
