/*
 * Keeps, in one shared thread-safe list, the commands that have been sent and are waiting for a
 * result. Removing a command unbinds the command service once the list is empty, so the binding
 * lasts only while some command is outstanding.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.common.AccountBaseLib;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Command 任务管理类，负责一个Command 任务的缓存和删除
 *
 * @hide
 */
public final class CommandManager {
    private static final String TAG = "CommandManager";
    public static volatile CommandManager instance;
    /**
     * Copy-on-write, so the dispatch loops in CommandServiceManager can remove entries while they
     * iterate over a snapshot.
     */
    public final CopyOnWriteArrayList<Command> commands = new CopyOnWriteArrayList<>();

    public static CommandManager getInstance() {
        if (instance == null) {
            synchronized (CommandManager.class) {
                if (instance == null) {
                    instance = new CommandManager();
                }
            }
        }
        return instance;
    }

    /**
     * 删除一个Command
     * 如果集合中不存在该Command 则不处理
     * 当集合中存在的Command被删除后  缓存中没有其他Command了
     * 那么  需要解除 Service 的绑定
     */
    public final void removeCommand(Command command) {
        if (command != null) {
            AccountLogger.debug(TAG, "removeCommand commandID : " + command.commandId);
            commands.remove(command);
            // Also reached when the command was not in the list, so any removal call that finds
            // the list empty triggers an unbind.
            if (commands.size() == 0) {
                CommandServiceManager serviceManager = CommandServiceManager.getInstance();
                AccountLogger.debug("CommandServiceManager", "unBindCommandService");
                try {
                    AccountBaseLib.getContext().unbindService(serviceManager.connection);
                } catch (Exception e) {
                    AccountLogger.debug("CommandServiceManager", "service has been unbinded!!!");
                }
            }
        }
    }
}
