/*
 * Lays out at most its first three children in one of three arrangements chosen by content width:
 * a single column; a full-width child 0 above two equal halves; or child 0 in a wide left column
 * with children 1 and 2 stacked on the right. onMeasure picks the mode, hides every child past the
 * third and measures the rest, using interval as the gap. onLayout then places children using the
 * mode stored by that measure and the same width formulas. GONE children among the first three are
 * skipped.
 */
package com.vivo.website.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.website.module.main.R;

public class AdaptiveThreeLayouts extends ViewGroup {
  /**
   * Pixel values read from XML, each defaulting to 0; a breakpoint of 0 is never reached, and
   * interval is the gap both across and down.
   */
  private int breakpointOne, breakpointTwo, interval;
  /**
   * Overwritten by updateMode on every measure; onLayout relies on the value left by the latest
   * measure.
   */
  private Mode mode = Mode.GRID_ROWS;

  private enum Mode {
    /** 所有子控件垂直布局，且宽度填充整个父容器 */
    VERTICAL,
    /** 第一排子控件占据整个父容器宽度（横跨两列），第二排两个控件等宽 */
    GRID_ROWS,
    /** 第一列子控件占据约三分之二宽度，第二列两个控件上下排列 */
    GRID_COLUMNS,
  }

  public AdaptiveThreeLayouts(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AdaptiveThreeLayouts(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
    // Clipping is turned off, so children may draw into the padding and beyond their own bounds.
    setClipToPadding(false);
    setClipChildren(false);
  }

  /** 读取配置属性 */
  private void readAttributes(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(
          attrs, R.styleable.AdaptiveThreeLayouts
      );
      breakpointOne = a.getDimensionPixelSize(
          R.styleable.AdaptiveThreeLayouts_rtl_breakpoint_one, 0
      );
      breakpointTwo = a.getDimensionPixelSize(
          R.styleable.AdaptiveThreeLayouts_rtl_breakpoint_two, 0
      );
      interval = a.getDimensionPixelSize(
          R.styleable.AdaptiveThreeLayouts_rtl_interval, 0
      );
      a.recycle();
    }
  }

