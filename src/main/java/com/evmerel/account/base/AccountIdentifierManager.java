/*
 * Lazily creates one shared instance that holds an identifier callback for other code to set and
 * read. getInstance uses double-checked locking, and the volatile field makes the instance fully
 * visible to other threads once it is published.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.listener.IAccountIdentifierCallback;

public final class AccountIdentifierManager {
    public volatile static AccountIdentifierManager instance;
    public IAccountIdentifierCallback identifierCallback;

    public static AccountIdentifierManager getInstance() {
        if (instance == null) {
            synchronized (AccountIdentifierManager.class) {
                if (instance == null) {
                    instance = new AccountIdentifierManager();
                }
            }
        }
        return instance;
    }
}
