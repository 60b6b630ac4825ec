// Stand-in for andbase (com.ab): only the members this app calls.
package com.ab.view.listener;

public interface AbOnListViewListener {
    void onRefresh();

    void onLoadMore();
}
