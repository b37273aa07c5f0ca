// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

/** Result of one HTTP request made by HttpRequestManager. */
public interface RequestCallback {
    void onSuccess(int code, String response);

    void onFailure(int code, Exception e);
}
