/*
 * Extends the full-flow outer glow with a second band drawn along the outline itself. The parent
 * constructor calls onBeforeInit, which sets a grow distance of 162 and an inner width of 52,
 * before calling initPaint. That overridden initPaint adds a second path node with its own
 * FlowFullEffect, and hooks the glow node to clip out the outline before it draws. setProgress
 * sets both shaders' alpha, and onLayout builds one shape for each node, each with its own path
 * inset.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import node.LightNode;
import node.ShapeInfo;
import app.effect.shader.FlowFullEffect;

public class ExpandedImageFullFlowOuterGrowEffect extends FullFlowOuterGrowEffect {
    private final Path clipPath = new Path();


    private LightNode.PathNode imageNode;
    private FlowFullEffect imageShader;

    public ExpandedImageFullFlowOuterGrowEffect(Context context) {
        super(context);
        // This runs after the whole parent constructor, including its animation registrations, has
        // finished.
        setGrowScale(2f);
    }

    private void clipOutsideImage(Canvas canvas) {
        // The inset is reset to 0 at draw time, so the clip outline matches the image band's
        // outline. The glow is then drawn only outside it.
        setPathInset(0);
        canvas.clipOutPath(fillOutlinePath(clipPath, 0f));
    }


    @Override
    protected void onBeforeInit() {
        super.onBeforeInit();
        setGrowDistance(162);
        setInnerWidth(52);
    }

    @Override
    protected void initPaint() {
        super.initPaint();
        glowNode.setPreDrawCallback(this::clipOutsideImage);

        imageShader = new FlowFullEffect(context);
        Paint paint = new Paint();
        paint.setShader(imageShader);
        imageNode = new LightNode.PathNode(paint);
        // imageShader was assigned just above. The setProgress call made earlier by
        // super.initPaint hit the override while imageShader was still null, which is why
        // setProgress checks for null.
        setProgress(progress);
        addNode(imageNode);
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        if (imageShader != null) {
            // This uses the same formula as the parent's shader. At progress 1 it gives 100/255,
            // about 0.39.
            imageShader.setAlpha(maxAlpha * progress / 255f);
        }
    }

    @Override
    public void onLayout() {
        // Each buildShape runs right after its own setPathInset. The glow shape is built with
        // inset 10 and the grow distance, and the image shape with inset 0 and innerWidth.
        setPathInset(10f);
        ShapeInfo builder = buildShape(0, growDistance, true);
        if (builder.getPath() != null) {
            glowNode.setPath(builder.getPath());
            glowNode.setInnerPath(builder.getInnerPath());
            glowNode.setOuterPath(builder.getOuterPath());
        }

        setPathInset(0f);
        builder = buildShape(innerWidth, 0, true);
        if (builder.getPath() != null) {
            imageNode.setPath(builder.getPath());
            imageNode.setInnerPath(builder.getInnerPath());
            imageNode.setOuterPath(builder.getOuterPath());
        }

        updateBounds();
    }


}
