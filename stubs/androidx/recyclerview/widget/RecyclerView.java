// Stand-in for androidx RecyclerView (androidx.recyclerview:recyclerview): a FrameLayout that shows the adapter's rows in a GridView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class RecyclerView extends FrameLayout {
    private static final String TAG = "RecyclerView";

    private final GridView grid;
    private final ArrayList<OnChildAttachStateChangeListener> attachListeners = new ArrayList<>();
    // Row views shown after the last layout or scroll, to tell which rows came and went.
    private final Set<View> shownRows = new HashSet<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        grid = new GridView(context);
        grid.setNumColumns(1);
        // onScroll runs after every layout and scroll of the grid. A row that scrolls off is only
        // detached into the grid's recycler (no hierarchy event), so the shown rows are compared.
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Set<View> now = new HashSet<>();
                for (int i = 0; i < grid.getChildCount(); i++) {
                    now.add(grid.getChildAt(i));
                }
                for (View row : new ArrayList<>(shownRows)) {
                    if (!now.contains(row)) {
                        shownRows.remove(row);
                        for (OnChildAttachStateChangeListener l : new ArrayList<>(attachListeners)) {
                            l.onChildViewDetachedFromWindow(row);
                        }
                    }
                }
                for (View row : now) {
                    if (shownRows.add(row)) {
                        for (OnChildAttachStateChangeListener l : new ArrayList<>(attachListeners)) {
                            l.onChildViewAttachedToWindow(row);
                        }
                    }
                }
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        grid.setNumColumns(layoutManager.getSpanCount());
    }

    public void setAdapter(final Adapter adapter) {
        Log.d(TAG, "setAdapter: " + adapter);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @SuppressWarnings("unchecked")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    // Every row is created with view type 0, because this stub's Adapter has no
                    // getItemViewType; in the library, onCreateViewHolder gets the type that
                    // getItemViewType returns for the position.
                    holder = adapter.onCreateViewHolder(RecyclerView.this, 0);
                    // The holder is stored in the row view's tag so that a recycled convertView
                    // finds it again. The library leaves itemView's tag free for the app, so here
                    // a tag the app sets on itemView would replace the holder.
                    holder.itemView.setTag(holder);
                    // The grid needs its own layout params; rows keep their height (wrap content
                    // unless the row sets one) and fill their column.
                    ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                    if (!(lp instanceof AbsListView.LayoutParams)) {
                        holder.itemView.setLayoutParams(new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT,
                                lp != null ? lp.height : AbsListView.LayoutParams.WRAP_CONTENT));
                    }
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }

            // The grid watches the RecyclerView adapter, so its notifyDataSetChanged reaches it.
            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.observable.registerObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.observable.unregisterObserver(observer);
            }
        });
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.add(listener);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final DataSetObservable observable = new DataSetObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            observable.notifyChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        // Columns of the grid that shows the rows.
        abstract int getSpanCount();
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }
}
