// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh.layout): only the members this app names.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
