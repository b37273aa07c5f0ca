/*
 * Maps one server activation code and the warranty figures onto app-wide state. setIsActivated
 * turns the code into the registered flag and setPersonalState turns it into a user info state,
 * while due time and extended time pass straight through to preferences. BranotroInfoParser calls
 * these setters while it reads the response.
 */
package com.vivo.website.unit.support.branotro.detail.info;

import app.branotro.BranotroManager;
import app.settings.AppPreferences;

import com.vivo.website.core.mvp.base.BaseResponseBean;

public class BranotroInfoBean extends BaseResponseBean {
    private static final int EW_ACTIVATE_STATE_SUCC_USERINFO_FAILED = 1;
    private static final int EW_ACTIVATE_STATE_SUCC_USERINFO_SUCC = 2;

    private int mAccompanyingDays;

    public int getAccompanyingDays() {
        return this.mAccompanyingDays;
    }

    /**
     * Due time, extended time and activation live in shared preferences or BranotroManager, not
     * in this bean. Every instance sees and overwrites the same values. Only accompanying days is
     * per instance.
     */
    public long getDueTime() {
        return AppPreferences.getEwDueTime();
    }

    public int getExtendedTime() {
        return AppPreferences.getEwExtendedTime();
    }

    public boolean isActivated() {
        return BranotroManager.isRegistered();
    }

    public void setAccompanyingDays(int accompanyingDays) {
        this.mAccompanyingDays = accompanyingDays;
    }

    protected void setDueTime(long dueTime) {
        AppPreferences.setEwDueTime(dueTime);
    }

    public void setExtendedTime(int extendedTime) {
        AppPreferences.setEwExtendedTime(extendedTime);
    }

    public void setIsActivated(int activateState) {
        // Codes 1 and 2 both count as activated; 0 or any other value records not activated.
        BranotroManager.setEwActivated(activateState == 2 || activateState == 1, false);
    }

    public void setPersonalState(int activateState) {
        // Mapping: 0 becomes user info state 0, 1 becomes 3 and 2 becomes 2; any other code leaves
        // the stored state unchanged.
        if (activateState == 0) {
            BranotroManager.setUserInfoState(0);
            return;
        } else if (activateState == 1) {
            BranotroManager.setUserInfoState(3);
            return;
        } else if (activateState != 2) {
            return;
        }
        BranotroManager.setUserInfoState(2);
    }
}
