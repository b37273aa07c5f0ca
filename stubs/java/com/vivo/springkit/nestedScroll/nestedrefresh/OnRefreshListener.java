// Stand-in for the vendor spring-scroll library: the refresh listener.
package com.vivo.springkit.nestedScroll.nestedrefresh;

public interface OnRefreshListener {
    void onRefresh();
}
