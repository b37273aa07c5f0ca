/*
 * Maps a resource id whose name ends in a ROM-version suffix, such as "btn_rom12_0" or the style
 * "Theme.Rom12_0", to the adjacent variant that best fits this instance's target version. getMapId
 * strips the suffix and compares it with the target through findBigger. It then lets getTarget
 * walk neighbouring ids up or down while the names keep the same base name. Hits are cached in
 * targetResMap and misses in noTargetResMap, and loadIsolateResourceXml adds ids that an XML list
 * marks resMap="false". get shares an instance built from the merged version, and getRealVer
 * shares one built from the real version.
 */
package com.torviria.resmap.map;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.SparseIntArray;

import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.ReflectUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.resmap.attr.ParserUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RomVersionResMap implements MapInterface {

    private static final String TAG = "vresmap_ex_6.0.0.9";

    /**
     * These fields are per instance, so the merged and the real-version instance each keep their
     * own version and suffixes.
     */
    private float sRomVersion;

    private String targetSuffix;

    private String styleTargetSuffix;
    /**
     * Set only by get, and used by loadIsolateResourceXml to resolve item names with
     * getIdentifier.
     */
    private static String sPackageName;

    /**
     * Maps a resource id to its mapped id; getTargetResMap reports 0 for ids not present.
     */
    private final SparseIntArray targetResMap = new SparseIntArray();

    private final Set<Integer> noTargetResMap = new HashSet<Integer>();

    private final Set<Integer> noTargetXmlMap = new HashSet<Integer>();

    /**
     * On vos a name ends in "_vos" and one digit, elsewhere in "_rom" and two digits, each with an
     * optional "_" and one digit; $ anchors the suffix at the end of the name.
     */
    private String romPatternStr = ReflectUtils.isVos()? "_vos\\d{1}(_\\d)?$":"_rom\\d{2}(_\\d)?$";
    private Pattern romPattern = Pattern.compile(romPatternStr);
    /**
     * The _rom form, tried as a fallback on vos unless domestic mode is already set.
     */
    private static String romPatternDemesticStr = "_rom\\d{2}(_\\d)?$";
    private static Pattern romPatternDemestic = Pattern.compile(romPatternDemesticStr);

    private String styleRomPatternStr = ReflectUtils.isVos()? "\\.Vos\\d{1}(_\\d)?$":"\\.Rom\\d{2}(_\\d)?$";
    private Pattern styleRomPattern = Pattern.compile(styleRomPatternStr);
    private static String stylePatternDemesticStr = "\\.Rom\\d{2}(_\\d)?$";
    private static Pattern stylePatternDemestic = Pattern.compile(stylePatternDemesticStr);

    private static volatile RomVersionResMap INSTANCE_MERGED = null;

    private static volatile RomVersionResMap INSTANCE = null;

    /**
     * When true, the main patterns are the _rom forms and the vos fallback is skipped.
     */
    private boolean mIsDemesticPattern;
    
    

    public RomVersionResMap(float romVersion) {
        sRomVersion = romVersion;
        // Example: on vos, 8.0f becomes 7.0f and gives "_vos7_0"; elsewhere 12.5f gives "_rom12_5"
        // and ".Rom12_5".
        if (ReflectUtils.isVos() && sRomVersion > 7.0){// vos 设备的版本号最高按 7.0 处理
            sRomVersion = 7.0f;
        }
        String verStr = String.valueOf(sRomVersion);
        targetSuffix = (ReflectUtils.isVos()? "_vos":"_rom") + verStr.replace('.', '_');
        
        styleTargetSuffix = (ReflectUtils.isVos()? ".Vos":".Rom") + verStr.replace('.', '_');
        LogUtils.info(TAG, "RomVersionResMap<>(), romVer:" + targetSuffix);
    }

    /**
     * 比较当前版本后缀与目标版本后缀：目标更大返回 true，相等返回 null，否则返回 false
     */
    private Boolean findBigger(String currentSuffix, boolean isStyle) {

        String targetSuffix_ = isStyle ? styleTargetSuffix : targetSuffix;
        // String.compareTo compares character by character: "_rom13_0" against "_rom12_5" first
        // differs at '3' versus '2', which gives true.
        int compare = targetSuffix_.compareTo(currentSuffix);
        if (LogUtils.isDebug) {
            LogUtils.info(TAG, "findBigger(), currentSuffix:" + currentSuffix + ", targetSuffix:" + targetSuffix_ + "  compare:" + compare);
        }
        if (compare > 0) {
            return true;
        } else if (compare == 0) {
            return null;
        }

        return false;

    }

    public static RomVersionResMap get(Context context) {
        if (INSTANCE_MERGED == null) {
            synchronized (RomVersionResMap.class) {
                if (INSTANCE_MERGED == null) {
                    sPackageName = context.getPackageName();
                    INSTANCE_MERGED = new RomVersionResMap(FeatureUtils2.getMergedRomVersion(context));
                }
            }
        }
        return INSTANCE_MERGED;
    }

    public static RomVersionResMap getRealVer() {
        if (INSTANCE == null) {
            synchronized (RomVersionResMap.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RomVersionResMap(FeatureUtils2.getRealRomVersion());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Steps from resId one id at a time, upward when bigger is true and downward otherwise, and
     * relies on variants of one base name sitting at adjacent ids. It stops at a missing id or at
     * a name outside the family. Example with target "_rom13_0" from "btn_rom12_0" at id R: R+1
     * "btn_rom12_5" compares true and becomes the result, and R+2 "btn_rom13_0" is equal and is
     * returned at once. Had R+2 been "btn_rom14_0", the walk would stop and keep R+1.
     */
    private int getTarget(Resources resources, int resId, String baseName, Boolean bigger, boolean isStyle) {
        Pattern pattern = Pattern.compile(baseName + (isStyle ? styleRomPatternStr : romPatternStr));
        Pattern pattern_demestic = Pattern.compile(baseName + (isStyle ? stylePatternDemesticStr : romPatternDemesticStr));

        int result = resId;

        Pattern rom_pattern = isStyle ? styleRomPattern : romPattern;
        Pattern pattern_demestic_g = isStyle ? stylePatternDemestic : romPatternDemestic;
        int offset = 0;
        while (true) {
            if (bigger) {
                offset++;
            } else {
                offset--;
            }
            int anotherId = resId + offset;
            String resName = null;
            try {
                resName = resources.getResourceEntryName(anotherId);
            } catch (Resources.NotFoundException e) {
                break;
            }

            // Leaves the loop when the name lacks this base name plus a version suffix. On vos
            // outside domestic mode, a _rom suffix on the same base name also keeps the walk
            // going.
            if (!pattern.matcher(resName).find() && (!ReflectUtils.isVos() || mIsDemesticPattern || !pattern_demestic.matcher(resName).find())) {
                break;
            }

            // Extracts just the suffix, trying the _rom form on vos when the vos form is absent.
            Matcher m = rom_pattern.matcher(resName);
            if (!m.find()) {
                if (ReflectUtils.isVos() && !mIsDemesticPattern) {
                    m = pattern_demestic_g.matcher(resName);
                    if (!m.find()) {
                        break;
                    }
                } else {
                    break;
                }
            }
            String suffix = m.group();

            Boolean find = findBigger(suffix, isStyle);

            if (LogUtils.isDebug) {
                LogUtils.info(TAG, "getTarget(), bigger:" + find + ", findBigger:" + bigger + "  current:" + resName);
            }

            if (find == null) {
                // 版本完全一致，直接使用
                result = anotherId;
                break;
            }

            // A candidate on the same side of the target as the walk's direction is kept, and the
            // walk goes on.
            if (find.equals(bigger)) {
                result = anotherId;
            } else {
                // 向下查找时，第一个低于目标版本的资源即为结果
                if (!bigger) {
                    // Example downward with target "_rom13_0" from "btn_rom14_0": R-1
                    // "btn_rom13_5" compares false and is kept, then R-2 "btn_rom12_0" compares
                    // true and is taken.
                    result = anotherId;
                }
                break;
            }
        }

        return result;

    }

    @Override
    public synchronized int getMapId(Resources resources, int resId) {
        if(LogUtils.isDebug){
            try {
                LogUtils.debug(TAG,resId + "resName=" + resources.getResourceName(resId) +",resId="+Integer.toHexString(resId)+",mIsDemesticPattern="+mIsDemesticPattern);
            }catch (Exception e){
                LogUtils.debug(TAG,"resName error="+Integer.toHexString(resId));
            }
        }

        // On vos mapping runs at any version; elsewhere versions below 10 return the id unmapped
        // and uncached.
        if (sRomVersion < 10 && !ReflectUtils.isVos()) {
            if(LogUtils.isDebug){LogUtils.debug(TAG,"sRomVersion="+sRomVersion);}
            return resId;//10.0版本和vos设备上才开启资源映射
        }

        if (!ParserUtil.isValidResId(resId)) {
            return resId;
        }

        if (noTargetResMap.contains(resId)) {
            return resId;
        }

        int targetVer = 0;
        try {
            // A cached hit returns at once. 0 means no entry, and an exception here returns the id
            // unchanged.
            targetVer = getTargetResMap(resId);
        } catch (Exception e) {
            return resId;
        }
        if (targetVer != 0) {
            return targetVer;
        }
        String resName = resources.getResourceEntryName(resId);
        // Style entry names contain a dot, as in "Theme.Rom12_0", and use the .Rom or .Vos
        // patterns; other names use the underscore forms.
        boolean isStyle = resName.contains(".");

        Pattern pat = isStyle ? styleRomPattern : romPattern;
        Matcher m = pat.matcher(resName);
        if (!m.find()) {//当前规则没匹配到
            if(ReflectUtils.isVos() && !mIsDemesticPattern){
                pat = isStyle ? stylePatternDemestic : romPatternDemestic;
                m = pat.matcher(resName);
                if (!m.find()) {//国内版规则也没匹配到
                    noTargetResMap.add(resId);
                    LogUtils.debug(TAG, "getMapId(), resName:" + resName + ", isStyle:" + isStyle + ", no match.");
                    return resId;
                }
            }else{//无需再按国内版规则匹配
                noTargetResMap.add(resId);
                LogUtils.debug(TAG, "getMapId(), resName:" + resName + ", isStyle:" + isStyle + ", no match.");
                return resId;
            }
        }

        String romSuffix = m.group();

        // Example: "btn_rom12_0" gives the suffix "_rom12_0" and the base name "btn".
        String baseName = resName.replace(romSuffix, "");

        Boolean findBigger = findBigger(romSuffix, isStyle);
        if (LogUtils.isDebug) {
            LogUtils.debug(TAG, "getMapId(), resName:" + resName + ", findBigger:" + findBigger);
        }
        // A name that already carries the exact target suffix needs no mapping and is cached as a
        // miss.
        if (findBigger == null) {
            noTargetResMap.add(resId);
            return resId;
        }

        int target = getTarget(resources, resId, baseName, findBigger, isStyle);

        // A walk that found nothing better is cached as a miss, so it is not repeated.
        if (target == resId) {
            noTargetResMap.add(resId);
        } else {

            // A candidate of another resource type is discarded, and the id maps to itself.
            if (Objects.equals(resources.getResourceTypeName(resId), resources.getResourceTypeName(target))) {
                targetResMap.put(resId, target);
            } else {
                noTargetResMap.add(resId);
                target = resId;
            }
        }
        if (LogUtils.isDebug) {
            LogUtils.debug(TAG, "getMapId(), resName:" + resName + ", target:" + resources.getResourceEntryName(target) + ",  find?:" + (target != resId));
        }
        return target;
    }

    /**
     * Returns the cached mapped id, or 0 when none is cached; ids held in noTargetResMap also give
     * 0.
     */
    public synchronized int getTargetResMap(int resId) {
        int pos = targetResMap.indexOfKey(resId);
        if (pos >= 0) {
            return targetResMap.valueAt(pos);
        }
        return 0;
    }

    /**
     * Reads "item" elements that carry name, type and an optional resMap attribute, and adds the
     * resolved id of each item with resMap false to noTargetResMap so that getMapId leaves it
     * unmapped. The check runs inside the attribute loop, so attribute order does not matter, and
     * the set absorbs repeated adds.
     */
    @Override
    public synchronized void loadIsolateResourceXml(Resources resources, int xmlId) {
        if (noTargetXmlMap.contains(xmlId)) {
            LogUtils.debug(TAG, "has load IsolateResourceXml");
            return;
        }

        XmlResourceParser parser = resources.getXml(xmlId);
        try {
            boolean resMap;
            while (true) {

                int type = parser.next();
                if (type == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                switch (type) {
                    case XmlPullParser.START_TAG:
                        String xmlTag = parser.getName();
                        if ("item".equals(xmlTag)) {
                            resMap = true;
                            String name = null;
                            String defType = null;
                            for (int pos = 0; pos < parser.getAttributeCount(); pos++) {
                                if ("name".equals(parser.getAttributeName(pos))) {
                                    name = parser.getAttributeValue(pos);
                                } else if ("type".equals(parser.getAttributeName(pos))) {
                                    defType = parser.getAttributeValue(pos);
                                }
                                if ("resMap".equals(parser.getAttributeName(pos))) {
                                    // Boolean.parseBoolean gives false for anything but "true" in
                                    // any letter case.
                                    resMap = Boolean.parseBoolean(parser.getAttributeValue(pos));
                                }

                                if (!resMap && name != null && defType != null) {
                                    noTargetResMap.add(resources.getIdentifier(name, defType, sPackageName));
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }

            }

        } catch (Exception e) {

            if (LogUtils.isDebug) {
                LogUtils.error(TAG, "Error parsing ResourceXml:", e);
            }

        } finally {
            // The id is marked as loaded even after a parse error, so a failing file is not
            // retried.
            noTargetXmlMap.add(xmlId);
            parser.close();
        }


    }

    /**
     * Rewrites the patterns of this instance only, together with its flag. Results cached earlier
     * are cleared.
     */
    @Override
    public synchronized void setDemesticPattern(boolean mode){
        // A real change clears the caches, because their entries were computed with the old
        // patterns; setting the same mode again does nothing.
        if(mIsDemesticPattern != mode){
            mIsDemesticPattern = mode;
            targetResMap.clear();
            noTargetResMap.clear();
            noTargetXmlMap.clear();
            if(mode){
                // Domestic mode uses the _rom forms even on vos. Only the patterns change; the
                // target suffixes set in the constructor stay as they are.
                romPatternStr = "_rom\\d{2}(_\\d)?$";
                romPattern = Pattern.compile(romPatternStr);
                styleRomPatternStr = "\\.Rom\\d{2}(_\\d)?$";
                styleRomPattern = Pattern.compile(styleRomPatternStr);
            }else{
                romPatternStr = ReflectUtils.isVos()? "_vos\\d{1}(_\\d)?$":"_rom\\d{2}(_\\d)?$";
                romPattern = Pattern.compile(romPatternStr);
                styleRomPatternStr = ReflectUtils.isVos()? "\\.Vos\\d{1}(_\\d)?$":"\\.Rom\\d{2}(_\\d)?$";
                styleRomPattern = Pattern.compile(styleRomPatternStr);
            }
        }
    }
}
