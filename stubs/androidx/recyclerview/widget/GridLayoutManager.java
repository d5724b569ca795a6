// Stand-in for androidx GridLayoutManager (androidx.recyclerview:recyclerview): a vertical grid of spanCount columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    // Rows always run top to bottom: the callers ask for vertical (1) and not reversed.
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        this(context, spanCount);
    }

    @Override
    int getSpanCount() {
        return spanCount;
    }
}
