/*
 * Command that sends one security event to the command service, copying the event's type, ID,
 * content, time, importance and package into the request bundle. Its result is only logged, and
 * then cancel removes it from CommandManager.
 */
package com.evmerel.account.base;

import android.os.Bundle;

import com.evmerel.account.base.securityevent.BaseSecurityEvent;

/**
 * 公共组件轻量级通知机制客户端 客户端任务组件上传策略
 *
 * @hide
 *
 */
public final class SecurityEventCommand extends Command {
    public final BaseSecurityEvent securityEvent;

    public SecurityEventCommand(BaseSecurityEvent securityEvent) {
        this.securityEvent = securityEvent;
    }

    @Override
    public final String getCommandType() {
        return "securityEvent";
    }

    @Override
    public final void prepareParams(Bundle params) {
        // securityEvent must be non-null, since createCommand calls this method during start.
        params.putInt("event_type", securityEvent.getEventType());
        params.putString("event_id", securityEvent.eventId);
        params.putString("content", securityEvent.content);
        params.putLong("event_time", securityEvent.eventTime);
        params.putBoolean("importance", securityEvent.isImportant());
        params.putString("pkg_name", securityEvent.packageName);
    }

    @Override
    public final void onResult(String commandId, Bundle commandResult) {
        final String TAG = "security_event_client_SecurityEventCommand";
        // stat reads as 0 when the service sent none; -2 comes from a service disconnect.
        AccountLogger.debug(TAG, "callBack commandID:" + commandId + ", stat : " + commandResult.getInt("stat", 0));
        cancel();
    }
}
