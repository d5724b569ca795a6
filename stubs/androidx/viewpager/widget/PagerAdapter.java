// Stand-in for androidx PagerAdapter (androidx.viewpager:viewpager): supplies the pages of a ViewPager.
package androidx.viewpager.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    // Adds the page's view to the container and returns the key object of the page.
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    // Removes the page with the given key object from the container.
    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
