/*
 * Command of type getFamilyGroupRealTime that sends the caller's package name as cpPkgName. It
 * turns the result bundle into a response code and a bundle of family group fields for the
 * listener.
 */
package com.evmerel.account.base;

import android.content.Context;
import android.os.Bundle;

public final class FamilyGroupRequest extends Command {

    public OnFamilyGroupRealTimeListener listener;
    public final Context context;

    @Override
    public String getCommandType() {
        return "getFamilyGroupRealTime";
    }

    @Override
    public void prepareParams(Bundle params) {
        if (context != null) {
                params.putString("cpPkgName", context.getPackageName());
        }
    }

    @Override
    public void onResult(String commandId, Bundle result) {
        // With no listener, or after unregisterListener, the result is dropped.
        if (listener == null) {
            return;
        }
        try {
            // A null result is reported as code -3 with a parameter-error message and no data
            // bundle.
            if (result == null) {
                listener.onFamilyGroupRealTime(new AccountSDKRspCode(-3, "参数异常"), null);
                return;
            }
            // A missing stat reads as -1.
            int stat = result.getInt("stat", -1);
            String msg = result.getString("msg");

            Bundle bundle = new Bundle();
            // Only stats -3, 30031, -1 and 0 copy the group count, role and avatar name list, with
            // missing ints read as 0. Any other stat, such as 500, gets an empty bundle.
            if(stat == -3 || stat == 30031
                    || stat == -1 || stat == 0){
                bundle.putInt("familyGroupNum", result.getInt("familyGroupNum"));
                bundle.putInt("accountRole", result.getInt("accountRole"));
                bundle.putStringArrayList("familyGroupAvatarNameList", result.getStringArrayList("familyGroupAvatarNameList"));
            }
            if(listener != null){
                listener.onFamilyGroupRealTime(new AccountSDKRspCode(stat, msg), bundle);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterListener() {
        // Cancels the command and clears the listener, so a late result stops at the listener
        // check.
        cancel();
        listener = null;
    }

    public FamilyGroupRequest(OnFamilyGroupRealTimeListener listener, Context context) {
        super();
        this.listener = listener;
        this.context = context;
    }
}
