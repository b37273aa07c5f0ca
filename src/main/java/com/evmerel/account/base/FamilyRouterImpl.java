/*
 * Starts family-account screens in the account app with intents fixed to that package, carrying
 * the DEFAULT category and request extras. Screens that return a result need an Activity context
 * and use startActivityForResult; the list screen and the older create flow also accept a
 * non-Activity context by adding NEW_TASK. Before launching from an Activity, the methods other
 * than the list screen call AccountUtils.shouldCancelSpilt and, when it is true, pass the intent
 * to cancelBreak. Only jumpToFamilyListActivity and the new create flow catch launch exceptions;
 * the other launches let them reach the caller.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountFamilyRouterInterface;
import com.evmerel.account.base.utils.AccountUtils;

public final class FamilyRouterImpl implements AccountFamilyRouterInterface {

    @Override
    public void jumpToFamilyListActivity(Context context, int role) {
        Intent intent = new Intent("com.evmerel.account.FAMILY_GROUP_LIST");
        intent.putExtra("role", role);
        intent.setPackage("com.evmerel.account");
        intent.addCategory("android.intent.category.DEFAULT");
        try {
            // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK;
            // CLEAR_TOP also removes activities above an existing instance of the target in that
            // task.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                AccountUtils.startActivityAndCancelBreakIfNeed((Activity) context, intent);
            }
        } catch (Exception e) {
            AccountLogger.debug("JumpToAccountImp", "", e);
        }
    }


    @Override
    public void jumpToCreateChildAccountActivity(Context context, int role, String deviceInfo, int requestCode) {
        Intent intent = new Intent("com.evmerel.account.CREATE_CHILD");
        // A meta value of exactly 1 selects the new create flow; any other value takes the older
        // path below.
        boolean isSupport = 1 == AccountUtils.getAccountMetaInt(AccountBaseLib.getContext(), "familycare_support_new_create");
        AccountLogger.info("JumpToAccountImp", "isAccountSupportNewCreate:" + isSupport);
        if (isSupport) {
            // The new flow waits for a result, so a non-Activity context makes this method do
            // nothing.
            if (!(context instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) context;
            intent.setPackage("com.evmerel.account");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("role", role);
            intent.putExtra("deviceInfo", deviceInfo);
            // fromType is put as an int here, whereas the delete and bind-phone intents put it as
            // a String.
            intent.putExtra("fromType", 7);

            // cancelBreak receives the intent, so it is called before the intent is launched.
            if (AccountUtils.shouldCancelSpilt(activity)) {
                AccountUtils.cancelBreak(activity, intent);
            }

            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                AccountLogger.debug("JumpToAccountImp", "", e);
            }
        } else {
            // The older flow sets no extras and does not wait for a result, so role, deviceInfo
            // and requestCode are unused on this path.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                Activity activity = (Activity) context;
                if (AccountUtils.shouldCancelSpilt(activity)) {
                    AccountUtils.cancelBreak(activity, intent);
                }
            }
            intent.setPackage("com.evmerel.account");
            intent.addCategory("android.intent.category.DEFAULT");
            // No try/catch surrounds this launch, so an ActivityNotFoundException reaches the
            // caller.
            context.startActivity(intent);
        }
    }

    @Override
    public void jumpToDeleteChildAccount(Context context, int role, String childOpenid, String childVivoId, String spaceId, int requestCode) {
        AccountLogger.info("JumpToAccountImp", "jumpToDeleteChildAccount");
        // A result is required, so anything but an Activity is logged and ignored.
        if (!(context instanceof Activity)) {
            AccountLogger.error("JumpToAccountImp", "context is not instanceof activity");
            return;
        }
        Activity activity = (Activity) context;

        Intent intent = new Intent("com.evmerel.account.CHILD_DELETE");
        Bundle bundle = new Bundle();
        bundle.putString("childOpenid", childOpenid);
        bundle.putString("childVivoId", childVivoId);
        bundle.putString("spaceId", spaceId);
        // requestCode goes into the extras as well as being passed to startActivityForResult.
        bundle.putInt("requestCode", requestCode);
        bundle.putInt("role", role);
        // fromType and pageTypeFrom are stored as Strings, not ints.
        bundle.putString("fromType", "1");
        bundle.putString("pageTypeFrom", "2");
        intent.putExtras(bundle);
        intent.setPackage("com.evmerel.account");
        intent.addCategory("android.intent.category.DEFAULT");
        if (AccountUtils.shouldCancelSpilt(activity)) {
            AccountUtils.cancelBreak(activity, intent);
        }
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void jumpToChildBindPhone(Context context, int role, String childOpenid, String childVivoId, String childNickName, String spaceId, boolean hasChildSpace, int requestCode) {
        AccountLogger.info("JumpToAccountImp", "jumpToChildBindPhone");
        if (!(context instanceof Activity)) {
            AccountLogger.error("JumpToAccountImp", "context is not a Activity");
            return;
        }
        Activity activity = (Activity) context;
        Intent intent = new Intent("com.evmerel.account.CHILD_BIND_PHONE");
        Bundle bundle = new Bundle();
        bundle.putString("childOpenid", childOpenid);
        bundle.putString("childVivoId", childVivoId);
        bundle.putString("childNickName", childNickName);
        bundle.putString("spaceId", spaceId);
        // The boolean is sent as a String: true becomes "1", false becomes "0".
        bundle.putString("hasChildSpace", hasChildSpace ? "1" : "0");
        bundle.putInt("role", role);
        bundle.putString("fromType", "2");
        bundle.putString("bindType", "2");
        intent.putExtras(bundle);
        intent.setPackage("com.evmerel.account");
        intent.addCategory("android.intent.category.DEFAULT");
        if (AccountUtils.shouldCancelSpilt(activity)) {
            AccountUtils.cancelBreak(activity, intent);
        }
        activity.startActivityForResult(intent, requestCode);
    }

}
