// Stand-in for androidx LinearLayoutManager (androidx.recyclerview:recyclerview): a vertical list, one row per line.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    @Override
    int getSpanCount() {
        return 1;
    }
}
