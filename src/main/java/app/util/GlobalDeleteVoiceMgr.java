/*
 * Plays the system delete sound on supported devices. playDeleteRingtone asks getDeleteSoundPath
 * for a sound file path from system settings. That method checks the device, the OS and the switch
 * in turn and uses fileExists on the path; an empty path means no sound. The Ringtone is built on
 * the first successful play and cached in the instance field until stopRingtone stops and clears
 * it.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.torviria.core.utils.VRomUtils;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;

import java.io.File;

/**
 * 删除提示音管理
 */
public class GlobalDeleteVoiceMgr {
    private Ringtone ringtone;

    /**
     * 文件是否存在
     *
     * @param filePath 文件路径
     * @return 文件是否存在判断结果  true：文件存在； false：文件不存在
     */
    private static boolean fileExists(String filePath) {
        // An empty path and any exception thrown while checking the file both read as absent.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            try {
                File file = new File(filePath);
                return file.exists();
            } catch (Exception e) {
                return false;
            }
        }
    }

    /*
    '' :功能未开启
    非空 : 功能开启 && 文件存在
     */
    private String getDeleteSoundPath(Context context) {
        // An empty result means do not play. That covers a null context, a non-overseas device,
        // VRomUtils.isOs6OrLater false, the switch off, a missing file, or an error reading settings.
        if (context == null) {
            // Context 为 null 直接返回空
            return "";
        }

        if (!DeviceTypeInfoManager.getInstance().isOverseasDevice()) {
            return "";
        }

        //不支持删除音频
        if (!VRomUtils.isOs6OrLater(context)) {
            return "";
        }

        try {
            // 系统设置中删除音效是否开启
            ContentResolver resolver = context.getContentResolver();
            // The default of 1 treats an unset switch as on, so only a stored value other than 1
            // turns the sound off.
            int result = Settings.System.getInt(resolver, "vivo_delete_sounds_enabled", 1);
            boolean isSwitchOpen = (1 == result);
            WebSiteLog.debug("GlobalDeleteVoiceMgr", "isVoiceSwitchOpen and isSwitchOpen = " + isSwitchOpen);
            if (isSwitchOpen) {
                // The path is read only after the switch check. A null or empty value fails
                // fileExists and falls through to the empty result.
                String deleteSoundPath = Settings.System.getString(context.getContentResolver(), "vivo_delete_sound_path");
                boolean fileExist = fileExists(deleteSoundPath);
                if (fileExist) {
                    WebSiteLog.debug("GlobalDeleteVoiceMgr", "isVoiceSwitchOpen file exist");
                    return deleteSoundPath;
                }
            }
        } catch (Exception e) {
            WebSiteLog.error("GlobalDeleteVoiceMgr", "isVoiceSwitchOpen error: " + e.getMessage());
        }
        WebSiteLog.debug("GlobalDeleteVoiceMgr", "isVoiceSwitchOpen not support");
        return "";
    }

    /**
     * 播放删除提示音
     *
     * @return 是否播放
     */
    public boolean playDeleteRingtone() {
        String uriStr = this.getDeleteSoundPath(BaseApplication.getInstance());
        WebSiteLog.debug("GlobalDeleteVoiceMgr", "playDeleteRingtone: " + uriStr);
        if (TextUtils.isEmpty(uriStr)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(uriStr);
            // The cached Ringtone keeps the URI it was first built with; a changed sound path is
            // picked up only after stopRingtone clears it.
            if (ringtone == null) {
                ringtone = RingtoneManager.getRingtone(BaseApplication.getInstance(), uri);
                // The legacy STREAM_SYSTEM type makes the sound follow the system stream's volume.
                AudioAttributes attributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                    .build();
                ringtone.setAudioAttributes(attributes);
            }
            ringtone.play();
            // true means play was requested, not that the sound finished.
            return true;
        } catch (Exception e) {
            WebSiteLog.error("GlobalDeleteVoiceMgr", "playDeleteRingtone: " + e.getMessage());
            return false;
        }
    }

    public void stopRingtone() {
        if (ringtone != null) {
            // Clearing the field makes the next play rebuild the Ringtone from the current path.
            ringtone.stop();
            ringtone = null;
        }
    }
}
