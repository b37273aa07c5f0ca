/*
 * Keeps the app's launcher icon in step with a server setting. The app-start, broadcast and
 * job-service entry points each launch a coroutine that checks the network and calls refreshIcon,
 * which asks the server for an icon config and passes any 200 response to update. When the
 * server's two verification codes differ from the stored ones, both images are downloaded in
 * parallel, copied under the app's folder in /data/bbkcore, authorized, saved to preferences, and
 * announced by toggling a component's enabled state. Each outcome is sent through reportIconUpdate
 * with its own status number, and a push message can restore the default icon.
 */
package com.vivo.website.unit.appicon

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ComponentName
import android.content.pm.PackageManager
import android.util.Log
import app.settings.AppPreferences
import app.stats.ReportFacade
import authorization.FileAuthorizer
import account.UserInfoManager
import coroutine.AppCoroutineScope
import usermodel.UserModelManager
import download.DownloadManager
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.net.vivo.Responsekt
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.AppIconUtils
import com.vivo.website.core.utils.FileUtil
import com.vivo.website.core.utils.NetworkUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.DeviceInfoManager
import com.vivo.website.receiver.CommonJobService
import com.vivo.website.utils.download.DownloadException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.math.abs
import org.json.JSONObject
import java.io.File

object AppIconManager {
    private const val TAG = "AppIconManager"

    /**
     * Set by refreshIcon so that a second call arriving while one is running returns at once; it
     * is cleared on the unsupported-device return and in refreshIcon's finally block.
     */
    private var refreshing = false

    /**
     * 尝试对配置目录进行操作授权，最多尝试times次
     */
    private fun authorizeFile(authorizePath: String, times: Int): Boolean {
        // Stops at the first response with code 0, and a null response counts as a failed try.
        // With times = 2, as downloadAndSaveIconFile2Sys passes, at most two calls are made; times
        // <= 0 makes none and returns false.
        var authorized = false
        for (i in 0 until times) {
            val response = FileAuthorizer.authorize(authorizePath)
            if (response != null && response.code == 0) {
                authorized = true
                break
            }
        }
        if (authorized) {
            WebSiteLog.info(TAG, "File authorization succeed")
            return true
        } else {
            WebSiteLog.error(TAG, "File authorization failed")
            return false
        }
    }

    // icon配置文件存储的路径2
    private val sysIcon2Path: String
        private get() = iconDirPath + "2.png"

    // icon配置文件存储的路径1
    private val sysIcon1Path: String
        private get() = iconDirPath + "1.png"

    // icon配置文件存储目录
    private val iconDirPath: String
        private get() = basePath + "icons/"

    // icon配置文件存储BasePath
    private val basePath: String
        /**
         * Computed on every access from BaseApplication.instance, so for package p the icon files
         * resolve to /data/bbkcore/p/icons/1.png and /data/bbkcore/p/icons/2.png.
         */
        private get() {
            val app = BaseApplication.instance
            return "/data/bbkcore/" + app.packageName + "/"
        }

    private fun deleteSysIcons(): Boolean {
        WebSiteLog.debug(TAG, "deleteSysIcon")
        val delete1 = FileUtil.deleteFileByPath(sysIcon1Path)
        val delete2 = FileUtil.deleteFileByPath(sysIcon2Path)
        // True if either delete reports success, so resetIconAndNotify notifies the desktop when
        // at least one icon file was removed and leaves it alone when neither was.
        return delete1 || delete2
    }

