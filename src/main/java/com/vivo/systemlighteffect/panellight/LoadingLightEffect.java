/*
 * Shows a looping gradient loading node that follows the base effect's bounds and state callbacks.
 * The constructor turns the render state on, adds the node, registers this object as the bounds
 * listener, sets a 4000 ms cycle and scales the size by 1.32. Bounds changes move and resize the
 * node. State codes 6001 to 6003 are passed on to triggerState, and other codes are ignored.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import callback.BoundsListener;

import lighteffect.GradientPaint;

public class LoadingLightEffect extends BaseSurfaceLightEffect implements BoundsListener {

    private GradientPaint loadingNode;

    public LoadingLightEffect(Context context) {
        super(context, 108, 1f);
        initEffect();
        renderState.setActive(true);
        initLoadingNode();
        configureCycle(false,false, 4000);
        setSizeScale(1.32f);
    }

    private void playLoadingState(int state) {
        // Only 6001, 6002 and 6003 reach triggerState; any other code, such as 6000, is dropped.
        switch (state) {
            case 6001:
                triggerState(6001);
                break;
            case 6002:
                triggerState(6002);
                break;
            case 6003:
                triggerState(6003);
                break;
            default:
        }
    }

    /**
     * 更新加载节点的位置和尺寸
     * @param startX  起始X坐标
     * @param startY  起始Y坐标
     * @param width
     * @param height
     */
    private void updateLoadingPosition(float startX, float startY, float width, float height) {
        // Before initLoadingNode runs, the node is null and updates are skipped.
        if (loadingNode != null) {
            loadingNode.setPosition(startX, startY);
            loadingNode.setSize(width, height);
        }
    }

    private void initLoadingNode() {
        loadingNode = new GradientPaint(context);
        addNode(loadingNode);
        setBoundsListener(this);
    }

    @Override
    public void onBoundsChanged(float corner, float width, float height, float size) {
        // The arguments are passed on in order: corner becomes startX, width becomes startY,
        // height becomes the node width and size becomes the node height.
        updateLoadingPosition(corner, width, height, size);
    }

    @Override
    public void onStateChanged(int state) {
        playLoadingState(state);
    }
}
