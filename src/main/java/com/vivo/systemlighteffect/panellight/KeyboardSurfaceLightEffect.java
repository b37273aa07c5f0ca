/*
 * Builds a keyboard-panel light effect from up to three optional layers picked by the constructor
 * flags: a looping input-box particle emitter, a looping scan particle emitter and a masking
 * gradient layer drawn with a fluctuating shader. Each emitter is driven by its own
 * ProgressAnimation, registered with the base class, whose callback pushes an elapsed time into
 * that emitter. onSizeChanged works out the padded surface size, sizes the mask layer and shader,
 * chooses the shader mode, colors and level from keyboardSurfaceType, isExpandKeyboardView and the
 * color and amplitude fields, then moves the scan emitter. draw wraps the base drawing in an
 * offscreen layer whenever the mask layer exists.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import animation.ProgressAnimation;

import app.effect.shader.CircleGradientShader;
import app.effect.shader.FluctuateBoardEffect;
import app.spring.AnimatorSpec;

import scene.ParticleEmitter;
import scene.SceneNodes;

import util.EffectLogger;
import util.PaintHelper;

public class KeyboardSurfaceLightEffect extends BaseSurfaceLightEffect {

    private static final String TAG = "KeyboardSurfaceLightEffect";

    //设置输入框顶部粒子emitter
    private ParticleEmitter inputBoxEmitter;

    //扫描粒子发射器
    private ParticleEmitter scanEmitter;

    private Paint scanPaint;

    /**
     * Field initializers run after the base constructor, so dpToPx can read context here; at
     * density 3.0, 50 dp becomes 150 px.
     */
    private final float particleSize = dpToPx(50.0f);
    private final float emitterOffsetY = dpToPx(40.0f);

    private FluctuateBoardEffect voiceShader;
    private long startTimeMillis = 0; // 开始时间（毫秒）
    private Paint inputBoxPaint;
    private final long fadeDurationMs = 600L; //进入和离开动画持续时间(毫秒)
    private Paint voicePaint;

    private float[] colorArray;

    /**
     * 1000 selects the mode-0 line branch in onSizeChanged, and 3000 or 3001 select mode 1; any
     * other value leaves the shader's mode, colors and level unchanged.
     */
    private int keyboardSurfaceType = 1000;
    private boolean isExpandKeyboardView = true;
    /**
     * Starts equal to the 40 dp emitter offset in pixels, for example 120 px at density 3.0, and
     * is passed to the shader as its speed.
     */
    private float particleSpeed = emitterOffsetY;
    private float amplitudeLevel = 0.f;
    /**
     * In expanded mode these are used only when all three are above zero; in collapsed mode
     * colorRed alone serves as the shader level.
     */
    private float colorRed = 0.f, colorGreen = 0.f, colorBlue = 0.f;
    private float surfaceWidth;
    private float surfaceHeight;

    // 录屏扫描粒子配置参数
    private final float scanSize = 120f; // 粒子尺寸
    private final float scanWidth = 40f; // 扫描宽度
    private final float scanScaleX = 1.0f; // X 方向缩放因子
    private final float scanScaleY = 1.0f; // Y 方向缩放因子

    // 默认配色
    private final float defaultHue = 0.78f;
    private final float defaultSaturation = 0.5f;
    private final float defaultBrightness = 0.3f;
    private final float defaultAlpha = 0.5f;

    /**
     * At -1 the paddingTop adjustment in onSizeChanged is skipped, because that check needs
     * baseHeight >= 0.
     */
    private int baseHeight = -1;

    // 插值器用于进入和离开效果
    private AnimatorSpec fastInterpolator = new AnimatorSpec(0f, 1f, 0.3f, 1f, 1);

    private AnimatorSpec slowInterpolator = new AnimatorSpec(0f, 1f, 1f, 1f, 1);

    private boolean isNeedSurfaceGradient;
    private SceneNodes.MaskNode shaderLayer;

    private final long frameIntervalMs = 16;
    private long lastFrameTimeMs = 0;
    /**
     * Only updateScanProgress reads this; while it is true, scan ticks do not move the scan
     * emitter's time.
     */
    private boolean isPaused = false;

    private ProgressAnimation inputBoxController;
    private ProgressAnimation scanController;

    public KeyboardSurfaceLightEffect(Context context, boolean isNeedSurfaceGradient, boolean isNeedScanParticle,
                                      boolean isNeedInputBoxParticle) {
        super(context, 205, 1.0f);
        // The progress value is not used; updateInputBoxElapsed measures wall-clock time from the
        // first tick instead.
        inputBoxController = new ProgressAnimation(0, Integer.MAX_VALUE, progression -> {
            updateInputBoxElapsed(progression);
        });

        // Progress is mapped onto a fixed 3000 ms timeline, and the second callback resets the
        // scan emitter.
        scanController = new ProgressAnimation(350, 3000, progression -> {
            updateScanProgress(progression);
        }, () -> {
            resetScanEmitter();
        });
        this.isNeedSurfaceGradient = isNeedSurfaceGradient;
        EffectLogger.debug(TAG, "[" + TAG + "]  isNeedSurfaceGradient=" + this.isNeedSurfaceGradient + ", isNeedScanParticle:"
                + isNeedScanParticle + ", isNeedInputBoxParticle:" + isNeedInputBoxParticle);
        initEffect();
        setIntensityScale(1.6f);
        if (isNeedScanParticle) {
            //判断是否增加扫描粒子效果
            addScanParticleEmitter();
        }
        if (isNeedInputBoxParticle) {
            //判断是否增加键盘高亮粒子效果
            addInputBoxParticleEmitter();
        }
        // The mask layer is added after both emitters, and initVoiceAmplitudeLight also turns the
        // base layer off.
        if (isNeedSurfaceGradient) {
            //判断是否需要内部渐变
            initVoiceAmplitudeLight(context);
        }
    }

    /**
     * The start time is set on the first tick and is not reset anywhere in this class. If the
     * first tick comes at time T, it sends 0, and a tick 250 ms later sends 250.
     */
    private void updateInputBoxElapsed(float v) {
        if (inputBoxEmitter != null) {
            long currentTime = System.currentTimeMillis();
            if (startTimeMillis == 0) {
                startTimeMillis = currentTime;
            }
            long currentTimeMs = currentTime - startTimeMillis;
            // 设置逝去时间（动态变化）
            inputBoxEmitter.setElapsedTime(currentTimeMs);
        }
    }

    private float dpToPx(float v) {
        final float density = context.getResources().getDisplayMetrics().density;
        return v * density;
    }

    /**
     * The DST_IN paint keeps pixels already drawn only where the shader output has alpha, so the
     * gradient trims the nodes drawn before it. draw confines this to a saved layer.
     */
    private void initVoiceAmplitudeLight(Context context) {
        EffectLogger.info(TAG, "[" + "initVoiceAmplitudeLight" + "]");
        // 首先绘制渐变内容
        voicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        voicePaint.setStyle(Paint.Style.FILL);
        // 关键设置 - 使用 DST_IN 模式进行遮罩
        voicePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        voiceShader = new FluctuateBoardEffect(context);
        voicePaint.setShader(voiceShader);
        addNode(shaderLayer = new SceneNodes.MaskNode(voicePaint));
        setBaseLayerEnabled(false);
    }


    private void updateScanProgress(float progression) {
        if (scanEmitter != null && !isPaused) {
            long totalDuration = 3000; // 固定总时长（毫秒）
            // Progress 0.5 gives 1500 ms. The scan emitter's particle lifetime is 2000 ms.
            long currentTimeMs = (long) (progression * totalDuration);
            scanEmitter.setElapsedTime(currentTimeMs);
        }
    }

    private void resetScanEmitter() {
        if (scanEmitter != null) {
            scanEmitter.reset();
        }
    }


    /**
     * 更新粒子发射位置
     *
     * @param startX  起始X坐标
     * @param startY  起始Y坐标
     */
    private void updateScanPosition(float startX, float startY) {
        if (scanEmitter != null) {
            // The collision point and the emission point are different. With (1080, 300),
            // collisions happen at (1080, 300) and particles are emitted from (540, 150 +
            // emitterOffsetY).
            scanEmitter.setCollisionPosition(startX, startY);  //发射器碰撞位置
            scanEmitter.setPosition(startX / 2, startY / 2 + emitterOffsetY);   //发射器发射位置
        }
    }

    /**
     * The input-box emitter has 80 particles with a 500 ms lifetime and does not start by itself.
     * It moves only through inputBoxController, which is registered under id 4001.
     */
    protected void addInputBoxParticleEmitter() {
        EffectLogger.debug(TAG, "addInputBoxParticleEmitter");

        CircleGradientShader circleGradientShader = new CircleGradientShader(context);
        circleGradientShader.setIntensity(0.9f);

        inputBoxPaint = new Paint();
        //需要设置混合模式
        inputBoxPaint.setBlendMode(BlendMode.OVERLAY);
        PaintHelper.applyGlow(inputBoxPaint, true, 3.0f);

        inputBoxPaint.setShader(circleGradientShader);
        inputBoxEmitter = new ParticleEmitter(inputBoxPaint);
        inputBoxEmitter.setAutoStart(false);
        inputBoxEmitter.setScale(2.0f);
        inputBoxEmitter.setRandomStart(true);
        inputBoxEmitter.setMaxCount(80);
        inputBoxEmitter.setLifetime(500);
        inputBoxEmitter.setSpeed(40.0f);
        inputBoxEmitter.setVelocityMode(ParticleEmitter.VELOCITY_INITIAL);  //速度 Velocity
        inputBoxEmitter.setAngleCenter(2.0f);  //初始角度Center
        inputBoxEmitter.setAngleVariance(2.0f);  //角度范围 Variance
        inputBoxEmitter.setEmitMode(ParticleEmitter.EMIT_MODE_SYMMETRIC);  // 发射模式
        inputBoxEmitter.setSemiAxes(2.0f, 2.0f);  //对称发射模式的x,y轴的值
        inputBoxEmitter.setLooping(true);  //循环

        inputBoxEmitter.setSizeRange(0.5f, 1.0f); // 尺寸

        inputBoxEmitter.setStretchRange(0.5f, 1.0f); // 拉伸
        inputBoxEmitter.setStartColors(0.3f, 0.3f, 0.3f, 1f, 0.7f, 0.7f, 0.7f, 0.0f);  //初始颜色
        inputBoxEmitter.setEndColors(0.3f, 0.3f, 0.3f, 0.0f, 0.7f, 0.7f, 0.7f, 0.0f);  //生命周期结束时的颜色

        addNode(inputBoxEmitter);
        addAnimation(4001, inputBoxController);
    }

    /**
     * 添加录屏扫描粒子发射器
     */
    protected void addScanParticleEmitter() {
        EffectLogger.debug(TAG, "addScanParticleEmitter");
        CircleGradientShader circleGradientShader = new CircleGradientShader(context);
        circleGradientShader.setIntensity(1f);

        scanPaint = new Paint();
        //需要设置混合模式
        scanPaint.setBlendMode(BlendMode.OVERLAY);
        PaintHelper.applyGlow(scanPaint, true, 3.0f);

        scanPaint.setShader(circleGradientShader);
        scanEmitter = new ParticleEmitter(scanPaint);
        scanEmitter.setAutoStart(false);
        scanEmitter.setScale(1f);
        scanEmitter.setRandomStart(false);
        scanEmitter.setMaxCount(120);
        scanEmitter.setLifetime(2000);
        scanEmitter.setSpeed(80);
        scanEmitter.setVelocityMode(ParticleEmitter.VELOCITY_INITIAL);  //速度 Velocity
        scanEmitter.setAngleCenter(1);  //初始角度Center
        scanEmitter.setAngleVariance(0.5f);  //角度范围 Variance
        scanEmitter.setEmitMode(ParticleEmitter.EMIT_MODE_SYMMETRIC);  // 发射模式
        scanEmitter.setSemiAxes(2.0f, 2.0f);  //对称发射模式的x,y轴的值
        scanEmitter.setLooping(true);  //循环

        scanEmitter.setSizeRange(0.5f, 1.0f); // 尺寸

        scanEmitter.setStretchRange(0.5f, 1.0f); // 拉伸
        scanEmitter.setStartColors(1f, 1f, 1f, 1f, 0f, 0f, 0f, 0f);  //初始颜色
        scanEmitter.setEndColors(1f, 1f, 1f, 1f, 0f, 0f, 0f, 0f);  //生命周期结束时的颜色

        addNode(scanEmitter);
        addAnimation(4003, scanController);
    }

    @Override
    public void draw(Canvas canvas) {
        if (shaderLayer != null) {
            // The layer matches the mask node's size, so the DST_IN mask affects only what is
            // drawn inside this layer and not the canvas behind it.
            canvas.saveLayer(0, 0, shaderLayer.getWidth(), shaderLayer.getHeight(), null);
        }

        super.draw(canvas);

        if (shaderLayer != null) {
            // This restore matches the saveLayer above; both run under the same null check, so the
            // save and restore counts stay equal.
            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!isNeedSurfaceGradient) {
            // The top padding takes up the extra height, but only once h reaches baseHeight. For
            // example, baseHeight 600 and h 900 give paddingTop 300.
            if (h > 0 && baseHeight >= 0 && h >= baseHeight) {
                paddingTop = (h - baseHeight);
            }
        }
        EffectLogger.debug(TAG, "[onSizeChanged] w:" + w + ", h:" + h + ", oldw:" + oldw + ", oldh:" + oldh + ", Padding: ["
                + paddingLeft + ", " + paddingTop + ", " + paddingRight + ", " + paddingBottom + "], mIsExpandKeyboardView:" + isExpandKeyboardView
                + ", mKeyBoardSurfaceType:" + keyboardSurfaceType);
        // Both the mask node and the shader are sized to the area inside the padding.
        surfaceWidth = w - paddingLeft - paddingRight;
        surfaceHeight = h - paddingTop - paddingBottom;

        if (shaderLayer != null) {
            shaderLayer.setSize(surfaceWidth, surfaceHeight);
            shaderLayer.setOffset(0, 0);
        }

        if (voiceShader != null) {
            voiceShader.setSize(surfaceWidth, surfaceHeight);

            // {1, 0, 0, 0} is used when no colors were set. This class never assigns colorArray
            // anywhere else.
            if (colorArray == null) {
                colorArray = new float[]{1f, 0f, 0f, 0f};
            }

            voiceShader.setColors(colorArray);
            voiceShader.setSpeed(particleSpeed);
            voiceShader.setParticleSize(particleSize);

            if (keyboardSurfaceType == 3000
                    || keyboardSurfaceType == 3001) {

                voiceShader.setMode(1);

                if (isExpandKeyboardView) {
                    // A channel at zero makes all three fall back to the default hue, saturation
                    // and brightness values.
                    if (colorRed > 0f && colorGreen > 0f && colorBlue > 0f) {
                        voiceShader.setColor(colorRed, colorGreen, colorBlue);
                    } else {
                        //默认值
                        voiceShader.setColor(defaultHue, defaultSaturation, defaultBrightness);
                    }

                    // 根据不同类型差异化配置调用粒子方法
                    if (keyboardSurfaceType == 3001) {
                        // Type 3001 uses the hybrid wave with a fixed 0.5 factor; type 3000 uses
                        // the plain wave.
                        voiceShader.updateHybridWave(surfaceHeight, particleSpeed, particleSize, 0.5f);
                    } else {
                        voiceShader.updateWave(surfaceHeight, particleSpeed, particleSize);
                    }
                } else {
                    if (colorRed > 0f) {
                        voiceShader.setLevel(colorRed);
                    } else {
                        voiceShader.setLevel(defaultHue);
                    }
                    voiceShader.updateLine(particleSpeed, particleSize);
                }

            } else if (keyboardSurfaceType == 1000) {

                voiceShader.setMode(0);

                // Without a positive amplitude, the level is 1.0 in both expanded and collapsed
                // states.
                if (amplitudeLevel > 0f) {
                    voiceShader.setLevel(amplitudeLevel);
                } else {
                    if (isExpandKeyboardView) { // 音量高度
                        voiceShader.setLevel(1.0f);
                    } else { // 音量宽度
                        voiceShader.setLevel(1.0f);
                    }
                }
                voiceShader.updateLine(particleSpeed, particleSize);
            }
        }

        // The emit height is fixed at 300 whatever the surface height; only the x position follows
        // the surface width.
        float emitPointY = 300.0f;
        updateScanPosition(surfaceWidth, emitPointY);
    }

}
