/*
 * Callback contract for password results, account changes and account errors, each as a string.
 */
package account;

public interface AccountListener {
    void onPasswordResult(String tag, String result);
    void onAccountsChanged(String accountInfo);
    void onAccountError(String errorInfo);
}