  /**
   * Children get MarginLayoutParams, and checkLayoutParams accepts only that type; the default is
   * full width with wrap-content height.
   */
  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  @Override
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return new MarginLayoutParams(p);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof MarginLayoutParams;
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
  }

  /** 获得前三个子视图中的指定视图，若不存在或为GONE则返回null */
  private View getVisibleChild(int index) {
    int count = getChildCount();
    if (index >= count || index >= 3) return null;
    View child = getChildAt(index);
    return (child.getVisibility() != GONE) ? child : null;
  }

  /**
   * breakpointTwo is tested first, so it wins over breakpointOne. Example with no padding,
   * breakpointOne 600 and breakpointTwo 900: 1000 px gives GRID_COLUMNS, 700 gives GRID_ROWS and
   * 500 gives VERTICAL; with both at 0 the mode is always VERTICAL.
   */
  private void updateMode(int wms) {
    int containerWidth = Math.max(
        0, MeasureSpec.getSize(wms) - getPaddingLeft() - getPaddingRight()
    );
    if (breakpointTwo > 0 && containerWidth >= breakpointTwo) {
      /* 达到最大断点之宽度时使用GRID_COLUMNS布局 */
      mode = Mode.GRID_COLUMNS;
    } else if (breakpointOne > 0 && containerWidth >= breakpointOne) {
      /* 达到最小断点之宽度时使用GRID_ROWS布局 */
      mode = Mode.GRID_ROWS;
    } else {
      /* 否则使用最简单的垂直布局 */
      mode = Mode.VERTICAL;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    /* 更新容器布局模式 */
    updateMode(widthMeasureSpec);
    /* 计算子控件计数 */
    int modeChildCount = Math.min(getChildCount(), 3);
    /* 将除前三个子控件以外的所有子控件均隐藏 */
    for (int i = 3; i < getChildCount(); i++) {
      getChildAt(i).setVisibility(GONE);
    }
    /* 获取父容器宽度 */
    int containerWidth = MeasureSpec.getSize(widthMeasureSpec);
    int paddingSize = getPaddingLeft() + getPaddingRight();
    int containerHeight = 0;
    int availableWidth = Math.max(0, containerWidth - paddingSize);
    View childZero = getVisibleChild(0);
    View childOne = getVisibleChild(1);
    View childTwo = getVisibleChild(2);
    switch (mode) {
      case VERTICAL: {
        /* 垂直布局以可用宽度及子控件的height属性来测量大小 */
        int availableChildWidth = MeasureSpec.makeMeasureSpec(
            availableWidth, MeasureSpec.EXACTLY
        );
        // Counts only visible children, so the number of gaps is one fewer than that count.
        int index = 0;
        int heightSum = 0;
        for (int i = 0; i < modeChildCount; i++) {
          View child = getVisibleChild(i);
          if (child != null) {
            int childHeight = getChildMeasureSpec(
                heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                child.getLayoutParams().height
            );
            child.measure(availableChildWidth, childHeight);
            heightSum += child.getMeasuredHeight();
            index++;
          }
        }
        // Example: visible heights 100, 120 and 80 with interval 16 give 300 + 2 × 16 = 332; with
        // no visible child the height is 0.
        containerHeight = heightSum + Math.max(0, (index - 1) * interval);
        break;
      }
      case GRID_ROWS: {
        /* 测量子控件 */
        int childZeroHeight = 0,
            childOneHeight = 0,
            childTwoHeight = 0;
        // Width of each bottom cell; for example, 1000 px available with interval 20 gives (1000 −
        // 20) / 2 = 490.
        int halfInterval = Math.max(0, (availableWidth - interval) / 2);
        /*
        测量子控件0，宽度为当前容器的全部可用宽度，高度按其布局参数决定
        */
        if (childZero != null) {
          int childZeroWidth = MeasureSpec.makeMeasureSpec(
              availableWidth, MeasureSpec.EXACTLY
          );
          int childHeight = getChildMeasureSpec(
              heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
              childZero.getLayoutParams().height
          );
          childZero.measure(childZeroWidth, childHeight);
          childZeroHeight = childZero.getMeasuredHeight();
        }
        /*
        子控件1和子控件2以可用宽度减去间隔后的一半为宽度进行测量，高度按其布局参数决定。
        If one is taller than the other, remeasure the smaller item using an exact measurement
        that matches the height of the larger item.
        */
        int halfChildWidth = MeasureSpec.makeMeasureSpec(
            halfInterval, MeasureSpec.EXACTLY
        );
        /* 测量子控件1 */
        if (childOne != null) {
          int childHeight = getChildMeasureSpec(
              heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
              childOne.getLayoutParams().height
          );
          childOne.measure(halfChildWidth, childHeight);
          childOneHeight = childOne.getMeasuredHeight();
        }
        /* 测量子控件2 */
        if (childTwo != null) {
          int childHeight = getChildMeasureSpec(
              heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
              childTwo.getLayoutParams().height
          );
          childTwo.measure(halfChildWidth, childHeight);
          childTwoHeight = childTwo.getMeasuredHeight();
        }
        /* 判断是否两个子控件都存在 */
        int halfH;
        if (childOne != null && childTwo != null) {
          /* 如果两个子控件高度不一致，以较高者为准修改较低的那个子控件的布局 */
          halfH = Math.max(childOneHeight, childTwoHeight);
          int childHeight = MeasureSpec.makeMeasureSpec(halfH, MeasureSpec.EXACTLY);
          // Example: with heights 200 and 260, child 1 is measured again at exactly 260, so both
          // bottom cells share one height.
          if (childOneHeight < halfH) {
            childOne.measure(halfChildWidth, childHeight);
          }
          if (childTwoHeight < halfH) {
            childTwo.measure(halfChildWidth, childHeight);
          }
        } else {
          halfH = Math.max(childOneHeight, childTwoHeight);
        }
        /* 上下两排都有高度时才计入间隔 */
        int intervalHeight = 0;
        if (childZeroHeight > 0 && halfH > 0) {
          intervalHeight = interval;
        }
        /* 容器内容高度由上述高度之和决定 */
        containerHeight = childZeroHeight + intervalHeight + halfH;
        break;
      }
      case GRID_COLUMNS: {
        /*
        子控件0占可用宽度减去间隔后的三分之二，子控件1和2共享剩余宽度；
        若子控件1、2都不存在，子控件0占满全部可用宽度。
        */
        int childZeroWidth;
        if (childOne != null || childTwo != null) {
          // The division happens before the multiplication: 1000 px with interval 20 gives 980 / 3
          // = 326, so child 0 gets 652 and the right column gets 1000 − 20 − 652 = 328.
          int maxWidthPre = Math.max(
              0, (availableWidth - interval) / 3 * 2
          );
          childZeroWidth = maxWidthPre;
        } else {
          childZeroWidth = availableWidth;
        }
        int childZeroHeight = 0,
            childOneWidth = availableWidth - interval - childZeroWidth,
            childOneHeight = 0,
            childTwoHeight = 0;
        /* 测量子控件0 */
        if (childZero != null) {
          int zeroWidth = MeasureSpec.makeMeasureSpec(childZeroWidth, MeasureSpec.EXACTLY);
          int childHeight = getChildMeasureSpec(
              heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
              childZero.getLayoutParams().height
          );
          childZero.measure(zeroWidth, childHeight);
          childZeroHeight = childZero.getMeasuredHeight();
        }
        // Height comes from child 0 alone, and the right column is squeezed into it; if child 0 is
        // absent, its height stays 0 and children 1 and 2 are measured 0 tall.
        containerHeight = childZeroHeight;
        int childOneTwoWidth = MeasureSpec.makeMeasureSpec(childOneWidth, MeasureSpec.EXACTLY);
        /* 测量子控件1和2，两者各占一半高度 */
        if (childOne != null && childTwo != null) {
          // Example: child 0 at 400 tall with interval 20 gives each (400 − 20) / 2 = 190, and 190
          // + 20 + 190 fills the 400.
          int availableECHeight = MeasureSpec.makeMeasureSpec(
              Math.max(0, (childZeroHeight - interval) / 2), MeasureSpec.EXACTLY
          );
          childOne.measure(childOneTwoWidth, availableECHeight);
          childTwo.measure(childOneTwoWidth, availableECHeight);
        } else if (childOne != null) {
          childOne.measure(
              childOneTwoWidth, MeasureSpec.makeMeasureSpec(childZeroHeight, MeasureSpec.EXACTLY)
          );
        } else if (childTwo != null) {
          childTwo.measure(
              childOneTwoWidth, MeasureSpec.makeMeasureSpec(childZeroHeight, MeasureSpec.EXACTLY)
          );
        }
        break;
      }
    }
    // Width resolves to the spec size under EXACTLY and is capped by it under AT_MOST. Height is
    // the content plus vertical padding, resolved against the height spec the same way.
    setMeasuredDimension(
        resolveSize(availableWidth + paddingSize, widthMeasureSpec),
        resolveSize(containerHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec)
    );
  }

  /**
   * Recomputes column widths from the box it is given, using the measure formulas rather than
   * measured widths; heights come from getMeasuredHeight.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    /* 获得容器实际可视尺寸 */
    int initX = getPaddingLeft(), initY = getPaddingTop(),
        childLeft, childTop = initY,
        availableWidth = Math.max(0, right - left - getPaddingRight() - initX);
    View childZero = getVisibleChild(0);
    View childOne = getVisibleChild(1);
    View childTwo = getVisibleChild(2);
    int modeChildCount = Math.min(getChildCount(), 3);
    switch (mode) {
      case GRID_ROWS:
        /* 子控件0独占第一行，子控件1和2在第二行均分宽度 */
        if (childZero != null) {
          childLeft = initX;
          int zeroW = availableWidth, zeroH = childZero.getMeasuredHeight();
          childZero.layout(childLeft, childTop, childLeft + zeroW, childTop + zeroH);
          /* 只在下方存在子控件时将top下移并加入间隔区分开上下排 */
          childTop += zeroH + (childOne != null || childTwo != null ? interval : 0);
        }
        // Same cell width as in measure; child 2 starts one interval right of child 1's cell even
        // when child 1 is absent.
        int childOne_H = Math.max(0, (availableWidth - interval) / 2);
        if (childOne != null) {
          childLeft = initX;
          int oneW = childOne_H, oneH = childOne.getMeasuredHeight();
          childOne.layout(childLeft, childTop, childLeft + oneW, childTop + oneH);
        }
        if (childTwo != null) {
          childLeft = initX + childOne_H + interval;
          int twoW = childOne_H, twoH = childTwo.getMeasuredHeight();
          childTwo.layout(childLeft, childTop, childLeft + twoW, childTop + twoH);
        }
        break;
      case VERTICAL:
        for (int i = 0; i < modeChildCount; i++) {
          View child = getVisibleChild(i);
          if (child != null) {
            childLeft = initX;
            int childW = availableWidth, childH = child.getMeasuredHeight();
            child.layout(childLeft, childTop, childLeft + childW, childTop + childH);
            // The interval added after the last child has no effect, since nothing follows it.
            childTop += childH + interval;
          }
        }
        break;
      case GRID_COLUMNS:
        /* 子控件0占左列，子控件1和2在右列上下排列 */
        int childZero_W = availableWidth, childOneTwo_W;
        /* 子控件1、2都不存在时，子控件0占满全部宽度 */
        if (childOne != null || childTwo != null) {
          // Same integer formula as in measure, so column widths match the widths the children
          // were measured with.
          childZero_W = Math.max(0, (availableWidth - interval) / 3 * 2);
        }
        childOneTwo_W = availableWidth - interval - childZero_W;
        if (childZero != null) {
          childLeft = initX;
          int zeroW = childZero_W, zeroH = childZero.getMeasuredHeight();
          childZero.layout(childLeft, childTop, childLeft + zeroW, childTop + zeroH);
        }
        // The right column starts one interval past child 0's column whether or not child 0 is
        // visible.
        childLeft = initX + childZero_W + interval;
        if (childOne != null) {
          int oneW = childOneTwo_W, oneH = childOne.getMeasuredHeight();
          childOne.layout(childLeft, childTop, childLeft + oneW, childTop + oneH);
          /* 子控件2排在子控件1下方 */
          childTop += oneH + interval;
        }
        // If child 1 is absent, child 2 sits at the top of the right column.
        if (childTwo != null) {
          int twoW = childOneTwo_W, twoH = childTwo.getMeasuredHeight();
          childTwo.layout(childLeft, childTop, childLeft + twoW, childTop + twoH);
        }
        break;
    }
  }

  /**
   * This setter and the two below request layout only when the value changes; new values take
   * effect in the next measure.
   */
  public void setBreakpointOne(int width) {
    if (breakpointOne != width) {
      breakpointOne = width;
      requestLayout();
    }
  }

  public void setBreakpointTwo(int width) {
    if (breakpointTwo != width) {
      breakpointTwo = width;
      requestLayout();
    }
  }

  public void setInterval(int interval) {
    if (this.interval != interval) {
      this.interval = interval;
      requestLayout();
    }
  }
}
