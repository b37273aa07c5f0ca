/*
 * Base for requests sent to a bound remote command service and answered through a callback. start
 * tags the command with the caller's package-and-process name and puts a numbered ID in its params
 * bundle. It then either sends the command now, if the service is bound, or queues it in
 * CommandServiceManager and binds. Sent commands stay in CommandManager until a result, a
 * disconnect or cancel removes them, and removing the last one unbinds the service. Subclasses
 * supply the type, any extra params and the result handling.
 */
package com.evmerel.account.base;

import android.content.Context;
import android.os.Bundle;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 公共组件轻量级通知机制客户端Command
 *
 * @hide
 */
public abstract class Command implements UnRegisterble {
    public final String tag = getClass().getSimpleName();
    /**
     * Field initializers run before a subclass constructor body, so getCommandType must not depend
     * on subclass fields; SecurityEventCommand returns a constant.
     */
    public final String commandType = getCommandType();
    public String commandId;
    public Bundle commandParams;
    public String packageName;
    /**
     * Shared by all subclasses, so IDs keep counting across every command in the process;
     * getAndIncrement is atomic, so two concurrent starts get different numbers.
     */
    public static final AtomicLong idCounter = new AtomicLong(1);

    /**
     * 获取命令的类型，用于区分不同组件的命令
     */
    public abstract String getCommandType();

    /**
     * 将命令需要传输过去的参数打包传入
     */
    public void prepareParams(Bundle bundle) {
    }

    /**
     * 服务针对该命令返回运行结果的回调事件
     *
     * @param commandId    命令 ID
     * @param commandResult 具体事件描述，事件通过 bundle 的方式进行打包传递，由各自组件定义具体内容。
     */
    public abstract void onResult(String commandId, Bundle commandResult);

    /**
     * 取消订阅，将该Command从任务队列中移除
     */
    public final void cancel() {
        AccountLogger.debug(tag, "Command cancel CommandID : " + commandId + ", CommandType : " + commandType);
        CommandManager.getInstance().removeCommand(this);
    }

    /**
     * 初始化Command 并分配命令ID
     */
    public final void createCommand() {
        AccountLogger.debug(tag, "Command createCommand");
        // packageName must already be set, which start does first; for example, packageName p with
        // the counter at 1 gives p_command_1.
        commandId = packageName + "_command_" + idCounter.getAndIncrement();
        if (commandParams == null) {
            commandParams = new Bundle();
        }
        // The ID and type travel in the bundle under the same keys that CallBackResultRunnable
        // reads back to route the result.
        commandParams.putString("commandID", commandId);
        commandParams.putString("commandType", commandType);

        AccountLogger.debug(tag, "createCommand" + " commandID :" + commandId + ", commandType :" + commandType);
        // Subclass params are added after the reserved keys, so a subclass writing commandID or
        // commandType would overwrite them.
        prepareParams(commandParams);
    }

    /**
     * 初始化并向服务端发起命令。
     * 服务已连接时直接执行，否则加入等待队列并绑定服务。
     */
    public final void start() {
        AccountLogger.debug(tag, "Command start");
        // Resolved again on every start, before createCommand builds the ID from it.
        packageName = AccountUtils.getPkgNameAndPID(AccountBaseLib.getContext());
        CommandServiceManager serviceManager = CommandServiceManager.getInstance();
        // Recorded as the most recently started command. A failed send in doCommand clears it.
        serviceManager.pendingCommand = this;
        AccountLogger.info("CommandServiceManager", "bindCommandService  -- isBound:" + serviceManager.bound
                + " -- aidl is null:" + (serviceManager.commandService == null));
        // Both checks are needed: commandService is set as soon as onServiceConnected begins, but
        // bound is set only after the callback is registered and the queue is flushed.
        if (serviceManager.bound && serviceManager.commandService != null) {
            AccountLogger.debug("CommandServiceManager", "Service is Connected");
            createCommand();
            CommandManager commandManager = CommandManager.getInstance();
            AccountLogger.debug("CommandManager", "addCommand commandID : " + commandId);
            // Added to CommandManager before sending, since result dispatch only looks for
            // commands in that list.
            commandManager.commands.add(this);
            AccountLogger.debug(tag, "Command operation");
            doCommand();
        } else {
            AccountLogger.debug("CommandServiceManager", "Service is not Connected");
            createCommand();
            // onServiceConnected moves queued commands into CommandManager and sends them once
            // binding completes.
            serviceManager.pendingCommands.add(this);
            AccountLogger.debug("CommandServiceManager", "bindServiceEnd = " + AccountBaseLib.getContext()
                    .bindService(CommandServiceManager.getServiceIntent(), serviceManager.connection,
                            Context.BIND_AUTO_CREATE));
        }
    }

    /**
     * 执行Command 向Service发送请求，失败时重新绑定服务
     */
    public void doCommand() {
        CommandServiceManager serviceManager = CommandServiceManager.getInstance();
        AccountLogger.debug("CommandServiceManager", "doCommand packageName : " + packageName);
        try {
            // If commandService is null after a disconnect, the call throws and takes the same
            // catch path as a remote failure.
            serviceManager.commandService.doCommand(packageName, commandParams);
        } catch (Exception e) {
            AccountLogger.error("CommandServiceManager", "do command error");
            // On failure the command goes back on the queue for the next onServiceConnected, and a
            // bind is requested again.
            serviceManager.pendingCommands.add(this);
            serviceManager.pendingCommand = null;
            AccountLogger.debug("CommandServiceManager", "bindServiceEnd = " + AccountBaseLib.getContext()
                    .bindService(CommandServiceManager.getServiceIntent(), serviceManager.connection,
                            Context.BIND_AUTO_CREATE));
        }
    }

    @Override
    public void unregisterListener() {
        this.cancel();
    }
}
