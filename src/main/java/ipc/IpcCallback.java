package ipc;

import android.os.IInterface;

/**
 * The callback binder sent along with an IpcInvoke call; the remote side answers through it.
 */
public interface IpcCallback extends IInterface {
}
