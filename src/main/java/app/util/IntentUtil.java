/*
 * Builds and starts intents for in-app screens and for the tips app. createActivityIntent makes an
 * application-context intent for an activity class. jumpToTips starts the tips app's main activity
 * by explicit class name. jumpToTipsDetail asks the tips SDK to show one item and falls back to
 * jumpToTips when the SDK reports failure.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vivo.tipssdk.TipsSdk;
import com.vivo.tipssdk.data.bean.ContentInfo;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.WebSiteLog;

/**
 * Api提供跳转帮助类
 */
public class IntentUtil {
    public static Intent createActivityIntent(Class<? extends Activity> cls) {
        Intent intent = null;
        // A null class returns null, so callers must check before starting the intent.
        if (cls == null) {
            return intent;
        }
        intent = new Intent(BaseApplication.getInstance(), cls);
        // Starting from the application context needs NEW_TASK. CLEAR_TOP with SINGLE_TOP reuses
        // an existing instance of the activity by clearing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    private static final String TAG = "IntentUtil";

    /**
     * 跳转至小技巧App
     * @param context Context
     */
    public static void jumpToTips(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setClassName("com.vivo.Tips", "com.vivo.Tips.MainActivity");
            // Only a non-Activity context needs NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            WebSiteLog.debug(TAG, "tips jump failed." + e);
        }
    }

    /**
     * 跳转至小技巧App详情页，失败时跳转至首页
     * @param context       Activity
     * @param type          项目类型
     * @param id            项目id
     * @param title         项目名称
     * @param categoryId    分类id
     */
    public static void jumpToTipsDetail(Context context, int type, int id, String title, int categoryId) {
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setType(type);
        contentInfo.setId(id);
        contentInfo.setCategoryId(categoryId);
        contentInfo.setTitle(title);

        // A false result means the detail page was not shown, so the tips home is opened instead.
        if (!TipsSdk.getInstance().showTipsDetail(contentInfo)) {
            WebSiteLog.info(TAG, "jumpToTipsDetail fail, jump to tips home");
            jumpToTips(context);
        }
    }
}
