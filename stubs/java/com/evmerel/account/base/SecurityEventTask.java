// Stand-in for the maker's account SDK (not served by any registry): written from the callers in this tree.
package com.evmerel.account.base;

import com.evmerel.account.base.securityevent.BaseSecurityEvent;

public final class SecurityEventTask implements Runnable {
    private final BaseSecurityEvent event;

    public SecurityEventTask(BaseSecurityEvent event) {
        this.event = event;
    }

    @Override
    public void run() {
        new SecurityEventCommand(event).start();
    }
}