    private suspend fun downloadAndSaveIconFile2Sys(iconBean: AppIconBean): Boolean {
        WebSiteLog.debug(TAG, "download start")
        // Both downloads run at once and awaitAll waits for both; index 0 is the simple icon and
        // index 1 the elegant one, which decides which file becomes 1.png and which 2.png.
        val deferredList = AppCoroutineScope.scope().run {
            listOf(
                    async {
                        download(iconBean.mData.mSimpleIconUrl, iconBean.mData.mSimpleVerificationCode)
                    },
                    async {
                        download(iconBean.mData.mElegantIconUrl, iconBean.mData.mElegantVerificationCode)
                    }
            ).awaitAll()
        }
        val response1 = deferredList[0]
        val response2 = deferredList[1]
        WebSiteLog.debug(TAG, "download result = " + response1.success + " + " + response2.success)
        // 成功则启动copy流程
        if (response1.success && response2.success) {
            // Copies go to names such as 1.png_temp inside the icon directory, and only a later
            // rename turns them into 1.png and 2.png.
            val copyFile1 = File(sysIcon1Path + "_temp")
            val copyFile2 = File(sysIcon2Path + "_temp")
            try {
                val appIconPath = iconDirPath
                val iconDir = File(appIconPath)
                // Clearing the directory removes the old icons before the new ones are written, so
                // a failed copy leaves no icon files and update then resets the stored config.
                if (iconDir.exists()) {
                    FileUtil.clearDirectory(iconDir)
                } else {
                    iconDir.mkdirs()
                }
                FileUtil.copyFile(File(response1.path), copyFile1)
                FileUtil.copyFile(File(response2.path), copyFile2)
                // 先复制到临时文件，再重命名为最终文件
                val file1 = File(sysIcon1Path)
                val file2 = File(sysIcon2Path)
                copyFile1.renameTo(file1) // to 1.png
                copyFile2.renameTo(file2) // to 2.png
                // The method's result is this authorization of the whole base directory, not only
                // the icons folder; a false here makes update report status 5 and reset.
                val authorized = authorizeFile(basePath, 2)
                WebSiteLog.debug(TAG, "copy success $authorized")
                return authorized
            } catch (e: Exception) {
                e.printStackTrace()
                WebSiteLog.debug(TAG, "copy fail ", e)
            }
        }
        return false
    }

