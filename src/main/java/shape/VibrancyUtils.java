/*
 * Applies, clears and offsets a view's vibrancy material by calling view methods by name through
 * ReflectUtils. applyVibrancy first enables the effect, then picks one set of material parameters
 * from the debug preference, the light type, the hosting package and the window type, and last
 * sets the optimisation level. Each public method that calls the view catches any exception and
 * logs it, so a failing step skips the rest of that method without reaching the caller.
 * applyVibrancy and clearVibrancy do nothing when VibrancySupport reports no support, while the
 * offset methods always try.
 */
package shape;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import util.EffectLogger;
import util.ReflectUtils;

public class VibrancyUtils {

    private static final String TAG = "VibrancyUtils";

    /**
     * Window type -1 matches none of the special window types, so system UI hosts with light type
     * 1 get the saturation-50 set.
     */
    public static void setVibrancy(View view, int contentType, int materialPositionType, int currentLightType) {
        applyVibrancy(view, contentType, materialPositionType, currentLightType, -1);
    }

    /**
     * Each setMaterialCustomized call passes 14 values in one fixed order: two floats, three
     * colour, opacity and blend-mode triples, a final opacity and blend mode, then the position
     * type. Nothing checks this order before the reflective call, so it must match what the view
     * method expects.
     */
    public static void applyVibrancy(View view, int contentType, int materialPositionType, int currentLightType,
                                     int windowType) {
        if (!VibrancySupport.isSupported()) {
            return;
        }
        try {
            // Runs before any material is set; if it throws, the catch also skips the material and
            // optimisation-level calls.
            ReflectUtils.invokeMethod(view, "setVibrancyEffect", 301, 1, contentType, materialPositionType);
            // This context serves both the debug preference reads and the host package check
            // below.
            Context context = view.getContext();
            // A stored value of 1 overrides every light type with values read from preferences,
            // each read with the default given beside it.
            int debugState = PrefsUtils.getInt(context, "ambient_debug_key", 0);
            String tag = "setVibrancyEffect debug mode";
            if (debugState == 1) {
                EffectLogger.debug(TAG, tag);
                // The position type is the only argument not read from preferences in debug mode.
                ReflectUtils.invokeMethod(view, "setMaterialCustomized",
                        PrefsUtils.getFloat(context, "ambient_debug_vibrance_blur_radius_key", 0.5f), // 模糊半径
                        PrefsUtils.getFloat(context, "ambient_debug_vibrance_saturation_key", 100f), // 饱和度
                        Color.rgb(PrefsUtils.getInt(context, "ambient_debug_vibrance_mask1_r_key", 255),
                                PrefsUtils.getInt(context, "ambient_debug_vibrance_mask1_g_key", 255),
                                PrefsUtils.getInt(context, "ambient_debug_vibrance_mask1_b_key", 255)), // 遮罩颜色1
                        PrefsUtils.getFloat(context, "ambient_debug_vibrance_opacity1_key", 0.f), // 遮罩透明度1
                        PrefsUtils.getInt(context, "ambient_debug_vibrance_fusion1_key", 10), // 遮罩融合模式1
                        Color.rgb(PrefsUtils.getInt(context, "ambient_debug_vibrance_mask2_r_key", 200),
                                PrefsUtils.getInt(context, "ambient_debug_vibrance_mask2_g_key", 200),
                                PrefsUtils.getInt(context, "ambient_debug_vibrance_mask2_b_key", 200)), // 遮罩颜色2
                        PrefsUtils.getFloat(context, "ambient_debug_vibrance_opacity2_key", 1.f), // 遮罩透明度2
                        PrefsUtils.getInt(context, "ambient_debug_vibrance_fusion2_key", 6), // 遮罩融合模式2
                        Color.rgb(PrefsUtils.getInt(context, "ambient_debug_vibrance_mask3_r_key", 0),
                                PrefsUtils.getInt(context, "ambient_debug_vibrance_mask3_g_key", 0),
                                PrefsUtils.getInt(context, "ambient_debug_vibrance_mask3_b_key", 0)), // 遮罩颜色3
                        PrefsUtils.getFloat(context, "ambient_debug_vibrance_opacity3_key", 0.f), // 遮罩透明度3
                        PrefsUtils.getInt(context, "ambient_debug_vibrance_fusion3_key", 0), // 遮罩融合模式3
                        PrefsUtils.getFloat(context, "ambient_debug_vibrance_opacity_final_key", 1.f), // 最终透明度
                        PrefsUtils.getInt(context, "ambient_debug_vibrance_fusion_final_key", 0), // 最终融合模式
                        materialPositionType); // 材质的位置
            } else if (currentLightType == 1) {
                // Light type 1 splits by host: the two system UI packages get window-specific
                // sets, and any other case gets one fixed set with saturation 60 and a lighter
                // second mask of 200 grey.
                if (context != null && ("com.android.systemui".equals(context.getApplicationInfo().packageName)
                        || "com.vivo.systemuiplugin".equals(context.getApplicationInfo().packageName))) {
                    // Window type 11 gets saturation 55, types 21 and 12 take the darker low-blur
                    // set below, and any other type, including -1, gets saturation 50.
                    if (windowType == 11) {
                        ReflectUtils.invokeMethod(view, "setMaterialCustomized",
                                0.5f, // 模糊半径
                                55f, // 饱和度
                                Color.rgb(255, 255, 255), // 遮罩颜色1
                                0.0f, // 遮罩透明度1
                                10, // 遮罩融合模式1
                                Color.rgb(120, 120, 120), // 遮罩颜色2
                                1.0f, // 遮罩透明度2
                                6, // 遮罩融合模式2
                                Color.rgb(0, 0, 0), // 遮罩颜色3
                                0.0f, // 遮罩透明度3
                                0, // 遮罩融合模式3
                                1.0f, // 最终透明度
                                0, // 最终融合模式
                                materialPositionType); // 材质的位置
                    } else if (windowType != 21 && windowType != 12) {
                        ReflectUtils.invokeMethod(view, "setMaterialCustomized",
                                0.5f, // 模糊半径
                                50f, // 饱和度
                                Color.rgb(255, 255, 255), // 遮罩颜色1
                                0.0f, // 遮罩透明度1
                                10, // 遮罩融合模式1
                                Color.rgb(120, 120, 120), // 遮罩颜色2
                                1.0f, // 遮罩透明度2
                                6, // 遮罩融合模式2
                                Color.rgb(0, 0, 0), // 遮罩颜色3
                                0.0f, // 遮罩透明度3
                                0, // 遮罩融合模式3
                                1.0f, // 最终透明度
                                0, // 最终融合模式
                                materialPositionType); // 材质的位置
                    } else {
                        // Reached only for window types 21 and 12; unlike the other system UI
                        // sets, both masks here are near-black at opacity 0.1 with a blur of 0.2.
                        ReflectUtils.invokeMethod(view, "setMaterialCustomized",
                                0.2f, // 模糊半径
                                40f, // 饱和度
                                Color.rgb(10, 10, 10), // 遮罩颜色1
                                0.1f, // 遮罩透明度1
                                6, // 遮罩融合模式1
                                Color.rgb(10, 10, 10), // 遮罩颜色2
                                0.1f, // 遮罩透明度2
                                11, // 遮罩融合模式2
                                Color.rgb(0, 0, 0), // 遮罩颜色3
                                0.0f, // 遮罩透明度3
                                0, // 遮罩融合模式3
                                1.0f, // 最终透明度
                                0, // 最终融合模式
                                materialPositionType); // 材质的位置
                    }
                } else {
                    ReflectUtils.invokeMethod(view, "setMaterialCustomized",
                            0.5f, // 模糊半径
                            60f, // 饱和度
                            Color.rgb(255, 255, 255), // 遮罩颜色1
                            0.0f, // 遮罩透明度1
                            10, // 遮罩融合模式1
                            Color.rgb(200, 200, 200), // 遮罩颜色2
                            1.0f, // 遮罩透明度2
                            6, // 遮罩融合模式2
                            Color.rgb(0, 0, 0), // 遮罩颜色3
                            0.0f, // 遮罩透明度3
                            0, // 遮罩融合模式3
                            1.0f, // 最终透明度
                            0, // 最终融合模式
                            materialPositionType); // 材质的位置
                }
            } else if (currentLightType == 2) {
                // Light type 2 uses a blur of 0.2, saturation 55 and white for both masks, with
                // the first at opacity 0.1 instead of 0.
                ReflectUtils.invokeMethod(view, "setMaterialCustomized",
                        0.2f, // 模糊半径
                        55f, // 饱和度
                        Color.rgb(255, 255, 255), // 遮罩颜色1
                        0.1f, // 遮罩透明度1
                        10, // 遮罩融合模式1
                        Color.rgb(255, 255, 255), // 遮罩颜色2
                        1.0f, // 遮罩透明度2
                        6, // 遮罩融合模式2
                        Color.rgb(0, 0, 0), // 遮罩颜色3
                        0.0f, // 遮罩透明度3
                        0, // 遮罩融合模式3
                        1.0f, // 最终透明度
                        0, // 最终融合模式
                        materialPositionType); // 材质的位置
            } else if (currentLightType == 3) {
                // Light type 3 keeps the 0.2 blur but raises saturation to 90, the highest of the
                // fixed sets, with a mid-grey second mask.
                ReflectUtils.invokeMethod(view, "setMaterialCustomized",
                        0.2f, // 模糊半径
                        90f, // 饱和度
                        Color.rgb(255, 255, 255), // 遮罩颜色1
                        0.0f, // 遮罩透明度1
                        10, // 遮罩融合模式1
                        Color.rgb(150, 150, 150), // 遮罩颜色2
                        1.0f, // 遮罩透明度2
                        6, // 遮罩融合模式2
                        Color.rgb(0, 0, 0), // 遮罩颜色3
                        0.0f, // 遮罩透明度3
                        0, // 遮罩融合模式3
                        1.0f, // 最终透明度
                        0, // 最终融合模式
                        materialPositionType); // 材质的位置
            }
            // Runs after whichever material branch ran, and also when none did because the light
            // type is outside 1 to 3.
            ReflectUtils.invokeMethod(view, "setVibrancyEffectOptLevel", 4, materialPositionType);
            EffectLogger.debug(TAG, "setVibrancyEffect and setVibrancyEffectOptLevel success contentType = " + contentType
                    + "; materialPositionType = " + materialPositionType + "; lightType = " + currentLightType
                    + "; view = " + view);
        } catch (Exception e) {
            EffectLogger.error(TAG  , "setVibrancyEffectOptLevel error = " + e);
        }
    }

