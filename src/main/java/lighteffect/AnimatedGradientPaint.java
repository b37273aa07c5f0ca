/*
 * A layer whose paint draws a BackgroundDiffusionEffect shader with DST_IN blending, so it masks
 * content already drawn by the shader's alpha. The public setters forward straight to shader
 * parameters, under names that differ from the shader calls they make. startAnimation registers
 * four EffectAnimation tracks under id 1003 on the given scene. Two of them move the width and
 * height scale from 0 to 0.5 and then from 0.5 to 1.0. The other two grow the inner gradient width
 * from minRadius to midRadius and then to maxRadius.
 */
package lighteffect;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;
import android.view.animation.PathInterpolator;

import anim.EffectAnimation;

import render.EffectRenderer;

import scene.EffectScene;

import app.effect.shader.BackgroundDiffusionEffect;

public class AnimatedGradientPaint extends EffectRenderer.Layer {

    /**
     * Min and mid are equal, so the first radius track holds 200 throughout; the later track goes
     * from 200 to 400, giving 300 at progress 0.5.
     */
    private float minRadius = 200, midRadius = 200, maxRadius = 400;
    private final BackgroundDiffusionEffect shader;

    public AnimatedGradientPaint(Context context) {
        super(new Paint());
        shader = new BackgroundDiffusionEffect(context);
        // Fully opaque black, so the mask keeps destination pixels wherever the shader's output
        // has full alpha.
        shader.setColorArgb(0xFF000000);
        paint.setShader(shader);
        paint.setBlendMode(BlendMode.DST_IN);
    }

    public void setSpan(float x, float y) {
        shader.setDiffusionSize(x, y);
    }

    public void setScale(float scale) {
        shader.setDiffusionHeightScale(scale);
    }

    /**
     * Drives the shader's width scale, not an angle.
     */
    public void setAngle(float angle) {
        shader.setDiffusionWidthScale(angle);
    }

    public void setPivot(float x, float y) {
        shader.setDiffusionPos(x, y);
    }

    private void setRadius(float radius) {
        shader.setDiffusionInGradientWidth(radius);
    }

    public void setProgress(float progress) {
        shader.setOuterAlpha(progress);
    }

    public void setColor(int color) {
        shader.setEffectType(color);
    }

    /**
     * The listener is called only when the third track ends, and a null listener is allowed.
     */
    public void startAnimation(EffectScene ui, EffectAnimation.EndListener listener) {
        PathInterpolator pathInterpolator1 = new PathInterpolator(0.78f, 0.00f, 0.92f, 0.47f);
        ui.addAnimation(1003, new EffectAnimation(0, 500, pathInterpolator1, new EffectAnimation.UpdateListener() {
            @Override
            public void onUpdate(float progress) {
                setAngle(progress * 0.5f);
                setScale(progress * 0.5f);
            }
        }));

        PathInterpolator pathInterpolator2 = new PathInterpolator(0.44f, 0.00f, 0.76f, 0.00f);
        ui.addAnimation(1003, new EffectAnimation(0, 250, pathInterpolator2, new EffectAnimation.UpdateListener() {
            @Override
            public void onUpdate(float progress) {
                float step = midRadius - minRadius;
                setRadius(minRadius + (step * progress));
            }
        }));

        PathInterpolator pathInterpolator3 = new PathInterpolator(0.07f, 0.14f, 0.25f, 1.00f);
        ui.addAnimation(1003, new EffectAnimation(500, 750, pathInterpolator3, null, new EffectAnimation.UpdateListener() {
            @Override
            public void onUpdate(float progress) {
                // At progress 0 this track writes nothing, so it does not overwrite the scales set
                // by the first track. Afterwards it maps 0..1 onto 0.5..1.0, e.g. 0.4 gives 0.7.
                if (progress > 0) {
                    setAngle(0.5f * progress + 0.5f);
                    setScale(0.5f * progress + 0.5f);
                }
            }
        }, new EffectAnimation.EndListener() {
            @Override
            public void onEnd() {
                if (listener != null) {
                    listener.onEnd();
                }
            }
        }));

        PathInterpolator pathInterpolator4 = new PathInterpolator(0.51f, 0.33f, 0.74f, 0.87f);
        ui.addAnimation(1003, new EffectAnimation(250, 250, pathInterpolator4, new EffectAnimation.UpdateListener() {
            @Override
            public void onUpdate(float progress) {
                // Skips progress 0 and then maps 0..1 onto midRadius..maxRadius, e.g. 0.25 gives
                // 250.
                if (progress > 0) {
                    float step = maxRadius - midRadius;
                    setRadius(midRadius + (step * progress));
                }
            }
        }));
    }
}
