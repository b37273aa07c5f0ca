/*
 * Pools float ValueAnimators that run from 0 to 1, keyed by duration in milliseconds, and plays
 * them together in one AnimatorSet. obtainAnimator first reuses an animator already handed out for
 * that duration whose start delay and interpolator instance match, then one from the cache, and
 * only then creates one, recording it in both maps. playAnimatorsWithListener adds every animator
 * still in the running map to the caller's list and starts them together; when the set ends it
 * strips their listeners and drops them from the running map, leaving them cached for the next
 * obtain. Callers obtain animators, attach their listeners, then play.
 */
package com.torviria.widget.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import app.spring.AnimatorSpec;

import com.torviria.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动画总管理
 * */
public class SearchAnimManager {

    /**
     * Tag passed to LogUtils on every debug line; each log call is skipped unless LogUtils.isDebug
     * is true.
     */
    private final String tag = "vsearchview_ex_6.1.0.19_VSearchAnimManager";

    /**
     * Cubic Bézier curves from (0,0) to (1,1) with control points (x1, y1, x2, y2). They are
     * shared static instances because obtainAnimator matches interpolators by reference, so a new
     * PathInterpolator built from the same points would not reuse a pooled animator.
     */
    static final Interpolator emphasizeInterpolator = new PathInterpolator(0.28F, 0.4F, 0.2F, 1.0F);

    static final Interpolator decelerateInterpolator = new PathInterpolator(0.2F, 0.15F, 0.0F, 1.0F);

