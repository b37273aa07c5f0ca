// Stand-in for the maker's web view SDK (com.vivo.ic.webkit): the page asks for the camera or the
// microphone, over android.webkit.PermissionRequest.
package com.vivo.ic.webkit;

public class PermissionRequest {
    private final android.webkit.PermissionRequest request;

    public PermissionRequest(android.webkit.PermissionRequest request) {
        this.request = request;
    }

    public String[] getResources() {
        return request.getResources();
    }

    public void grant(String[] resources) {
        request.grant(resources);
    }

    public void deny() {
        request.deny();
    }
}
