// Stand-in for the support library's RecyclerView: hosts a platform GridView and bridges
// the RecyclerView-style adapter to it, so cells scroll, are reused and shown in columns.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Shows items through a platform GridView inside a FrameLayout; the support library's RecyclerView
 * is a ViewGroup that lays out and recycles its children itself through the LayoutManager, while
 * here the layout manager only sets the column count.
 */
public class RecyclerView extends FrameLayout {

    public static abstract class Adapter<VH extends ViewHolder> {
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }

    public static abstract class ViewHolder {
        public final View itemView;
        int mPosition = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    public static abstract class LayoutManager {
    }

    public static abstract class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }

    // One grid cell: wraps the holder's itemView; its padding carries the decoration offsets.
    private static class Cell extends FrameLayout {
        final ViewHolder holder;

        Cell(Context context, ViewHolder holder) {
            super(context);
            this.holder = holder;
            addView(holder.itemView);
        }
    }

    private final GridView mGrid;
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<ItemDecoration>();
    private final State mState = new State();
    private Adapter mAdapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGrid = new GridView(context);
        mGrid.setNumColumns(1);
        mGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        addView(mGrid, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The flag is ignored here; RecyclerView uses it to avoid laying itself out again when the
     * adapter's contents change.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
        // Nothing to do: the hosted GridView handles its own sizing.
    }

    public void setLayoutManager(LayoutManager layout) {
        int columns = 1;
        if (layout instanceof GridLayoutManager) {
            columns = Math.max(1, ((GridLayoutManager) layout).mSpanCount);
        }
        mGrid.setNumColumns(columns);
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        mGrid.invalidateViews();
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mAdapter.getItemCount();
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
                Cell cell;
                if (convertView instanceof Cell) {
                    cell = (Cell) convertView;
                } else {
                    cell = new Cell(getContext(), mAdapter.onCreateViewHolder(RecyclerView.this, 0));
                }
                ViewHolder holder = cell.holder;
                holder.mPosition = position;
                mAdapter.onBindViewHolder(holder, position);

                Rect offsets = new Rect();
                int left = 0;
                int top = 0;
                int right = 0;
                int bottom = 0;
                for (int i = 0; i < mDecorations.size(); i++) {
                    offsets.set(0, 0, 0, 0);
                    mDecorations.get(i).getItemOffsets(offsets, holder.itemView, RecyclerView.this, mState);
                    left += offsets.left;
                    top += offsets.top;
                    right += offsets.right;
                    bottom += offsets.bottom;
                }
                cell.setPadding(left, top, right, bottom);
                return cell;
            }
        });
    }
}
