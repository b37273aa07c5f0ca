/*
 * Runs each light effect the way a host would and checks the shader uniforms it leaves behind. A
 * test sizes an effect with setSize, may start an animation id and step it with doFrame
 * milliseconds, and then draws it onto a PaintLog. Shaders are picked out of the recorded paints
 * by class, and their uniforms are read back through ShadowUniformShader, which the Config
 * annotation puts in place of RuntimeShader. The smear test instead builds an Activity, dispatches
 * touch events and runs the main looper.
 */
package com.vivo.systemlighteffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.systemlighteffect.blendshape.BlendShapeGradientEffect;
import com.vivo.systemlighteffect.edgelight.AmbientEdgeHLEffect;
import com.vivo.systemlighteffect.edgelight.TrailFlowInnerGlowEffect;
import com.vivo.systemlighteffect.edgelight.outergrow.ArcOuterGrowEffect;
import com.vivo.systemlighteffect.edgelight.outergrow.FullFlowOuterGrowEffect;
import com.vivo.systemlighteffect.edgelight.outergrow.FullRandomFlowOuterGrowEffect;
import com.vivo.systemlighteffect.edgelight.outergrow.TrailFlowOuterGrowEffect;
import com.vivo.systemlighteffect.panellight.LensSurfaceLightEffect;
import com.vivo.systemlighteffect.smear.CircleToSearchView;
import com.vivo.systemlighteffect.smear.SmearView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.effect.shader.ArcEdgeHighlightEffect;
import app.effect.shader.ArcMaskEffect;
import app.effect.shader.BackgroundDiffusionEffect;
import app.effect.shader.BaseColorPlateEffect;
import app.effect.shader.FlowFullEffect;
import app.effect.shader.FlowFullRandomShader;
import app.effect.shader.FlowTrial2Shader;
import app.effect.shader.FlowTrialColorEffect;
import app.effect.shader.FlowTrialHighlightShader;
import app.effect.shader.GradientAlphaEffect;

