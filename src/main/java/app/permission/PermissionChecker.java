/*
 * Checks and requests Android runtime permissions for one context and reports the outcome through
 * an optional PermissionRequestCallback. READ_PHONE_STATE on tablets is treated as needing no
 * request. Already granted or skipped permissions call the grant callback at once instead of
 * showing a dialog. Batch requests use request code 100, and onRequestPermissionsResult uses that
 * code to choose between one overall callback and a callback per entry. Every granted permission
 * in a result is also broadcast locally.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.DeviceUtils2;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;
import com.vivo.website.core.utils.manager.LocalBroadcastHelper;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {

    private final Context context;
    /**
     * Optional; every notification checks it for null, so results are dropped silently when it is
     * not set.
     */
    private PermissionRequestCallback permissionCallback;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    // 权限检查-静态方法
    public static boolean hasPermission(Context context, String permission) {
        // When no check is required, this returns true even for a null context or an empty
        // permission.
        if (!DeviceUtils2.isPermissionCheckRequired()) {
            // 不需要权限检查，默认已拥有
            return true;
        }
        if (TextUtils.isEmpty(permission) || context == null) {
            return false;
        }
        // 平板机过滤来电弹框
        if (isPermissionSkipped(permission)) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    // 判断权限是否需要跳过
    private static boolean isPermissionSkipped(String permission) {
        // Only READ_PHONE_STATE on a tablet is skipped; every other permission is checked
        // normally.
        return Manifest.permission.READ_PHONE_STATE.equals(permission) && DeviceTypeInfoManager.isTablet();
    }

    // 申请权限:批量申请
    public void requestPermissions(List<String> requestList) {
        if (context == null || requestList == null) {
            return;
        }

        // Only permissions that are neither skipped nor granted are requested. An empty list, or
        // one where all are granted, gives grantAllPermission at once.
        List<String> mRequestCompatPermission = new ArrayList<>();

        for (String permission : requestList) {
            if (!isPermissionSkipped(permission) && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                mRequestCompatPermission.add(permission);
            }
        }

        if (!mRequestCompatPermission.isEmpty()) {
            // The context must be an Activity for this cast. Code 100 routes the result to the
            // batch branch of onRequestPermissionsResult.
            ActivityCompat.requestPermissions((Activity) context,
                    mRequestCompatPermission.toArray(new String[mRequestCompatPermission.size()]),
                    100);
        } else {
            // 回调
            if (permissionCallback != null) {
                permissionCallback.grantAllPermission();
            }
        }
    }

    // 申请权限:单个申请
    public void requestPermission(String permission, int requestCode) {
        // The caller chooses requestCode; passing 100 would send the result down the batch branch
        // instead of the per-entry branch.
        if (context == null || permission == null) {
            return;
        }
        List<String> mRequestCompatPermission = new ArrayList<>();
        // 平板机防止来电弹框
        if (!isPermissionSkipped(permission)) {
            int permissionResult = ContextCompat.checkSelfPermission(context, permission);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                mRequestCompatPermission.add(permission);
            }
        }

        if (!mRequestCompatPermission.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context,
                    mRequestCompatPermission.toArray(new String[mRequestCompatPermission.size()]),
                    requestCode);
        } else {
            // 回调
            if (permissionCallback != null) {
                permissionCallback.grantSinglePermission(requestCode);
            }
        }
    }

    // 申请权限:单个Fragment申请
    public void requestPermissionInFragment(String permission, Fragment mContext, int requestCode) {
        // The check uses the stored context, but the request goes through the fragment, so the
        // result arrives in that fragment's callback and must be forwarded to
        // onRequestPermissionsResult.
        if (context == null || permission == null || mContext == null) {
            return;
        }
        List<String> mRequestCompatPermission = new ArrayList<>();
        // 平板机防止来电弹框
        if (!isPermissionSkipped(permission)) {
            int permissionResult = ContextCompat.checkSelfPermission(context, permission);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                mRequestCompatPermission.add(permission);
            }
        }

        if (!mRequestCompatPermission.isEmpty()) {
            mContext.requestPermissions(mRequestCompatPermission.toArray(new String[mRequestCompatPermission.size()]), requestCode);
        } else {
            // 回调
            if (permissionCallback != null) {
                permissionCallback.grantSinglePermission(requestCode);
            }
        }
    }

    /**
     * Expects permissions and grantResults in matching order, as Android delivers them.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> refusePermissionsRequest = new ArrayList<>();
        if (requestCode == 100) {
            boolean isAllPermissionsGranted = true;

            // For example, permissions [A, B] with results [granted, denied] give
            // denySomePermission([B]) and no grantAllPermission.
            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    isAllPermissionsGranted = false;
                    refusePermissionsRequest.add(permissions[index]);
                }
            }

            if (isAllPermissionsGranted) {
                // 回调全部授权
                if (permissionCallback != null) {
                    permissionCallback.grantAllPermission();
                }
            } else {
                // 回调部分授权
                if (permissionCallback != null) {
                    permissionCallback.denySomePermission(refusePermissionsRequest);
                }
            }
        } else {
            // For other codes each entry calls back on its own. The refused list grows as it goes,
            // so denied A then denied B give denySomePermission([A]) and then
            // denySomePermission([A, B]) with the same list object, and each granted entry calls
            // grantSinglePermission.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refusePermissionsRequest.add(permissions[i]);
                    // 回调拒绝授权
                    if (permissionCallback != null) {
                        permissionCallback.denySomePermission(refusePermissionsRequest);
                    }
                } else {
                    // 回调授权
                    if (permissionCallback != null) {
                        permissionCallback.grantSinglePermission(requestCode);
                    }
                }

            }
        }


        // Granted permissions are broadcast for every request code, whether or not a callback is
        // set.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                AppLog.info("PermissionManager", "onRequestPermissionsResultOverride GET_PERMISSION_SUCCESS_EVENT = " + permissions[i]);
                LocalBroadcastHelper.getInstance().sendString("GET_PERMISSION_SUCCESS_EVENT", permissions[i]);
            }
        }
    }

    public void setPermissionCallback(PermissionRequestCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * grantAllPermission answers batch requests, grantSinglePermission answers single and fragment
     * requests, and denySomePermission receives the refused names.
     */
    public interface PermissionRequestCallback {
        void grantAllPermission();

        void grantSinglePermission(int requestCode);

        void denySomePermission(ArrayList<String> permissions);
    }
}
