// Stand-in for androidx ViewPager (androidx.viewpager:viewpager): shows the current page of a PagerAdapter; a horizontal fling changes page.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private static final String TAG = "ViewPager";

    private PagerAdapter adapter;
    private int currentItem;
    // Key object of the shown page, as instantiateItem returned it; null when no page is shown.
    private Object currentObject;
    private final GestureDetector gestureDetector;
    // True once the current touch moved sideways further than the touch slop.
    private boolean swiping;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A page still in range stays as it is; otherwise the nearest page is shown.
            int count = adapter.getCount();
            if (currentObject != null && currentItem < count) {
                return;
            }
            destroyCurrent();
            showPage(Math.max(0, Math.min(currentItem, count - 1)));
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                swiping = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float dx = Math.abs(e2.getX() - e1.getX());
                if (dx > touchSlop && dx > Math.abs(e2.getY() - e1.getY())) {
                    swiping = true;
                }
                return swiping;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!swiping) {
                    return false;
                }
                setCurrentItem(currentItem + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            destroyCurrent();
        }
        adapter = newAdapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            showPage(0);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem && currentObject != null) {
            return;
        }
        Log.d(TAG, "setCurrentItem: " + item);
        destroyCurrent();
        showPage(item);
    }

    private void destroyCurrent() {
        if (currentObject != null) {
            adapter.destroyItem(this, currentItem, currentObject);
            currentObject = null;
        }
    }

    // The adapter adds the page's view to this pager itself.
    private void showPage(int position) {
        currentItem = position;
        if (position < adapter.getCount()) {
            currentObject = adapter.instantiateItem(this, position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down always passed onInterceptTouchEvent first, which fed it to the detector already.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            gestureDetector.onTouchEvent(ev);
        }
        return true;
    }
}
