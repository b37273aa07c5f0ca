/*
 * Owns the single binding to the remote command service and routes its answers back to Command
 * objects. When the connection comes up, it registers callback under this process's
 * package-and-PID name, then moves each queued command into CommandManager and sends it. Results
 * arrive through the callback, are posted to the main thread, and go to matching commands in
 * CommandManager by type, or by type and ID. Each command is removed after delivery. A disconnect
 * answers every outstanding command with stat -2 and removes it.
 */
package com.evmerel.account.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.evmerel.account.aidl.CommandCallBack;
import com.evmerel.account.aidl.CommandServiceAIDL;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 轻量级，统一通知通过回调的方法实现，此类为绑定连接Service
 *
 * @hide
 */
public final class CommandServiceManager {
    private static final String TAG = "CommandServiceManager";
    /**
     * The same instance is passed to every bindService call and to unbindService in
     * CommandManager, which lets the unbind match the earlier binds.
     */
    public final CommandServiceConnection connection = new CommandServiceConnection();
    public CommandServiceAIDL commandService;
    /**
     * One callback object for the process, registered again on each connect.
     */
    public final CommandCallBackImpl callback = new CommandCallBackImpl();
    /**
     * Set true only after registration and the queue flush finish without an exception, and set
     * false on disconnect.
     */
    public boolean bound;
    public final CopyOnWriteArrayList<Command> pendingCommands = new CopyOnWriteArrayList<>();
    /**
     * The most recently started command. doCommand's failure path requeues the failed command and
     * clears this.
     */
    public Command pendingCommand;

    public static volatile CommandServiceManager instance;

    public static CommandServiceManager getInstance() {
        if (instance == null) {
            synchronized (CommandServiceManager.class) {
                if (instance == null) {
                    instance = new CommandServiceManager();
                }
            }
        }
        return instance;
    }

    public static Intent getServiceIntent() {
        Intent commandServiceIntent = new Intent("com.evmerel.account.commandService");
        // Setting the package limits the intent to that one app, so the action resolves only to
        // its service.
        commandServiceIntent.setPackage("com.evmerel.account");
        return commandServiceIntent;
    }

    public final class CommandServiceConnection implements ServiceConnection {
        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            AccountLogger.debug(TAG, "onServiceConnected");
            // asInterface returns the local object when the binder lives in this process, and a
            // proxy otherwise.
            commandService = CommandServiceAIDL.Stub.asInterface(service);
            try {
                // The callback is registered before any queued command is sent.
                commandService.registerCommandCallBack(AccountUtils.getPkgNameAndPID(AccountBaseLib.getContext()), callback);
                for (Command command : pendingCommands) {
                    if (command != null) {
                        CommandManager commandManager = CommandManager.getInstance();
                        AccountLogger.debug("CommandManager", "addCommand commandID : " + command.commandId);
                        commandManager.commands.add(command);
                        AccountLogger.debug(command.tag, "Command operation");
                        command.doCommand();
                    }
                }
                // The clear runs only after all sends, so if registration throws, the queue stays
                // intact for the next connect.
                pendingCommands.clear();
                bound = true;
            } catch (Exception e) {
                AccountLogger.debug(TAG, "", e);
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName arg0) {
            AccountLogger.debug(TAG, "onServiceDisconnected");
            // Clearing both makes the next start queue and rebind rather than call a dead binder.
            commandService = null;
            bound = false;

            // 服务断开时通知所有缓存的Command并移除
            CommandManager commandManager = CommandManager.getInstance();
            AccountLogger.debug("CommandManager", "callBackDisconnected");
            Bundle bundle = new Bundle();
            // stat -2 with msg service_disconnected is the same failure code that
            // CustomVerifyAidlManager.reset sends.
            bundle.putInt("stat", -2);
            bundle.putString("msg", "service_disconnected");
            for (Command command : commandManager.commands) {
                command.onResult(command.commandId, bundle);
                // Each removal may unbind once the list empties, but the loop still visits every
                // command in its snapshot.
                CommandManager.getInstance().removeCommand(command);
            }
        }
    }

    public final class CommandCallBackImpl extends CommandCallBack.Stub {
        @Override
        public final void onResult(String packageName, Bundle commandResult) {
            AccountLogger.debug(TAG, "CommandCallBackImp onResult packageName : " + packageName);
            // Incoming binder calls run off the main thread; posting moves all dispatch and every
            // onResult to the main thread.
            MainThreadHandler.getHandler().post(new CallBackResultRunnable(packageName, commandResult));
        }

        final class CallBackResultRunnable implements Runnable {

            private final Bundle result;
            private final String packageName;

            CallBackResultRunnable(String packageName, Bundle result) {
                this.result = result;
                this.packageName = packageName;
            }

            /**
             * 其他进程的结果或 notifyAll 时分发给同类型的所有Command，
             * 否则只分发给命令ID一致的Command
             */
            @Override
            public void run() {
                CommandManager commandManager = CommandManager.getInstance();
                AccountLogger.debug("CommandManager", "callBackResult packageName : " + packageName);
                // The routing keys are read and then stripped, so onResult sees only the service's
                // own fields; a missing commandNotifyAll counts as false.
                String commandId = result.getString("commandID");
                result.remove("commandID");
                String commandType = result.getString("commandType");
                result.remove("commandType");
                boolean notifyAll = result.getBoolean("commandNotifyAll", false);
                result.remove("commandNotifyAll");
                // A result for another process name goes to every command of the same type, just
                // like notifyAll; only results for this process without notifyAll also need the ID
                // to match.
                if (!AccountUtils.getPkgNameAndPID(AccountBaseLib.getContext()).equals(packageName)) {
                    for (Command command : commandManager.commands) {
                        if (command != null && !TextUtils.isEmpty(command.commandType)
                                && command.commandType.equals(commandType)) {
                            // Every matching command gets the same bundle object, so a change made
                            // by one command is seen by the next.
                            command.onResult(commandId, result);
                            CommandManager.getInstance().removeCommand(command);
                        }
                    }
                } else if (notifyAll) {
                    for (Command command : commandManager.commands) {
                        if (command != null && !TextUtils.isEmpty(command.commandType)
                                && command.commandType.equals(commandType)) {
                            command.onResult(commandId, result);
                            CommandManager.getInstance().removeCommand(command);
                        }
                    }
                } else {
                    for (Command command : commandManager.commands) {
                        if (command != null && !TextUtils.isEmpty(command.commandType)
                                && command.commandType.equals(commandType) && !TextUtils.isEmpty(command.commandId)
                                && command.commandId.equals(commandId)) {
                            command.onResult(commandId, result);
                            CommandManager.getInstance().removeCommand(command);
                        }
                    }
                }
            }
        }
    }
}
