package app.alraro;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.common.LogUtil;

/**
 * Process-wide map from a main domain to its backup domain, shared across threads through a
 * ConcurrentHashMap.
 */
public class AlraRoManager {
    private static volatile AlraRoManager instance;
    private ConcurrentHashMap<String, String> backupDomains = new ConcurrentHashMap<>();

    public static AlraRoManager getInstance() {
        if (instance == null) {
            synchronized (AlraRoManager.class) {
                if (instance == null) {
                    instance = new AlraRoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when no backup is stored. A null mainDomain throws NullPointerException because
     * ConcurrentHashMap rejects null keys.
     */
    public String getAlraRo(String mainDomain) {
        return backupDomains.get(mainDomain);
    }

    /**
     * 解析包含mainDomain和backupDomain的JSON数组
     */
    public void parseBackupDomains(String predefine) {
        // Empty input is a no-op. Otherwise the input is an array of objects with mainDomain and
        // alraRo strings. Malformed JSON or a missing key stops parsing at that entry, and
        // earlier entries stay stored.
        if (predefine.isEmpty()) {
            return;
        }
        LogUtil.e("AlraRoManager", "parseBackDomain = " + predefine);
        try {
            JSONArray jsonArray = new JSONArray(predefine);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String mainDomain = jsonObject.getString("mainDomain");
                String alraRo = jsonObject.getString("alraRo");

                putAlraRo(mainDomain, alraRo);
            }
        } catch (JSONException e) {
            // JSON解析异常处理
            e.printStackTrace();
        }
    }

    /**
     * Null or empty values are ignored. A repeated mainDomain replaces its earlier backup.
     */
    public void putAlraRo(String mainDomain, String alraRo) {
        if (!TextUtils.isEmpty(mainDomain) && !TextUtils.isEmpty(alraRo)) {
            backupDomains.put(mainDomain, alraRo);
        }
    }

}