/**
 * The light effects as a host runs them: lay out over a view, start an animation group, step
 * frames, draw onto a canvas. Checks the uniforms each drawn shader carries (the AGSL programs
 * declare them; native drawing is not available on every host, so pixels are not read).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUniformShader.class)
public class LightEffectsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Scales dp lengths into pixels, such as the 1.6 dp stroke in the edge-light test.
     */
    private final float density = context.getResources().getDisplayMetrics().density;

    /** A canvas that remembers the paints drawn with. */
    private static class PaintLog extends Canvas {
        /**
         * Holds every paint given to drawRect, drawPath or drawVertices, in call order; shader()
         * returns the first match, so order decides which one a test sees.
         */
        final List<Paint> paints = new ArrayList<>();
        /**
         * Holds one vertex array per drawVertices call; the trail test reads each one as inner and
         * outer x,y pairs.
         */
        final List<float[]> strips = new ArrayList<>();

        PaintLog() {
            // The bitmap gives the passed-on draw calls a target, and it is larger than any effect
            // size used here (at most 1000x800).
            super(Bitmap.createBitmap(1200, 1000, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            paints.add(paint);
            super.drawRect(left, top, right, bottom, paint);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            paints.add(paint);
            super.drawPath(path, paint);
        }

        @Override
        public void drawVertices(VertexMode mode, int vertexCount, float[] verts, int vertOffset,
                                 float[] texs, int texOffset, int[] colors, int colorOffset,
                                 short[] indices, int indexOffset, int indexCount, Paint paint) {
            // Only records the call; it is not passed on to the canvas, so strips put no pixels in
            // the bitmap.
            paints.add(paint);
            strips.add(verts);
        }

        <T extends Shader> T shader(Class<T> type) {
            // Returns the shader of the first paint that matches the class, or null if none does;
            // the lens test relies on that null.
            for (Paint p : paints) {
                if (type.isInstance(p.getShader())) return type.cast(p.getShader());
            }
            return null;
        }
    }

    /**
     * Gives the last value set for the uniform on this shader, or null if it was never set.
     */
    private static float[] uniform(Shader shader, String name) {
        ShadowUniformShader s = Shadow.extract(shader);
        return s.get(name);
    }

    /**
     * A fresh log per call means each result holds one draw's paints only. Tests keep a shader
     * from one draw and read it after later frames, so they expect the effect to update that same
     * shader instance.
     */
    private static PaintLog drawn(com.vivo.systemlighteffect.base.BaseLightEffect effect) {
        PaintLog canvas = new PaintLog();
        effect.draw(canvas);
        return canvas;
    }

    @Test
    public void edgeLightCentresItsArcAndFillsItsBandFromTheColourPlate() {
        AmbientEdgeHLEffect effect = new AmbientEdgeHLEffect(context);
        effect.setSize(300, 200, 0, 0);
        PaintLog canvas = drawn(effect);

        ArcEdgeHighlightEffect arc = canvas.shader(ArcEdgeHighlightEffect.class);
        assertNotNull(arc);
        // The centre is half of 300x200.
        assertArrayEquals(new float[]{150f, 100f}, uniform(arc, "uCenter"), 1e-4f);
        // The radius is half the height less the 1.6 dp stroke; at density 1 that is (200 - 1.6) /
        // 2 = 99.2.
        assertEquals((200 - 1.6f * density) / 2f, uniform(arc, "uRadius")[0], 1e-4f);
        assertEquals(45f, uniform(arc, "uStartAngle")[0], 1e-4f);
        assertEquals(180f, uniform(arc, "uSweepAngle")[0], 1e-4f);

        BaseColorPlateEffect plate = canvas.shader(BaseColorPlateEffect.class);
        assertNotNull(plate);
        assertEquals(8f, uniform(plate, "uActualBallNum")[0], 0f);
        // Each ball is an x,y,radius triple: the position must lie within the 300x200 plate and
        // the radius must be positive.
        float[] balls = uniform(plate, "uBallPosAndR");
        for (int i = 0; i < 8; i++) {
            assertTrue(balls[i * 3] >= 0 && balls[i * 3] <= 300);
            assertTrue(balls[i * 3 + 1] >= 0 && balls[i * 3 + 1] <= 200);
            assertTrue(balls[i * 3 + 2] > 0);
        }
    }

    @Test
    public void outerGlowFadesInThenOutAndStops() {
        FullFlowOuterGrowEffect effect = new FullFlowOuterGrowEffect(context);
        // An array, so the lambda can write to it.
        boolean[] stopped = {false};
        effect.setOnStopListener(() -> stopped[0] = true);
        effect.setSize(400, 300, 0, 0);
        FlowFullEffect glow = drawn(effect).shader(FlowFullEffect.class);
        assertNotNull(glow);
        assertEquals(0f, uniform(glow, "uAlpha")[0], 1e-6f);

        effect.startAnimation(1001);
        // 175 ms gives 50/255, half of the 100/255 peak, so the linear fade-in reaches the peak at
        // 350 ms. The further 275 ms checks that it holds there.
        effect.doFrame(175);
        assertEquals(100f * 0.5f / 255f, uniform(glow, "uAlpha")[0], 1e-5f);
        effect.doFrame(175);
        effect.doFrame(100);
        assertEquals(100f / 255f, uniform(glow, "uAlpha")[0], 1e-5f);
        assertTrue(effect.isShowing());

        // Id 1002 fades out from 100/255 over 1000 ms, so 500 ms gives 50/255.
        effect.startAnimation(1002);
        effect.doFrame(500);
        assertEquals(50f / 255f, uniform(glow, "uAlpha")[0], 1e-5f);
        effect.doFrame(500);
        assertEquals(0f, uniform(glow, "uAlpha")[0], 1e-6f);
        assertTrue(stopped[0]);
        assertFalse(effect.isShowing());
        // After stopping, doFrame returns false: no further frames are asked for.
        assertFalse(effect.doFrame(16));
    }

    @Test
    public void trailGlowBandsTheOutlineAndFlowsAlongIt() {
        TrailFlowOuterGrowEffect effect = new TrailFlowOuterGrowEffect(context);
        effect.setSize(400, 300, 0, 0);
        effect.startAnimation(2001);
        effect.doFrame(250);
        PaintLog canvas = drawn(effect);
        FlowTrial2Shader trail = canvas.shader(FlowTrial2Shader.class);
        FlowTrialHighlightShader dash = canvas.shader(FlowTrialHighlightShader.class);
        // After 250 ms of 2001 both shaders are at half alpha, and the dash sits at position 0.05.
        assertEquals(0.5f, uniform(trail, "uAlpha")[0], 1e-6f);
        assertEquals(0.5f, uniform(dash, "uAlpha")[0], 1e-6f);
        assertEquals(0.05f, uniform(dash, "uPos")[0], 1e-6f);
        assertEquals(1.4f, uniform(dash, "uHdrRatio")[0], 1e-6f);
        // 1200 px of trail over an outline a little under 1400 px long.
        float length = uniform(trail, "uLength")[0];
        // These bounds put the outline between 1300 and 1400 px; each would be 1400 for the bare
        // 400x300 rectangle.
        assertTrue(length > 1200f / 1400f && length < 1200f / 1300f);

        // The band runs from 1 px inside the outline to 47 px outside it.
        assertEquals(2, canvas.strips.size());
        float[] strip = canvas.strips.get(0);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minInnerX = Float.MAX_VALUE;
        // Stride 4: the inner point's x,y and then the outer point's x,y. Inner x values stay at 1
        // or more, while outer x values reach -47 on the left and 447 = 400 + 47 on the right.
        for (int i = 0; i < strip.length; i += 4) {
            minInnerX = Math.min(minInnerX, strip[i]);
            minX = Math.min(minX, strip[i + 2]);
            maxX = Math.max(maxX, strip[i + 2]);
        }
        assertEquals(1f, minInnerX, 0.05f);
        assertEquals(-47f, minX, 0.05f);
        assertEquals(447f, maxX, 0.05f);

        // 2001 is stopped before 2002 starts. After 250 ms of 2002 the alpha is already 0 and the
        // draw issues no paint at all.
        effect.stopAnimation(2001);
        effect.startAnimation(2002);
        effect.doFrame(250);
        assertEquals(0f, uniform(trail, "uAlpha")[0], 1e-6f);
        assertTrue(drawn(effect).paints.isEmpty());
    }

    @Test
    public void arcGlowPointsAlongTheArcBisectorAndFollowsTheViewWidth() {
        ArcOuterGrowEffect effect = new ArcOuterGrowEffect(context);
        effect.setSize(300, 200, 0, 0);
        ArcMaskEffect arc = drawn(effect).shader(ArcMaskEffect.class);
        // 136° plus a 340° sweep: the bisector is at 306°, the half angle 170°.
        double bisector = Math.toRadians(306);
        // The y component is negated, which matches screen y growing downward.
        assertArrayEquals(new float[]{(float) Math.cos(bisector), (float) -Math.sin(bisector)},
                uniform(arc, "uDir"), 1e-5f);
        assertEquals(170f, uniform(arc, "uHalfAngle")[0], 1e-5f);
        // The centre is at (250, 200), and the radius is half of the 300 px width.
        assertArrayEquals(new float[]{250f, 200f}, uniform(arc, "uCenter"), 1e-5f);
        assertEquals(150f, uniform(arc, "uRadius")[0], 1e-5f);
        // The alpha is 0.3 before any animation starts.
        assertEquals(0.3f, uniform(arc, "uAlpha")[0], 1e-6f);
    }

    @Test
    public void innerGlowDrawsNothingUntilItFadesInThenFlowsAlongTheOutline() {
        TrailFlowInnerGlowEffect effect = new TrailFlowInnerGlowEffect(context);
        effect.setSize(1000, 800, 0, 0);
        // Before an animation starts, the draw issues no paint.
        assertTrue(drawn(effect).paints.isEmpty());

        effect.startAnimation(1001);
        effect.doFrame(150);
        PaintLog canvas = drawn(effect);
        FlowTrialColorEffect band = canvas.shader(FlowTrialColorEffect.class);
        assertNotNull(band);
        // Alpha is 0.3 at 150 ms and 0.6 by 450 ms.
        assertEquals(0.3f, uniform(band, "uAlpha")[0], 1e-5f);
        effect.doFrame(300);
        assertEquals(0.6f, uniform(band, "uAlpha")[0], 1e-5f);
        assertEquals(1.4f, uniform(band, "uHdrRatio")[0], 1e-6f);
        // 1200 px of band over an outline a little under 3600 px long.
        float length = uniform(band, "uLength")[0];
        // Here the outline is between 3400 and 3600 px; the bare 1000x800 rectangle would measure
        // 3600.
        assertTrue(length > 1200f / 3600f && length < 1200f / 3400f);

        // 2001 starts while 1001 is still running; after 1000 ms of it the band sits at position
        // 0.2.
        effect.startAnimation(2001);
        effect.doFrame(1000);
        assertEquals(0.2f, uniform(band, "uPos")[0], 1e-5f);
    }

    @Test
    public void blendShapeOpensFromDimmedToFullOverItsSteps() {
        BlendShapeGradientEffect effect = new BlendShapeGradientEffect(context);
        effect.setSize(400, 300, 0, 0);
        BackgroundDiffusionEffect mask = drawn(effect).shader(BackgroundDiffusionEffect.class);
        assertNotNull(mask);
        // Before starting, both scales are 0, the size is the whole view and the position is its
        // centre.
        assertEquals(0f, uniform(mask, "uDiffusionWidthScale")[0], 0f);
        assertEquals(0f, uniform(mask, "uDiffusionHeightScale")[0], 0f);
        assertArrayEquals(new float[]{400f, 300f}, uniform(mask, "uDiffusionSize"), 0f);
        assertArrayEquals(new float[]{200f, 150f}, uniform(mask, "uDiffusionPos"), 0f);

        effect.startAnimation(1003);
        effect.doFrame(500);
        // Halfway through, the width scale is 0.5 and the inner gradient is as wide as the 400 px
        // view.
        assertEquals(0.5f, uniform(mask, "uDiffusionWidthScale")[0], 1e-4f);
        assertEquals(400f, uniform(mask, "uDiffusionInGradientWidth")[0], 1e-3f);
        // Fifteen steps of 50 ms add 750 ms, 1250 ms in all. By then both scales are 1 and doFrame
        // returns false.
        for (int t = 0; t < 750; t += 50) {
            effect.doFrame(50);
        }
        assertEquals(1f, uniform(mask, "uDiffusionWidthScale")[0], 1e-4f);
        assertEquals(1f, uniform(mask, "uDiffusionHeightScale")[0], 1e-4f);
        assertFalse(effect.doFrame(16));
    }

    @Test
    public void lensIsShapedOnLayoutAndDrawnInsideTheOutline() {
        LensSurfaceLightEffect effect = new LensSurfaceLightEffect(context);
        // Before setSize, no lens shader is drawn.
        assertNull(drawn(effect).shader(GradientAlphaEffect.class));
        effect.setSize(400, 300, 0, 0);
        PaintLog canvas = drawn(effect);
        GradientAlphaEffect lens = canvas.shader(GradientAlphaEffect.class);
        assertNotNull(lens);
        assertEquals(0f, uniform(lens, "uAlpha")[0], 0f);
        // The lens is drawn at alpha 0, with no colour plate behind it.
        assertNull(canvas.shader(BaseColorPlateEffect.class));
    }

    @Test
    public void smearPicksTheMarkedBoxThenShowsItsResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty attribute set means the view takes its defaults. Child 0 is the result view,
        // and it stays hidden until a mark has been made.
        CircleToSearchView view = new CircleToSearchView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(view);
        SmearView smear = view.getmSmearView();
        View result = view.getChildAt(0);
        assertEquals(View.GONE, result.getVisibility());

        // A tap is no mark: nothing is picked.
        smear.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        smear.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 51, 51, 0));
        assertTrue(smear.getSmearRectF().isEmpty());

        smear.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 120, 0));
        smear.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 220, 140, 0));
        smear.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 260, 0));
        smear.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 90, 230, 0));
        // The rect is the bounding box of all four touch points: the smallest x is 90 (from the up
        // event), the smallest y 120, the largest x 220 and the largest y 260.
        assertEquals(new RectF(90, 120, 220, 260), smear.getSmearRectF());

        // After 1100 ms on the main looper the smear is gone and the result is showing.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, smear.getVisibility());
        assertEquals(View.VISIBLE, result.getVisibility());
    }

    @Test
    public void colourPlateDimsWithItsDarkBallsAndLightsUpForGames() {
        BaseColorPlateEffect plate = new BaseColorPlateEffect(context, 201, 1f);
        plate.setPlateSize(400, 300);
        // With all eight balls lit, the brightness is 1.
        assertEquals(1f, uniform(plate, "uBrightness")[0], 1e-6f);
        for (int i = 0; i < 4; i++) {
            plate.setBallEnabled(i, false);
        }
        // Half the balls dark: brightness halfway between half and full.
        assertEquals(0.75f, uniform(plate, "uBrightness")[0], 1e-6f);
        // The mode scales the dimmed brightness by 1.1 × 0.8 and the saturation by 1.2 × 0.85.
        plate.setPlateMode(true, true, 1);
        assertEquals(1.1f * 0.8f * 0.75f, uniform(plate, "uBrightness")[0], 1e-6f);
        assertEquals(1.2f * 0.85f, uniform(plate, "uSaturation")[0], 1e-6f);

        plate.refreshPlate();
        float[] balls = uniform(plate, "uBallPosAndR");
        // After a refresh, only the four disabled balls have radius 0.
        for (int i = 0; i < 8; i++) {
            assertEquals(i < 4, balls[i * 3 + 2] == 0f);
        }
        plate.setPlateFlag(true, 5);
        // The shadow stores a copy on each set, so balls still holds the values from before the
        // next refresh. The flagged ball 5 must keep its x.
        float pinnedX = balls[5 * 3];
        plate.refreshPlate();
        assertEquals(pinnedX, uniform(plate, "uBallPosAndR")[5 * 3], 0f);
    }

    @Test
    public void randomFlowWaitsBetweenWavesAndSweepsEachAcrossItsLength() {
        FlowFullRandomShader flow = new FlowFullRandomShader(context);
        flow.update(16);
        assertEquals(1f, uniform(flow, "uActive")[0], 0f);
        float total = uniform(flow, "uWaveLength0")[0] + uniform(flow, "uWaveLength1")[0]
                + uniform(flow, "uWaveLength2")[0];
        // The wave runs for 5000 ms per unit of total length.
        float duration = 5000f * total;
        // The wave starts at 0.3 and ends at 0.8 + total, so one 16 ms step moves it (0.8 + total
        // - 0.3) × 16 / duration.
        assertEquals(0.3f + (0.8f + total - 0.3f) * 16f / duration, uniform(flow, "uWavePos")[0], 1e-5f);

        int steps = 1;
        // The count includes the first update and the one that sets uActive to 0.
        while (uniform(flow, "uActive")[0] == 1f) {
            flow.update(16);
            steps++;
        }
        assertEquals(0.8f + total, uniform(flow, "uWavePos")[0], 1e-5f);
        assertEquals((int) Math.ceil(duration / 16f) + 1, steps);
        // 600 ms of waiting: 38 steps bring it below zero, the 39th starts the next wave.
        for (int i = 0; i < 38; i++) {
            flow.update(16);
        }
        assertEquals(0f, uniform(flow, "uActive")[0], 0f);
        flow.update(16);
        assertEquals(1f, uniform(flow, "uActive")[0], 0f);
    }

    @Test
    public void randomFlowGlowFadesInWithMovingWavesAndFadesOutWithTheWavesHeld() {
        FullRandomFlowOuterGrowEffect effect = new FullRandomFlowOuterGrowEffect(context);
        effect.setSize(400, 300, 0, 0);
        FlowFullRandomShader flow = drawn(effect).shader(FlowFullRandomShader.class);
        assertNotNull(flow);
        assertEquals(0f, uniform(flow, "uAlpha")[0], 0f);

        effect.startAnimation(1001);
        // At 250 ms of the fade-in, alpha is 0.5, and by 650 ms it is 1 while the waves keep
        // moving.
        effect.doFrame(250);
        assertEquals(0.5f, uniform(flow, "uAlpha")[0], 1e-6f);
        float wave = uniform(flow, "uWavePos")[0];
        effect.doFrame(400);
        assertEquals(1f, uniform(flow, "uAlpha")[0], 0f);
        assertNotEquals(wave, uniform(flow, "uWavePos")[0], 0f);

        effect.stopAnimation(1001);
        effect.startAnimation(1002);
        // During the fade-out of 1002 the wave position stays where 1001 left it, while alpha
        // drops to 0.5 at 250 ms and to 0 by 650 ms.
        float held = uniform(flow, "uWavePos")[0];
        effect.doFrame(250);
        assertEquals(0.5f, uniform(flow, "uAlpha")[0], 1e-6f);
        assertEquals(held, uniform(flow, "uWavePos")[0], 0f);
        effect.doFrame(400);
        assertEquals(0f, uniform(flow, "uAlpha")[0], 0f);
    }
}
