// Stand-in for the maker's web view SDK (com.vivo.ic.webkit): the page's location request.
package com.vivo.ic.webkit;

public class GeolocationPermissions {
    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
