/*
 * Decides whether the running app belongs to the private-space user by comparing the current user
 * id with the platform's XSPACE_USER_ID constant. Both values are read through reflection on
 * UserHandle, and the reflected method and the resolved ids are kept in static fields.
 * isPrivacyFileManager calls getCurrentUserId and getXSpaceUserId, then caches its own answer.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.UserHandle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 私密空间工具类
 * @hide
 */
public class XSpaceUtils {

    public static int INVALID_USER_ID = -1;

    public static int defaultUserId = 0;

    private static Method myUserIdMethod;

    private static int xSpaceUserId = INVALID_USER_ID;

    private static boolean xSpaceUserIdResolved;

    private static boolean privacyFileManager;

    private static boolean privacyChecked;


    private static Integer getCurrentUserId() {
        Integer userId = null;
        try {
            if (myUserIdMethod == null) {
                myUserIdMethod = UserHandle.class.getDeclaredMethod("myUserId");
            }
            myUserIdMethod.setAccessible(true);
            // Null is returned when reflection fails or the result is not an Integer.
            Object obj = myUserIdMethod.invoke(null);
            if (obj instanceof Integer) {
                userId = (Integer) obj;
            }
        } catch (Exception e) {
            LogUtils.e("VVXSpaceUtils", "getUserId error = ", e);
        }
        LogUtils.d("VVXSpaceUtils", "getCurrentUserId:" + userId);
        return userId;
    }


    /**
     * 查询 后端的 私密空间标识
     *
     * @return
     */
    public static int getXSpaceUserId() {
        if (xSpaceUserIdResolved) {
            LogUtils.d("VVXSpaceUtils", "getXSpaceUserId:" + xSpaceUserId);
            return xSpaceUserId;
        }
        int userId = INVALID_USER_ID;
        try {
            Field field = ReflectUtils.getDeclaredField(UserHandle.class, "XSPACE_USER_ID");
            if (field != null) {
                field.setAccessible(true);
                userId = (int) field.get(null);
            }
        } catch (Exception e) {
            LogUtils.e("VVXSpaceUtils", "getXSpaceUserId error:" + e.getMessage());
        }
        // Only a value other than -1 is cached; otherwise -1 is returned and the field is read
        // again on the next call.
        if (userId != INVALID_USER_ID) {
            xSpaceUserIdResolved = true;
            xSpaceUserId = userId;
        }
        LogUtils.d("VVXSpaceUtils", "getXSpaceUserId:" + xSpaceUserId);
        return userId;
    }


    /**
     * This is a file manager application which is runned in privacy space.
     *
     * @param context
     * @return
     */
    public static boolean isPrivacyFileManager(Context context) {
        if (privacyChecked) {
            LogUtils.d("VVXSpaceUtils", "isPrivacyFileManager:" + privacyFileManager);
            return privacyFileManager;
        }
        Integer currentUserId = getCurrentUserId();
        int userId = currentUserId != null ? currentUserId : INVALID_USER_ID;
        if (userId == INVALID_USER_ID) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // The platform packs the user id into the uid as uid / 100000, so uid 1010045 gives
            // user 10; negative results clamp to 0.
            userId = Math.max(applicationInfo.uid / 100000, 0);
            LogUtils.i("VVXSpaceUtils", "==isPrivacyFileManager==currentUserId:" + userId);
        } else {
            LogUtils.i("VVXSpaceUtils", "==isPrivacyFileManager==currentUserId:" + userId);
        }
        // Cached even when getXSpaceUserId gave -1; in that case the user id here, which is never
        // -1, cannot match, and false is kept.
        privacyFileManager = userId == getXSpaceUserId();
        privacyChecked = true;
        LogUtils.d("VVXSpaceUtils", "isPrivacyFileManager:" + privacyFileManager);
        return privacyFileManager;
    }

}
