// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh.layout): only the members this app names.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
