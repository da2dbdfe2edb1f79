// Stand-in for the support library's ViewPager: pages laid out side by side, the current one and
// its neighbours kept instantiated, one page per horizontal swipe, no animation.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lays out adapter pages side by side and moves between them by whole pages; unlike ViewPager it
 * never animates, so a settle jumps straight to the page, and scroll state 2 (settling) is never
 * reported, only 1 when a drag starts and 0 when it ends.
 */
public class ViewPager extends ViewGroup {

    // Scroll states: 0 idle, 1 dragging, 2 settling.
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final SparseArray<Object> items = new SparseArray<Object>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private int pageMargin;
    private boolean firstLayout = true;
    private boolean dragging;
    private float downX;
    private float downY;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        populate();
        requestLayout();
    }

    public void setPageMargin(int px) {
        pageMargin = px;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // smoothScroll is ignored and the pager always jumps, whereas ViewPager scrolls smoothly
        // to the page when it is true.
        settle(item);
    }

    private int pageWidth() {
        return getWidth() + pageMargin;
    }

    // Keeps currentItem-1..currentItem+1 instantiated and destroys everything else.
    private void populate() {
        int count = adapter.getCount();
        int first = Math.max(0, currentItem - 1);
        int last = Math.min(count - 1, currentItem + 1);
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (position < first || position > last) {
                Object object = items.valueAt(i);
                items.removeAt(i);
                adapter.destroyItem(this, position, object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (items.get(position) == null) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
    }

    private void settle(int item) {
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        scrollTo(item * pageWidth(), 0);
        if (listener != null) {
            listener.onPageScrolled(item, 0f, 0);
            if (changed) {
                listener.onPageSelected(item);
            }
        }
    }

    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.valueAt(i))) {
                return items.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position < 0) {
                // Not one of the current pages: keep it out of sight.
                child.layout(0, 0, 0, 0);
            } else {
                int left = position * (width + pageMargin);
                child.layout(left, 0, left + width, height);
            }
        }
        if (!dragging) {
            scrollTo(currentItem * (width + pageMargin), 0);
        }
        if (firstLayout) {
            firstLayout = false;
            if (listener != null) {
                listener.onPageScrolled(currentItem, 0f, 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    // Shared by both touch callbacks; returns true while the touch is a horizontal drag.
    private boolean track(MotionEvent ev) {
        int action = ev.getActionMasked();
        float x = ev.getX();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = ev.getY();
            dragging = false;
            return false;
        }
        boolean moved = action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP;
        float dx = Math.abs(x - downX);
        if (!dragging && moved && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null) {
                listener.onPageScrollStateChanged(1);
            }
        }
        if (!dragging) {
            return false;
        }
        if (moved) {
            dragTo(x);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endDrag();
        }
        return true;
    }

    private void dragTo(float x) {
        int pageWidth = pageWidth();
        // Follow the finger, but no further than the neighbouring pages.
        int min = Math.max(0, currentItem - 1) * pageWidth;
        int max = Math.min(adapter.getCount() - 1, currentItem + 1) * pageWidth;
        int target = currentItem * pageWidth + (int) (downX - x);
        target = Math.max(min, Math.min(target, max));
        scrollBy(target - getScrollX(), 0);
        if (listener != null) {
            listener.onPageScrolled(target / pageWidth, (target % pageWidth) / (float) pageWidth, target % pageWidth);
        }
    }

    private void endDrag() {
        dragging = false;
        int offset = getScrollX() - currentItem * pageWidth();
        int item = currentItem;
        // The page is chosen by drag distance alone, past a third of the width; ViewPager also
        // weighs fling velocity, so a fast swipe shorter than a third of the width changes page
        // there but not here.
        if (offset > getWidth() / 3) {
            item++;
        } else if (offset < -getWidth() / 3) {
            item--;
        }
        settle(item);
        if (listener != null) {
            listener.onPageScrollStateChanged(0);
        }
    }
}
