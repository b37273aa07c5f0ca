/*
 * Keeps an in-memory list of index URLs that matched a remotely supplied redirect rule, so later
 * lookups can tell whether a URL was flagged. recordDangerLink checks the URL against the rules
 * before adding it, and isDangerLink only looks it up.
 */
package safety;

import config.RemoteConfig;

import log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import app.response.RuleBean;

import turbo.AppSettings;

public class RedirectRiskControl {

    /**
     * The synchronized wrapper lets different threads add and check entries. Being a list, it
     * keeps duplicates, and nothing in this class removes entries.
     */
    private static final List<String> dangerLinks =
            Collections.synchronizedList(new ArrayList<String>());

    /**
     * Returns the first valid rule that matches, in list order, or null if none does. Rule ids
     * other than 1 and 3 are skipped.
     */
    private static RuleBean findRule(String url) {
        List<RuleBean> rules = RemoteConfig.getInstance().getRedirectRules();
        for (RuleBean rule : rules) {
            if (!rule.isValid()) {
                continue;
            }

            // 1: full match, 3: regular expression
            if (rule.ruleId == 1) {
                if (url.equals(rule.url)) {
                    return rule;
                }
            } else if (rule.ruleId == 3) {
                try {
                    // Pattern.matches needs the whole URL to match. A bad pattern throws, gets
                    // logged, and the loop moves on to the next rule.
                    boolean matches = Pattern.matches(rule.url, url);
                    if (matches) {
                        return rule;
                    }
                } catch (Exception e) {
                    AppLogger.error("RedirectRiskControl", e);
                }
            }
        }

        return null;
    }

    /**
     * 校验 index 链接是否为重定向风控规则中命中的链接
     */
    public static boolean isDangerLink(String url) {
        return dangerLinks.contains(url);
    }

    /**
     * 判断当前 index 请求的链接命中风控规则，记录下来
     */
    public static void recordDangerLink(String url, boolean isMatchRule) {
        // The caller's flag gates the lookup; when it is false, nothing is recorded.
        if (isMatchRule) {
            RuleBean rule = findRule(url);
            if (rule == null) {
                return;
            }

            dangerLinks.add(url);

            // Debug builds log the matching rule's pattern, and other builds log fixed text.
            if (AppSettings.getInstance().isDebug()) {
                AppLogger.info("RedirectRiskControl", "重定向index链接 记录 " + rule.url);
            } else {
                AppLogger.info("RedirectRiskControl", "save danger index link reg");
            }
        }
    }
}
