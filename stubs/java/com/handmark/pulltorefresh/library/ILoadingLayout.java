// Stand-in for the Android-PullToRefresh library (not served by any registry): the texts of a
// pull-to-refresh header or footer label.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
