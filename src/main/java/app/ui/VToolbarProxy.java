/*
 * Static helpers that read or change toolbar-like views by checking the runtime type of a View and
 * calling the matching VToolbar, VAppBarLayout or blur-layout method. Unmatched types get a
 * neutral result (0, -1 or no action), except where a method supplies a generic path such as the
 * measured height, a color resource or h_2.K. The action-item setters first resolve the first
 * active end action through getFirstActiveActionId, so they act only when that list is non-empty.
 * No state is kept between calls.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.breakpoint.VToolbarFrameLayout;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.blur.VBlurRelativeLayout;
import com.torviria.core.utils.h_2;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.q_2;
import com.torviria.widget.vcoordinatorlayout.R;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

import java.util.List;

/**
 * VToolbarProxy —— 统一 VToolbar / VAppBarLayout 的 API 差异的“适配层”
 *
 * 作用：在业务逻辑中不用每次都写 if(toolbar instanceof ...) 判断
 * 直接调用统一方法即可，屏蔽两者 API 差异
 */
public class VToolbarProxy {

    /** 获取第一个激活的 ActionView 的 ID，没有则返回 -1 */
    public static int getFirstActiveActionId(View obj) {
        // Any other view type leaves the list null, which the check below turns into -1.
        List<Integer> integers = null;
        if (obj instanceof VAppBarLayout) {
            integers = ((VAppBarLayout) obj).getActiveActionViewEndItemIds();
        } else if (obj instanceof VToolbar) {
            integers = ((VToolbar) obj).getActiveActionViewEndItemIds();
        }

        // -1 means no active action, and the width and action-item setters compare against it.
        // Only the first id counts, so ids [5, 9] give 5.
        if ((integers == null || integers.isEmpty())) { return -1; }
        return integers.get(0);
    }

    /** 获取“搜索框模式”下的折叠距离 */
    public static int getCollapsedDistance(View obj) {
        int retCode = 0;
        // VToolbar is checked first; for any other view the measured height stands in, which is 0
        // until that view has been measured.
        if (obj instanceof VToolbar) {
            retCode = ((VToolbar) obj).getCollaspedDistanceForVSearchView();
        } else if (obj instanceof VAppBarLayout) {
            retCode = ((VAppBarLayout) obj).getCollaspedDistanceForVSearchView();
        } else {
            // 并非 VToolbar 之类的控件
            retCode = obj.getMeasuredHeight();
        }
        return retCode;
    }

    /** 获取 AppBarLayout 的可滚动范围 */
    public static int getScrollRange(View appBarObj) {
        // The range counts only when W() returns true; otherwise, and for any view that is not a
        // VAppBarLayout, the result is 0. Math.abs turns a negative range positive, so -240
        // becomes 240.
        if (appBarObj instanceof VAppBarLayout &&
                ((VAppBarLayout) appBarObj).W()) {
            return Math.abs(((VAppBarLayout) appBarObj).getTotalScrollRange());
        }
        return 0;
    }

    /** 获取当前模糊分割线透明度 */
    public static float getDividerAlpha2(View obj) {
        // Views that are neither blur layout report 0.
        float dividerAlpha = 0;
        if (obj instanceof VBlurLinearLayout) {
            dividerAlpha = ((VBlurLinearLayout) obj).getDividerAlpha();
        } else if (obj instanceof VBlurRelativeLayout) {
            dividerAlpha = ((VBlurRelativeLayout) obj).getDividerAlpha();
        }
        return dividerAlpha;
    }

    /** 获取更多菜单按钮内边距 */
    public static int getMoreIconMenuPadding(View obj) {
        int moreMenuIconPadding = 0;
        if (obj instanceof VAppBarLayout) {
            moreMenuIconPadding = ((VAppBarLayout) obj).getVToolBarMoreIconMenuPadding();
        } else if (obj instanceof VToolbar) {
            // For a VToolbar, only the left field of the value returned by q_2.q0 is taken as the
            // padding.
            moreMenuIconPadding = q_2.q0((VToolbar)obj).left;
        }
        return moreMenuIconPadding;
    }

    /** 获取菜单图标透明度 */
    public static float getMenuIconAlpha(Context context, View obj) {
        float targetMenuIconAlpha = 0;
        if (obj instanceof VAppBarLayout) {
            // The same constant 3873 is used by setSearchIconVisibility.
            targetMenuIconAlpha = ((VAppBarLayout) obj).F(3873);
        } else {
            // Any other view, a VToolbar included, reads the alpha channel of a color resource and
            // scales 0–255 to 0–1, so an alpha of 204 gives 0.8.
            targetMenuIconAlpha = Color.alpha(VResUtils.getColor(context,
                    com.torviria.widget.toolbar.R.color.torviria_vtoolbar_menu_icon_color_rom13_5)) / 255.0f;
        }
        return targetMenuIconAlpha;
    }

