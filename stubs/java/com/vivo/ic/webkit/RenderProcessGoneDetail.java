// Stand-in for the maker's web view SDK (com.vivo.ic.webkit): why the page's renderer went away.
package com.vivo.ic.webkit;

public class RenderProcessGoneDetail {
    private final boolean crashed;

    public RenderProcessGoneDetail(boolean crashed) {
        this.crashed = crashed;
    }

    public boolean didCrash() {
        return crashed;
    }
}
