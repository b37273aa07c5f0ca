/*
 * Draws a glowing band that flows along an inner outline path. The band is a path node shaded by
 * FlowTrialColorEffect. On layout, the shape is rebuilt at the glow width and the shader's length
 * is set as the share of the path the band should cover. Three animations share fadeLevel and
 * flowOffset: 1001 fades in up to maxFade, 2001 moves the band without end, and 2002 fades out
 * while the band keeps moving. draw skips all work while the effect is hidden or fully faded.
 */
package com.vivo.systemlighteffect.edgelight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseInnerLightEffect;

import anim.EffectAnimation;
import node.LightNode;
import node.ShapeInfo;
import app.effect.shader.FlowTrialColorEffect;
import util.DisplayUtils;
import util.HdrUtils;

/**
 * 具有光流和光带的内部发光效果类
 */
public class TrailFlowInnerGlowEffect extends BaseInnerLightEffect {

    private float targetLength = 1200f; // 目标光带长度
    private float blurLength = 2000f; // 路径总长度
    private float flowSpeed = 0.2f; // 流动速度，控制光带流动的快慢
    private float glowWidth = 36f; // 光带宽度
    private FlowTrialColorEffect gradientShader = null; // 渐变着色器效果
    private LightNode.PathNode glowNode = null; // 负责渲染光带的节点
    private float fadeLevel = 0; // 当前透明度
    private float maxFade = 0.6f; // 渐入时透明度的上限
    private float baseAlpha = 1.0f;
    private float colorScale = 1.0f;
    private float flowOffset = 0f; // 流动偏移量，控制光带流动的位置
    private final float[] colorRamp = new float[]{1, 1, 1, 1};
    private final float[] alternateColors = new float[]{1, 0f, 1, 0f};
    private final float[] whiteColors = new float[]{1, 1, 1, 1};


    public TrailFlowInnerGlowEffect(Context context) {
        super(context);
        initLayers(); // 初始化光带层
        setOnLayoutListener(() -> {
            ShapeInfo b = buildShape(glowWidth, 1, true);
            blurLength = b.getLength(); // 更新路径长度
            // blurLength has already been overwritten at this point. An invalid shape therefore
            // leaves the node paths and shader length from the last valid layout, but not the old
            // length value.
            if (b.getPath() == null || blurLength <= 0) {
                return; // 路径为空或长度无效时跳过
            }
            glowNode.setPath(b.getPath());
            glowNode.setInnerPath(b.getInnerPath());
            glowNode.setOuterPath(b.getOuterPath());
            // The band length is a fraction of the path. 1200/2000 gives 0.6, and a 1000px path
            // gives 1.2. The legacy renderer clamps this to 0.9, and other renderers can go above
            // 1.
            float length = targetLength / blurLength;
            if (DisplayUtils.isLegacyRenderer()) {
                length = Math.min(0.9f, length);
            }
            gradientShader.setLength(length); // 设置渐变着色器的长度
        });

        // 添加动画效果
        registerAnimation(1001, new EffectAnimation(0, 500, (p, deltaTime) -> {
            // The fade-in steps by elapsed time, not by the animation's progress value. A 16ms
            // tick adds 0.032, so reaching the 0.6 cap takes about 300ms of ticks.
            fadeLevel = Math.min(maxFade, fadeLevel + deltaTime / 500f); // 渐入动画
            gradientShader.setAlpha(fadeLevel); // 更新渐变着色器的透明度
        }));
        registerAnimation(2001, new EffectAnimation(0, Integer.MAX_VALUE, (p, deltaTime) -> {
            // At 0.2 units per second, a 16ms tick moves the band 0.0032. The offset keeps growing
            // for as long as this animation runs.
            flowOffset += deltaTime / 1000f * flowSpeed; // 更新流动偏移量
            gradientShader.setPos(flowOffset); // 更新渐变着色器的位置
        }));
        registerAnimation(2002, new EffectAnimation(0, 500, (p, deltaTime) -> {
            // From 0.6, the fade-out reaches 0 after about 300ms of ticks. From then on, draw
            // returns early.
            fadeLevel = Math.max(0f, fadeLevel - deltaTime / 500f); // 渐出动画
            gradientShader.setAlpha(fadeLevel); // 更新渐变着色器的透明度
            flowOffset += deltaTime / 1000f * flowSpeed; // 继续更新流动偏移量
            gradientShader.setPos(flowOffset); // 更新渐变着色器的位置
        }));
    }

    /**
     * 初始化光带渐变着色器和节点
     */
    private void initLayers() {
        gradientShader = new FlowTrialColorEffect(context); // 创建渐变着色器
        gradientShader.setAlpha(fadeLevel); // 设置初始透明度
        gradientShader.setPos(flowOffset); // 设置初始位置
        gradientShader.setColorArgb(Color.WHITE); // 设置基础颜色
        gradientShader.setVerIndentCP(colorRamp);
        gradientShader.setVerCP(alternateColors);
        gradientShader.setHorCP(whiteColors);

        Paint paint = new Paint();
        paint.setShader(gradientShader);
        glowNode = new LightNode.PathNode(paint); // 创建路径节点
        addNode(glowNode);

        // This must run after glowNode exists, because the method reads that node's paint. The 1.4
        // is passed as the HDR argument to both the shader and the paint.
        applyBlurRadius(1.4f);
    }

    private void applyBlurRadius(float radius) {
        HdrUtils.setShaderHdr(gradientShader, true, radius);
        HdrUtils.setPaintHdr(glowNode.getPaint(), true, radius);
    }

    /**
     * 渲染方法
     *
     * @param canvas 画布对象
     */
    @Override
    public void draw(Canvas canvas) {
        // fadeLevel is 0 before the first fade-in tick and after a finished fade-out. Both cases
        // skip drawing even while the effect is showing.
        if (!isShowing() || fadeLevel <= 0.0f) {
            return; // 如果不满足渲染条件，直接返回
        }
        super.draw(canvas);
    }
}