    /** 获取 SearchIcon 的宽度 */
    public static int getSearchIconWidth(View obj) {
        int estimateSearchIconWidth = 0;
        if (obj instanceof VAppBarLayout) {
            // Index 0 of the returned width/height pair is the width.
            estimateSearchIconWidth = ((VAppBarLayout) obj).getVToolBarSearchIconWidthHeight()[0];
        } else if (obj instanceof VToolbar) {
            estimateSearchIconWidth = ((VToolbar) obj).getVToolBarSearchIconWidthHeight()[0];
        }
        return estimateSearchIconWidth;
    }

    /** 获取指定 ActionView 的宽度 */
    public static int getActionItemWidth(View obj, int targetActionId) {
        // VAppBarLayout
        if (obj instanceof VAppBarLayout) {
            // Each type uses its own width lookup; any other view reports a width of 0.
            return ((VAppBarLayout) obj).E(targetActionId);
        } else if (obj instanceof VToolbar) {
            // VToolbar
            return ((VToolbar) obj).K(targetActionId);
        } else {
            return 0;
        }
    }

    /** 获取工具栏测量高度 */
    public static int getMeasuredToolbarHeight(View obj) {
        int toolbarMeasureHeight = 0;
        // A VAppBarLayout is not unwrapped to its inner toolbar here, unlike
        // getSearchIconStartDistance, so it yields 0.
        if (obj instanceof VToolbar) {
            toolbarMeasureHeight = ((VToolbar) obj).getVToolbarMeasureHeight();
        }
        return toolbarMeasureHeight;
    }

    /** 获取第一个激活 action 的宽度 */
    public static int getFirstActiveActionWidth(View obj) {
        // Returning 0 early means -1 is never passed to getActionItemWidth.
        int myActiveActionId = getFirstActiveActionId(obj);
        if (-1 == myActiveActionId) {
            return 0;
        }
        return getActionItemWidth(obj, myActiveActionId);
    }

    /** 获取搜索图标距离起点的距离 */
    public static int getSearchIconStartDistance(View obj) {
        int result = 0;
        // An exception from either getter is logged and swallowed, leaving the result at 0; a
        // VAppBarLayout without a toolbar also yields 0.
        try {
            if (obj instanceof VAppBarLayout) {
                VToolbar toolbar = ((VAppBarLayout) obj).getVToolbar();
                if (toolbar != null) {
                    result = toolbar.getVToolbarSearchIconStartDistance();
                }
            } else if (obj instanceof VToolbar) {
                result = ((VToolbar) obj).getVToolbarSearchIconStartDistance();
            }
        } catch (Exception e) {
            VLogUtils.e("VToolbarProxy", "getVToolbarSearchIconStartDistance error", e);
        }
        return result;
    }

    /** 判断控件是否属于工具栏体系（VToolbar/VAppBarLayout） */
    public static boolean isToolbarLike(View obj) {
        return (obj instanceof VToolbar) || (obj instanceof VAppBarLayout);
    }

    /**
     * 设置或清除增加高度的兼容 tag
     */
    public static void setIncreaseHeightCompat(View obj, boolean isEnable, int increaseHeight) {
        // Enabling stores the height as a boxed Integer tag under the compat id, and disabling
        // stores null in the same slot; any Throwable is swallowed, so a failure is silent.
        try {
            if (isEnable) {
                obj.setTag(R.id.torviria_vcoordinatorlayout_increase_height_compat_id, increaseHeight);
            } else {
                obj.setTag(R.id.torviria_vcoordinatorlayout_increase_height_compat_id, null);
            }
        } catch (Throwable t) {
        }
    }

    /** 设置位移高度的兼容 tag */
    public static void setTranslateHeightCompat(View obj, float translateHeightCompat) {
        try {
            // Stored as a Float under its own tag id, apart from the increase-height tag; errors
            // are swallowed as well.
            obj.setTag(R.id.torviria_vcoordinatorlayout_translate_height_compat_id, Float.valueOf(translateHeightCompat));
        } catch (Throwable th) {
        }
    }

    /** 设置 ContentLayout 的整体透明度 */
    public static void setContentLayoutTranslationAlpha2(View obj, float alpha) {
        // Other view types are left untouched.
        if (obj instanceof VToolbar) {
            ((VToolbar) obj).setContentLayoutTranslationAlpha(alpha);
        } else if (obj instanceof VAppBarLayout) {
            ((VAppBarLayout) obj).setContentLayoutTranslationAlpha(alpha);
        }
    }

    /** 控制 Toolbar 是否拦截触摸事件 */
    public static void setInterceptTouchEvent(View obj, boolean isIntercept) {
        // VAppBarLayout and VToolbar use differently named setters; other views are ignored.
        if (obj instanceof VAppBarLayout) {
            ((VAppBarLayout) obj).setIsInterceptVToolbarTouchEvent(isIntercept);
        } else if (obj instanceof VToolbar) {
            ((VToolbar) obj).setIsInterceptTouchEvent(isIntercept);
        }
    }

