// Stand-in for the maker's router library interface: a generated route table maps a route path
// to the class name of its activity.
package com.vivo.ic.vrouterlib;

public interface VRouterMap {
    String getClsRotuerByUri(String uri);
}