    /**
     * 通知桌面更新：切换组件的Enable状态
     */
    private fun notifyDesktop() {
        Log.d(TAG, "notifyDesktop")
        // The component's state has no meaning of its own; the desktop is meant to react to the
        // change, so only the toggle matters.
        val name = ComponentName(BaseApplication.instance,
                AppIconNotifyActivity::class.java)
        val pm = BaseApplication.instance.packageManager
        // The default and disabled states both lead to
        // enabling, so every call flips the state. DONT_KILL_APP keeps the process alive across
        // the change.
        if (pm.getComponentEnabledSetting(name) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP)
        } else {
            pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP)
        }
    }

    private suspend fun refreshIcon(from: String) {
        WebSiteLog.debug(TAG, "refresh icon ")
        if (refreshing)
            return
        refreshing = true
        // The flag is cleared here because this return comes before the try whose finally normally
        // clears it.
        if (!AppIconUtils.isIconReplaceSupported()) {
            refreshing = false
            return
        }
        // openId and gaid are sent only in the full user model; otherwise both go out as empty
        // strings.
        val openID = if (UserModelManager.isFullModel) UserInfoManager.getInstance().openId else ""
        val gaid = if (UserModelManager.isFullModel) DeviceInfoManager.getInstance().getModelOrEmpty() else ""

        val appIconRequest = NetRequest.Builder<AppIconBean>(ApiEndpoints.buildWebsiteUrl("/api/tableTheme/query"))
                .setClientProvider { buildRequestParams(openID, gaid) }
                .setNeedEncrypt(true)
                .setNeedDecrypt(true)
                .setRetryCount(1)
                .setParser(GsonParser(AppIconBean::class.java))
                .build()

        try {
        val appIconResponse: Responsekt<AppIconBean> = CommonDataLoaderkt.loadDataFromNetwork(appIconRequest!!)

        // Only code 200 reaches update, with the response's result string passed on as eid. Code
        // 1005 is reported as status 7 and every other code as status 1, and in both cases nothing
        // local changes.
        if (appIconResponse.code == 200) {
            val bean = appIconResponse.obj!!
            update(from, appIconResponse.result, bean)
        } else if (appIconResponse.code == 1005) {
            reportIconUpdate(7, "", appIconResponse.code,
                    appIconResponse.msg, appIconResponse.result, from)
            WebSiteLog.debug(TAG, "refresh icon error code = $appIconResponse")
        } else {
            reportIconUpdate(1, "", appIconResponse.code,
                    appIconResponse.msg, appIconResponse.result, from)
            WebSiteLog.debug(TAG, "refresh icon error code = $appIconResponse")
        }
        } finally {
            refreshing = false
        }
    }

    private fun buildRequestParams(openID: String?, gaid: String?): RequestBuilder {
        val builder = RequestBuilder()
        builder.putString("openId", openID)
        builder.putString("gaid", gaid)
        return builder
    }

    /**
     * Status values used by this object: 1 non-200 response, 2 change found before download, 3
     * invalid data, 4 unchanged, 5 save failed, 6 saved, 7 code 1005, 8 empty data.
     */
    private fun reportIconUpdate(updateStatus: Int, newId: String, httpCode: Int,
                                 msg: String?, result: String?, from: String?) {
        val paramMap = HashMap<String, String>()
        paramMap["new_icon_id"] = newId
        // The local id is read when the report is built, so reports made before
        // saveConfigAndNotify or resetIconAndNotify carry the previous id.
        paramMap["local_icon_id"] = AppPreferences.getAppIconId()
        paramMap["update_status"] = updateStatus.toString()
        paramMap["httpcode"] = httpCode.toString()
        // Null msg, result or from are sent as empty strings, so every key is always present.
        paramMap["msg"] = msg ?: ""
        paramMap["result"] = result ?: ""
        paramMap["from"] = from ?: ""
        WebSiteLog.info(TAG, "reportIconUpdate $paramMap")
        ReportFacade.reportAsync("00231|009", paramMap)
    }

    /**
     * 恢复icon，本地id与校验串置空，删除本地icon文件，通知桌面
     */
    private fun resetIconAndNotify() {
        WebSiteLog.debug(TAG, "resetIconAndNotify")
        // With both codes cleared, the next refresh that returns non-empty codes will not match
        // and will download again.
        AppPreferences.setAppIconId("")
        AppPreferences.setAppIconSimpleVercode("")
        AppPreferences.setAppIconElegantVercode("")
        if (deleteSysIcons()) {
            notifyDesktop()
        }
    }

    /**
     * 保存icon配置信息，并通知桌面更换icon
     */
    private fun saveConfigAndNotify(appIconBean: AppIconBean) {
        WebSiteLog.debug(TAG, "saveConfigAndNotify")
        AppPreferences.setAppIconId(appIconBean.mData.mId.toString())
        AppPreferences.setAppIconSimpleVercode(appIconBean.mData.mSimpleVerificationCode)
        AppPreferences.setAppIconElegantVercode(appIconBean.mData.mElegantVerificationCode)
        notifyDesktop()
    }

    private suspend fun update(from: String, eid: String?, appIconBean: AppIconBean) {
        WebSiteLog.debug(TAG, "update icon")
        // Empty data is checked before validity, and the two cases are reported as 8 and 3; both
        // append eid after the bean text so the server's result can be traced.
        if (appIconBean.isEmpty) { // 响应为空，默认icon，上报，数据恢复，通知桌面
            WebSiteLog.debug(TAG, "icon data is empty")
            reportIconUpdate(8, "", 200,
                    "", appIconBean.toString() + "_" + eid, from)
            resetIconAndNotify()
            return
        }
        if (!appIconBean.isValid()) {
            WebSiteLog.debug(TAG, "icon data is not valid")
            reportIconUpdate(3, "", 200,
                    "", appIconBean.toString() + "_" + eid, from)
            resetIconAndNotify()
            return
        }
        // 与本地保存的icon配置信息校验，一致则继续使用，不一致则下载icon，保存配置信息
        when {
            // Only the two codes are compared, so a new id with the same codes counts as
            // unchanged. For example, stored codes "a"/"b" against server codes "a"/"c" take the
            // download branch.
            appIconBean.mData.mSimpleVerificationCode == AppPreferences.getAppIconSimpleVercode() && appIconBean.mData.mElegantVerificationCode == AppPreferences.getAppIconElegantVercode() -> {
                WebSiteLog.debug(TAG, "icon data no change")
                reportIconUpdate(4, appIconBean.mData.mId.toString(), 200,
                        "", "", from)
            }
            else -> {
                reportIconUpdate(2, appIconBean.mData.mId.toString(), 200,
                        "", "", from)
                // Preferences are written only after the files are in place, so stored codes never
                // describe icons that failed to save.
                val copySuccess = downloadAndSaveIconFile2Sys(appIconBean)
                if (copySuccess) { // 上报，保存本地配置信息并通知桌面
                    reportIconUpdate(6, appIconBean.mData.mId.toString(), 200,
                            "", "", from)
                    saveConfigAndNotify(appIconBean)
                } else { // 存储icon文件失败，上报，恢复默认icon
                    reportIconUpdate(5, appIconBean.mData.mId.toString(), 200,
                            "", "", from)
                    resetIconAndNotify()
                }
            }
        }
    }

    // 下载icon图片，返回下载结果
    suspend fun download(url: String?, sha256: String?): DownloadIconResponse = coroutineScope {
        // The coroutine resumes once from onFinished, and the download counts as a success only
        // when the code is 100.
        suspendCancellableCoroutine<DownloadIconResponse> { cancellableContinuation ->
            val listener = object : DownloadManager.DownloadListener2 {
                override fun onFinished(code: Int, msg: String?) {
                    cancellableContinuation.resume(DownloadIconResponse(code == 100, msg ?: ""))
                }

                override fun onProgress(progress: Float) {}
            }
            val task = DownloadManager.Builder(url)
                    .setSha256(sha256)
                    .setFileName("$sha256.png")
                    .setForce(false)
                    .setListener(listener)
                    .build()
            try {
                task.startDownload()
            } catch (e: DownloadException) {
                WebSiteLog.debug(TAG, "png download failed", e)
                cancellableContinuation.resume(DownloadIconResponse(false, ""))
            }
        }
    }

    /**
     * 在app启动事件点调用
     */
    fun refreshFromAppStart() {
        WebSiteLog.debug(TAG, "refreshFromAppStart")
        // 注册定时任务
        AppCoroutineScope.launch {
            withContext(Dispatchers.Main) { CommonJobService.registerJobService2() }
            if (!NetworkUtils.isNetConnected(BaseApplication.instance)) {
                WebSiteLog.debug(TAG, "net not connect")
            } else {
                refreshIcon("appstart")
            }
        }
    }

    /**
     * 在广播接收事件中调用
     */
    fun refreshFromBroadCast() {
        WebSiteLog.debug(TAG, "refreshFromBroadCast")
        AppCoroutineScope.launch {
            // Skips when the last recorded refresh is within 3200 * 60 = 192,000 ms (3.2 minutes)
            // of now in either direction. For example, a broadcast 100,000 ms after the last
            // refresh is dropped, and abs also drops it if the clock has moved back by less than
            // that.
            if (abs(AppPreferences.getAppIconNetchangeRefreshTime() - System.currentTimeMillis()) < 3200 * 60L) {
                WebSiteLog.debug(TAG, "refreshFromBroadCast limit")
                return@launch
            }
            // 注册定时任务
            withContext(Dispatchers.Main) { CommonJobService.registerJobService2() }
            if (!NetworkUtils.isNetConnected(BaseApplication.instance)) {
                WebSiteLog.debug(TAG, "net not connect")
            } else {
                refreshIcon("broadcast")
                // The time is stored after any connected attempt, whatever its result, while
                // offline broadcasts store nothing, so the next broadcast can try again.
                AppPreferences.setAppIconNetchangeRefreshTime(System.currentTimeMillis())
            }
        }
    }

    /**
     * 在JobService中调用
     */
    fun refreshFromJobService(jobService: JobService, params: JobParameters) {
        WebSiteLog.debug(TAG, "refreshFromJobService")
        AppCoroutineScope.launch {
            if (!NetworkUtils.isNetConnected(BaseApplication.instance)) {
                WebSiteLog.debug(TAG, "net not connect")
            } else {
                refreshIcon("jobservice")
            }
            // jobFinished runs on the main thread after the attempt, with false so that no
            // reschedule is asked for.
            withContext(Dispatchers.Main) { jobService.jobFinished(params, false) }
        }
    }

    /**
     * 通过推送消息接收icon停用信息来与客户端同步
     */
    fun resetFromPushMessage(message: String) {
        WebSiteLog.debug(TAG, "resetFromPushMessage")

        try {
            // Acts only on JSON whose type is "appicon" and whose integer status is 410. Any other
            // message is ignored, and bad JSON or a status that is not a number is caught and
            // logged.
            val debugObj = JSONObject(message)
            if (!debugObj.has("type")) {
                return
            } else {
                val type = debugObj.getString("type")
                if ("appicon" != type) return
            }

            if (!debugObj.has("status")) {
                return
            } else {
                val status = debugObj.getInt("status")
                if (410 == status) {
                    // A push can only restore the default icon; new icons come only through the
                    // refresh paths.
                    resetIconAndNotify()
                }
            }
        } catch (e: Exception) {
            WebSiteLog.e(TAG, e)
        }

    }
}