    /** 设置模糊背景透明度，其他控件走通用处理 */
    public static void applyBlurAlpha(View obj, float alpha) {
        // Blur layouts take the alpha through their own methods with false as the second argument;
        // every other view goes to h_2.K.
        if (obj instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) obj).q(alpha, false);
        } else if (obj instanceof VBlurRelativeLayout) {
            ((VBlurRelativeLayout) obj).j(alpha, false);
        } else {
            h_2.K(obj, alpha);
        }
    }

    /** 设置 Blur 分割线透明度 */
    public static void setDividerAlpha2(View obj, float dividerAlpha) {
        // Only the two blur layouts have a divider to set; other views are ignored.
        if (obj instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) obj).setDividerAlpha(dividerAlpha);
        } else if (obj instanceof VBlurRelativeLayout) {
            ((VBlurRelativeLayout) obj).setDividerAlpha(dividerAlpha);
        }
    }

    /**
     * 设置菜单区域透明度
     * VAppBarLayout 与 VToolbar 获取 MenuLayout 的方式不同
     */
    public static void setMenuLayoutAlpha(View obj, float alpha) {
        // Each type exposes its menu layout through a different getter, and a null menu layout is
        // skipped.
        if (obj instanceof VAppBarLayout) {
            View menuLayout = ((VAppBarLayout) obj).getVToolbarMenuLayout();
            if (menuLayout != null) {
                menuLayout.setAlpha(alpha);
            }
        } else if (obj instanceof VToolbar) {
            View menuLayout = ((VToolbar) obj).getMenuLayout();
            if (menuLayout != null) {
                menuLayout.setAlpha(alpha);
            }
        }
    }

    /** 设置菜单区域可见性 */
    public static void setMenuLayoutVisibility(View obj, int vis) {
        // The lookup and null check mirror setMenuLayoutAlpha.
        if (obj instanceof VAppBarLayout) {
            View menuLayout = ((VAppBarLayout) obj).getVToolbarMenuLayout();
            if (menuLayout != null) {
                menuLayout.setVisibility(vis);
            }
        } else if (obj instanceof VToolbar) {
            View menuLayout = ((VToolbar) obj).getMenuLayout();
            if (menuLayout != null) {
                menuLayout.setVisibility(vis);
            }
        }
    }

    /** 强制同步刷新布局 */
    public static void forceLayout(View obj) {
        // A VAppBarLayout is unwrapped to its inner VToolbar, and both are held as a
        // VToolbarFrameLayout so that a single forceRequestLayoutSync call serves either case.
        VToolbarFrameLayout v = null;
        if (obj instanceof VAppBarLayout) {
            v = ((VAppBarLayout) obj).getVToolbar();
        } else if (obj instanceof VToolbar) {
            v = (VToolbar) obj;
        }
        if (v == null) {
            return;
        }
        v.forceRequestLayoutSync();
    }

    /** 设置第一个激活 action 的透明度 */
    public static void setActionItemAlpha(View obj, float alpha) {
        // 获取处于 ACTIVE 状态的 ACTION 菜单
        int value = getFirstActiveActionId(obj);
        // 没获取到，直接 return
        if (-1 == value) { return; }
        // The alpha reaches only the first active action id, through z0 or N0 depending on the
        // type.
        if (obj instanceof VAppBarLayout) {
            ((VAppBarLayout) obj).z0(value, alpha);
        } else if (obj instanceof VToolbar) {
            ((VToolbar) obj).N0(value, alpha);
        }
    }

    /** 设置第一个激活 action 的可见性 */
    public static void setActionItemVisibility(View obj, int visibility) {
        // 获取处于 ACTIVE 状态的 ACTION 菜单
        int value = getFirstActiveActionId(obj);
        // 没获取到，直接 return
        if (-1 == value) { return; }
        // Like setActionItemAlpha, only the first active action id is affected, here through A0 or
        // Q0.
        if (obj instanceof VAppBarLayout) {
            ((VAppBarLayout) obj).A0(value, visibility);
        } else if (obj instanceof VToolbar) {
            ((VToolbar) obj).Q0(value, visibility);
        }
    }

    /** 设置 ID 为 3873 的菜单项可见性 */
    public static void setSearchIconVisibility(View obj, int visibility) {
        // Unlike the two methods above, the id is fixed at 3873 rather than taken from the active
        // actions, and no check is made that it is present.
        if (obj instanceof VAppBarLayout) {
            ((VAppBarLayout) obj).A0(3873, visibility);
        } else if (obj instanceof VToolbar) {
            ((VToolbar) obj).Q0(3873, visibility);
        }
    }
}
