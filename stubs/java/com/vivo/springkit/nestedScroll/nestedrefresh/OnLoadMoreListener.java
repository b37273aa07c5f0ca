// Stand-in for the vendor spring-scroll library: the load-more listener.
package com.vivo.springkit.nestedScroll.nestedrefresh;

public interface OnLoadMoreListener {
    void onLoadMore();
}
