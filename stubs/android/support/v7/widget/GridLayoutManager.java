// Stand-in for the support library's GridLayoutManager: carries the column count
// that the stand-in RecyclerView gives to its GridView.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        mSpanCount = spanCount;
    }
}
