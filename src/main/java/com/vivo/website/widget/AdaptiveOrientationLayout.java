/*
 * LinearLayout that turns vertical when its width minus horizontal padding is below
 * breakpointWidth and horizontal otherwise, deciding this in onMeasure before the normal measure
 * pass. On the first switch it records every child's weight, width and height, so a later return
 * to horizontal can restore them. A child with id interval acts as a spacer sized by the interval
 * attribute in either direction. Invisible children become gone while vertical, and gone children
 * become invisible while horizontal.
 */
package com.vivo.website.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.website.module.main.R;

/**
 * 根据断点宽度自适应水平/垂直方向的线性布局。
 * 可用宽度小于断点宽度时垂直排列，否则按子控件原始参数水平排列。
 */
public class AdaptiveOrientationLayout extends LinearLayout {
  /**
   * Switch width in pixels; 0 or less turns switching off and leaves the current orientation
   * unchanged.
   */
  private int breakpointWidth;
  /**
   * Starts false, so a layout first measured wide never runs applyOrientation and keeps the
   * orientation and params from XML.
   */
  private boolean vertical = false;
  private ChildParams[] childParams;
  private boolean paramsSaved = false;
  private int interval;

  public AdaptiveOrientationLayout(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AdaptiveOrientationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  /** 读取配置属性 */
  private void readAttributes(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(
          attrs, R.styleable.AdaptiveOrientationLayout
      );
      breakpointWidth = a.getDimensionPixelSize(
          R.styleable.AdaptiveOrientationLayout_breakpointWidth, 0
      );
      interval = a.getDimensionPixelSize(
          R.styleable.AdaptiveOrientationLayout_interval, 0
      );
      a.recycle();
    }
  }

  /** 判断是否垂直排列 */
  public boolean isVertical() {
    return vertical;
  }

  /** 获得断点宽度 */
  public int getBreakpointWidth() {
    return breakpointWidth;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (breakpointWidth <= 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    int width = MeasureSpec.getSize(widthMeasureSpec);
    // Example: 720 px wide with 16 px padding on each side leaves 688; with breakpointWidth 700
    // the layout goes vertical.
    int availableWidth = width - (getPaddingLeft() + getPaddingRight());
    boolean vertical = availableWidth < breakpointWidth;
    // Only a change runs applyOrientation, which rewrites child params and calls setLayoutParams
    // on each child.
    if (vertical != this.vertical) {
      this.vertical = vertical;
      applyOrientation();
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  private void applyOrientation() {
    saveChildParams();
    int count = getChildCount();
    // Vertical mode clears weights and makes children full width. A spacer gets interval as its
    // height, and children that were MATCH_PARENT tall switch to WRAP_CONTENT; other children keep
    // their current height.
    if (vertical) {
      setOrientation(VERTICAL);
      for (int i = 0; i < count; i++) {
        View child = getChildAt(i);
        LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) child.getLayoutParams());
        lp.weight = 0;
        lp.width = LayoutParams.MATCH_PARENT;
        if (child.getId() == R.id.interval) {
          lp.height = interval;
        } else if (
            childParams != null && i < childParams.length &&
                childParams[i].height == LayoutParams.MATCH_PARENT
        ) {
          lp.height = LayoutParams.WRAP_CONTENT;
        }
        child.setLayoutParams(lp);

        if (child.getVisibility() == INVISIBLE) {
          child.setVisibility(GONE);
        }
      }
    } else {
      setOrientation(HORIZONTAL);
      // Horizontal mode restores the saved weight and size; children beyond the snapshot are left
      // untouched. Spacers get interval as width and full height, and any GONE child becomes
      // INVISIBLE, including one that was GONE in XML.
      if (childParams != null) {
        for (
            int i = 0;
            i < count && i < childParams.length;
            i++
        ) {
          View child = getChildAt(i);
          LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) child.getLayoutParams());
          lp.weight = childParams[i].weight;
          if (child.getId() == R.id.interval) {
            lp.width = interval;
            lp.height = LayoutParams.MATCH_PARENT;
          } else {
            lp.width = childParams[i].width;
            lp.height = childParams[i].height;
          }
          child.setLayoutParams(lp);

          if (child.getVisibility() == GONE) {
            child.setVisibility(INVISIBLE);
          }
        }
      }
    }
  }

  /** 保存子控件原始信息 */
  private void saveChildParams() {
    // The snapshot is taken only once, so children added later are never recorded.
    if (paramsSaved) return;
    int count = getChildCount();
    childParams = new ChildParams[count];
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) child.getLayoutParams());
      ChildParams params = new ChildParams();
      params.weight = lp.weight;
      params.width = lp.width;
      params.height = lp.height;
      childParams[i] = params;
    }
    paramsSaved = true;
  }

  /** 设置临界宽度 */
  public void setBreakpointWidth(int breakpointWidth) {
    if (this.breakpointWidth != breakpointWidth) {
      this.breakpointWidth = breakpointWidth;
      requestLayout();
    }
  }

  /** 子控件参数 */
  private static class ChildParams {
    /** 子控件原始比例 */
    public float weight;
    /** 子控件原始宽度 */
    public int width;
    /** 子控件原始高度 */
    public int height;
  }
}