    static final Interpolator easeInterpolator = new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F);

    static final Interpolator easeInOutInterpolator = new PathInterpolator(0.33F, 0F, 0.67F, 1F);

    /**
     * Keyed by duration in ms. The cache keeps every animator ever created and never removes any.
     * The running map holds those handed out and not yet released by the play that took them.
     */
    private Map<Long, List<ValueAnimator>> cachedAnimators = new HashMap<>();
    private Map<Long, List<ValueAnimator>> runningAnimators = new HashMap<>();

    /**
     * Public, static and not final, so assigning either changes the value every user in the
     * process reads.
     */
    public static int durationShort = 100;

    public static int durationLong = 200;

    private ValueAnimator enterAnimator;
    private ValueAnimator exitAnimator;

    private ValueAnimator fadeInAnimator;
    private ValueAnimator fadeOutAnimator;
    private ValueAnimator resizeAnimator;
    private ValueAnimator moveAnimator;

    /**
     * 将新的插值器动画放到缓存中
     * */
    private void cacheAnimator(long duration, ValueAnimator animator) {
        // Get-or-create: a missing key yields a fresh list that the put then stores, while for an
        // existing list the put stores the same list again. Nothing is ever removed, so the cache
        // grows by one for each animator obtainAnimator had to create.
        List<ValueAnimator> valueAnimatorList = cachedAnimators.get(duration);
        if(valueAnimatorList == null) {
            valueAnimatorList = new ArrayList<>();
        }
        valueAnimatorList.add(animator);
        cachedAnimators.put(duration, valueAnimatorList);
    }

    /**
     * 将新的插值器动画放到运行中
     * */
    private void trackRunningAnimator(long duration, ValueAnimator animator) {
        // Same get-or-create pattern for the running map; a list that later empties out keeps its
        // key.
        List<ValueAnimator> valueAnimatorList = runningAnimators.get(duration);
        if(valueAnimatorList == null) {
            valueAnimatorList = new ArrayList<>();
        }
        valueAnimatorList.add(animator);
        runningAnimators.put(duration, valueAnimatorList);
    }

    /**
     * Strips update and lifecycle listeners from the given animators, then removes them from the
     * running map. Cached entries keep the stripped animators for later reuse.
     */
    private void releaseAnimators(List<Animator> valueAnimatorList) {
        // 清空执行中的动画
        for (Animator valueAnimator : valueAnimatorList) {
            // Update listeners exist only on ValueAnimator, so other Animator types, such as a
            // nested AnimatorSet, only lose their lifecycle listeners.
            if(valueAnimator instanceof ValueAnimator){
                ((ValueAnimator) valueAnimator).removeAllUpdateListeners();
            }
            valueAnimator.removeAllListeners();
        }
        // The released list mixes durations, so it is removed from every per-duration list;
        // removeAll drops each occurrence it finds.
        for (List<ValueAnimator> runningList : runningAnimators.values()) {
            runningList.removeAll(valueAnimatorList);
        }
    }

    private boolean hasRunningAnimator() {
        if (runningAnimators == null || runningAnimators.isEmpty()) return false;
        Collection<List<ValueAnimator>> values = runningAnimators.values();
        for (List<ValueAnimator> valueAnimatorList : values){
            if(valueAnimatorList != null && !valueAnimatorList.isEmpty()){
                for (ValueAnimator animator : valueAnimatorList){
                    // isStarted is true from start() until the animator ends, including any start
                    // delay, so an animator obtained but not yet played does not count.
                    if(animator.isStarted()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取动画：优先复用执行中或缓存中的动画，否则新建
     * */
    public ValueAnimator obtainAnimator(long duration, long startDelay, TimeInterpolator interpolator) {
        if(LogUtils.isDebug) LogUtils.debug(tag, "checkExecuteAnim duration=" + duration + ",startDelay=" + startDelay + ",interpolator=" + interpolator);
        // Worked example: two calls to obtainAnimator(200, 0, easeInterpolator) before any play
        // both return the same animator, the first creating it and the second finding it here, so
        // their update listeners share one animation. After a play ends and releases it, a third
        // such call finds it in the cache and tracks it as running again.
        List<ValueAnimator> executeAnimatorList = runningAnimators.get(duration);
        if(executeAnimatorList != null && !executeAnimatorList.isEmpty()){
            // 如果找到，则直接返回
            for (ValueAnimator valueAnimator : executeAnimatorList) {
                if(LogUtils.isDebug) LogUtils.debug(tag, "executeAnimatorList duration=" + valueAnimator.getStartDelay() + ",interpolator=" + valueAnimator.getInterpolator());
                // The delay must be equal and the interpolator must be the identical object; an
                // equivalent but separate interpolator does not match.
                if(startDelay == valueAnimator.getStartDelay() && interpolator == valueAnimator.getInterpolator()){
                    return valueAnimator;
                }
            }
        }

        List<ValueAnimator> cachesAnimatorList = cachedAnimators.get(duration);
        if(cachesAnimatorList != null && !cachesAnimatorList.isEmpty()){
            for (ValueAnimator valueAnimator : cachesAnimatorList) {
                if(LogUtils.isDebug) LogUtils.debug(tag, "cachesAnimatorList duration=" + valueAnimator.getStartDelay() + ",interpolator=" + valueAnimator.getInterpolator());
                // 如果找到，则加入到执行队列中，并返回
                if(startDelay == valueAnimator.getStartDelay() && interpolator == valueAnimator.getInterpolator()){
                    trackRunningAnimator(duration, valueAnimator);
                    return valueAnimator;
                }
            }
        }

        // 如果缓存和执行中都找不到，则直接重新创建一个新的 ValueAnimator
        if(LogUtils.isDebug) LogUtils.debug(tag, "checkExecuteAnim create new  ValueAnimator");
        // Values run from 0 to 1, so callers read the animated fraction in their update listeners
        // and map it to their own range.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f,1f);
        valueAnimator.setDuration(duration);
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setInterpolator(interpolator);
        // Recorded in both maps: the cache allows reuse after release, and the running map makes
        // the next play include it.
        cacheAnimator(duration, valueAnimator);
        trackRunningAnimator(duration, valueAnimator);
        return valueAnimator;
    }

    /**
     * 获取无延迟的动画
     * */
    public ValueAnimator obtainAnimatorWithoutDelay(long duration, TimeInterpolator interpolator) {
        return obtainAnimator(duration, 0, interpolator);
    }

    /**
     * 获取模式动画实例对象
     * */
    public AnimatorSpec getShowSpring(){
        // Created lazily on the first call and then shared; the show and hide specs use the same
        // constructor arguments and differ only in value threshold, 1e-7 here and 0 for hide.
        if (showSpring == null) {
            showSpring = new AnimatorSpec(0f, 1f, 0.5f, 0f, 1);
            showSpring.setValueThreshold(1e-7f);
        }
        return showSpring;
    }

    private AnimatorSpec showSpring;

    /**
     * 获取模式动画实例对象
     * */
    public AnimatorSpec getHideSpring(){
        if (hideSpring == null) {
            hideSpring = new AnimatorSpec(0f, 1f, 0.5f, 0f, 1);
            hideSpring.setValueThreshold(0);
        }
        return hideSpring;
    }

    private AnimatorSpec hideSpring;

    /**
     * True if any of the six dedicated animator fields is non-null and started, or if any animator
     * in the running map is started.
     */
    public boolean isAnimating(){
        if(enterAnimator != null && enterAnimator.isStarted()) return true;

        if(fadeOutAnimator != null && fadeOutAnimator.isStarted()) return true;

        if(exitAnimator != null && exitAnimator.isStarted()) return true;

        if(fadeInAnimator != null && fadeInAnimator.isStarted()) return true;

        if(moveAnimator != null && moveAnimator.isStarted()) return true;

        if(resizeAnimator != null && resizeAnimator.isStarted()) return true;

        if(hasRunningAnimator()) return true;

        return false;
    }

    public void playAnimators(List<Animator> animators){
        playAnimatorsWithListener(animators, null);
    }

    /**
     * 播放所有的通过 get 接口获取到的动画
     * */
    public void playAnimatorsWithListener(List<Animator> animators, final Animator.AnimatorListener inListener){
        // 获取到【正在执行】中的动画
        final List<Animator> allAnimatorList = new ArrayList<>();
        // Snapshot taken before the set starts; animators obtained after this point are neither
        // played nor released by this call.
        Collection<List<ValueAnimator>> allRunningAnimatorListList = runningAnimators.values();
        for (List<ValueAnimator> sameRunningAnimatorList : allRunningAnimatorListList) {
            if(sameRunningAnimatorList != null){
                allAnimatorList.addAll(sameRunningAnimatorList);
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();

        // 将传进来的【待执行】动画，与【正在执行】中的动画，同时执行
        animators.addAll(allAnimatorList);
        animatorSet.playTogether(animators);

        // AnimatorSet reports a cancel through onAnimationCancel followed by onAnimationEnd, so
        // the release below also runs for cancelled plays. Only start and end are forwarded to
        // inListener.
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (inListener != null){
                    inListener.onAnimationEnd(animation);
                }
                // Runs after the caller's end callback and releases only the snapshot; animators
                // that came solely from the caller's list keep their listeners.
                releaseAnimators(allAnimatorList);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (inListener != null){
                    inListener.onAnimationStart(animation);
                }
            }
        });
        // Every member starts together, each after its own start delay.
        animatorSet.start();
    }
}
