// Stand-in for the Android-PullToRefresh library (not served by any registry): a vertical layout of
// a header label, the refreshable view and a footer label. A drag down while the view is at its top
// (mode PULL_FROM_START or BOTH) or up while it is at its end (PULL_FROM_END or BOTH) shows that
// end's pull label, its release label past the threshold, and on release past it the refreshing
// label and the listener call; onRefreshComplete hides the label again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int START = 0, END = 1, NONE = -1;
    private static final int PULL = 0, RELEASE = 1, REFRESHING = 2, LAST_UPDATED = 3;

    private final T refreshableView;
    private final TextView[] labelViews = new TextView[2];
    private final CharSequence[][] labels = {
            {"下拉刷新", "释放刷新", "正在刷新...", null}, {"上拉加载", "释放加载", "正在加载...", null}};
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float downY;
    private int pulling = NONE;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        for (int end = START; end <= END; end++) {
            labelViews[end] = new TextView(context);
            labelViews[end].setGravity(Gravity.CENTER);
            labelViews[end].setPadding(0, threshold / 4, 0, threshold / 4);
            labelViews[end].setVisibility(GONE);
        }
        addView(labelViews[START], LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(labelViews[END], LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** The labels of the start (header) and/or end (footer) that the returned layout sets. */
    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                set(LAST_UPDATED, label);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                set(PULL, label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                set(REFRESHING, label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                set(RELEASE, label);
            }

            private void set(int kind, CharSequence label) {
                if (includeStart) labels[START][kind] = label;
                if (includeEnd) labels[END][kind] = label;
            }
        };
    }

    public void onRefreshComplete() {
        refreshing = false;
        labelViews[START].setVisibility(GONE);
        labelViews[END].setVisibility(GONE);
    }

    /** Takes the touch from the refreshable view only once a pull begins. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = NONE;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == NONE && startPull(event.getY());
    }

    /** Gets a pull after onInterceptTouchEvent took it, or a touch that no child took. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = NONE;
                return mode != Mode.DISABLED && !refreshing;
            case MotionEvent.ACTION_MOVE:
                if (pulling == NONE) {
                    startPull(event.getY());
                } else {
                    show(pulling, pastThreshold(event.getY()) ? RELEASE : PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != NONE && event.getActionMasked() == MotionEvent.ACTION_UP && pastThreshold(event.getY())) {
                    refresh(pulling);
                } else if (pulling != NONE) {
                    labelViews[pulling].setVisibility(GONE);
                }
                pulling = NONE;
                return true;
            default:
                return pulling != NONE;
        }
    }

    private boolean startPull(float y) {
        float dy = y - downY;
        if (refreshing || Math.abs(dy) <= touchSlop) return false;
        if (dy > 0 && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && !refreshableView.canScrollVertically(-1)) {
            pulling = START;
        } else if (dy < 0 && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && !refreshableView.canScrollVertically(1)) {
            pulling = END;
        } else {
            return false;
        }
        show(pulling, PULL);
        return true;
    }

    private boolean pastThreshold(float y) {
        return (pulling == START ? y - downY : downY - y) >= threshold;
    }

    private void refresh(int end) {
        refreshing = true;
        show(end, REFRESHING);
        if (listener == null) return;
        if (end == START) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
    }

    private void show(int end, int kind) {
        CharSequence updated = labels[end][LAST_UPDATED];
        labelViews[end].setText(updated == null ? labels[end][kind] : labels[end][kind] + "\n" + updated);
        labelViews[end].setVisibility(VISIBLE);
    }
}
