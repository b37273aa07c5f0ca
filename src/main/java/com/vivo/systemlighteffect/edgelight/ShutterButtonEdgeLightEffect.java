/*
 * Emits a ring of small radial particles with an HDR circle-gradient shader, meant to sit around a
 * shutter button. The layout listener keeps the emitter at the center of the node. Animation 4005
 * calls updateTime on each tick. updateTime turns the ticks into wall-clock milliseconds since the
 * run started and passes them to the particle node as its time.
 */
package com.vivo.systemlighteffect.edgelight;

import android.content.Context;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseEdgeLightEffect;

import anim.EffectAnimation;
import node.ParticleNode;
import app.effect.shader.CircleGradientShader;
import util.HdrUtils;

public class ShutterButtonEdgeLightEffect extends BaseEdgeLightEffect {
    /**
     * A start time of 0 and a last value of 0 mean no tick has been seen yet. updateTime uses the
     * pair to tell a fresh run from a continuing one.
     */
    private long startTime = 0;
    private float lastT = 0f;
    private ParticleNode shutterNode;

    public ShutterButtonEdgeLightEffect(Context context) {
        super(context);
        initShutter();
    }


    private void updateCenter(int w, int h, int left, int top) {
        // left and top are ignored, and the center is in node-local coordinates. For example, a
        // 120x120 node puts the center at (60, 60).
        shutterNode.setCenter(w / 2f, h / 2f);
    }

    private void updateTime(float t) {
        if (shutterNode != null) {
            long currentTime = System.currentTimeMillis();
            // 0 means not started, so the first tick stamps the start and elapsed time counts from
            // the first update. A falling animation value marks a new run, which stamps a new start.
            if (startTime == 0 || t < lastT) startTime = currentTime;
            lastT = t;
            // For example, with the start stamped at T, a tick at T+250 sets the particle time to
            // 250 ms. The value comes from the system clock, not from t.
            long elapsedTime = currentTime - startTime;
            shutterNode.setTime(elapsedTime);
        }
    }

    /**
     * 初始化shutterButton
     */
    protected void initShutter() {
        CircleGradientShader shader = new CircleGradientShader(context);
        shader.setFeather(2f);
        Paint paint = new Paint();
        // HDR is applied to the paint before the shader is attached. The ratio is 1.6.
        HdrUtils.setPaintHdr(paint, true, 1.6f);
        paint.setShader(shader);

        shutterNode = new ParticleNode(paint);
        // Clipping is off, so particles that travel past the node bounds are still drawn.
        shutterNode.setClipToBounds(false);
        shutterNode.setEmitRate(0.3f);
        shutterNode.setBurst(false);
        shutterNode.setMaxCount(82);
        shutterNode.setLifetime(100);
        shutterNode.setSpeed(100f);
        shutterNode.setSizeRange(0.2f, 0.6f);
        shutterNode.setEmitterShape(ParticleNode.SHAPE_CIRCLE);
        shutterNode.setAngleRange(0, 360);
        shutterNode.setFadeRatio(0.3f);
        shutterNode.setMotionMode(ParticleNode.MOTION_RADIAL);
        shutterNode.setRadiusRange(3, 3);
        shutterNode.setAlphaAnimated(true);
        shutterNode.setScaleRange(0.5f, 1.5f);
        // Start and end get identical values, so any blend between them gives the same color over
        // a particle's life.
        shutterNode.setStartColorRange(1, 1, 1, 1, 0, 0, 0, 0);
        shutterNode.setEndColorRange(1, 1, 1, 1, 0, 0, 0, 0);

        shutterNode.setOnLayoutChangeListener(this::updateCenter);
        addNode(shutterNode);

        // The animation runs from 0 to 800. Each tick goes through updateTime rather than driving
        // the particles directly.
        registerAnimation(4005, new EffectAnimation(0, 800, this::updateTime));
    }
}