    /**
     * currentLightType is only logged; the effect is cleared before the material for the given
     * position type.
     */
    public static void clearVibrancy(View view, int materialPositionType, int currentLightType) {
        if (!VibrancySupport.isSupported()) {
            return;
        }
        try {
            ReflectUtils.invokeMethod(view, "clearVibrancyEffect", materialPositionType);
            ReflectUtils.invokeMethod(view, "clearMaterial", materialPositionType);
            EffectLogger.debug(TAG, "clearVibrancyEffect success materialPositionType = " + materialPositionType + "; lightType = " + currentLightType + "; view info " + view);
        } catch (Exception e) {
            EffectLogger.error(TAG, "clearVibrancyEffect error = " + e);
        }
    }

    /**
     * Mirrors one offset onto all four sides: 8 becomes left -8, top -8, right 8 and bottom 8.
     * location is passed on as the material position type.
     */
    public static void setVibrancyOffsetSymmetric(View view, int offset, int location) {
        setVibrancyOffset(view, -offset, -offset, offset, offset, location);
    }

    /**
     * Unlike applyVibrancy and clearVibrancy, this does not consult VibrancySupport and relies on
     * the catch for any failure.
     */
    public static void setVibrancyOffset(View view, int offsetLeft, int offsetTop, int offsetRight, int offsetBottom, int materialPositionType) {
        try {
            EffectLogger.debug(TAG, "setVibrancyEffectOffset; offsetLeft = " + offsetLeft + "; offsetTop = " + offsetTop + "; offsetRight = " + offsetRight + "; offsetBottom = " + offsetBottom + "; materialPositionType = " + materialPositionType + "; view info " + view);
            ReflectUtils.invokeMethod(view, "setVibrancyEffectOffset" , offsetLeft , offsetTop , offsetRight , offsetBottom , materialPositionType);
        } catch (Exception e) {
            EffectLogger.error(TAG, "setVibrancyOffset error = " + e);
        }
    }

    /**
     * Maps 0 to 2, 1 to 3, 2 to 1 and 3 to 4; any other input yields 0.
     */
    public static int mapMaterialType(int materialType) {
        int mapped = 0;
        switch (materialType) {
            case 0:
                mapped = 2;
                break;
            case 1:
                mapped = 3;
                break;
            case 2:
                mapped = 1;
                break;
            case 3:
                mapped = 4;
                break;
            default:
        }
        return mapped;
    }
}
