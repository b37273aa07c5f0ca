/*
 * Stacks two full-size children in a FrameLayout: a smear view that takes the user's drawn shape,
 * and beneath it a hidden transition view for the result. When the smear view reports that a smear
 * has started, the state moves to LOADING. That fades the smear view out over 1000 ms, then swaps
 * in the transition view, sized to the smear's rectangle, and plays it. The CIRCLE state takes no
 * action.
 */
package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

@Deprecated
public class CircleToSearchView extends FrameLayout {
    private CircleSearchTransitionView circleSearchView;

    private SmearView smearView;


    private boolean hasStarted = false;

    public CircleToSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CircleToSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        circleSearchView = new CircleSearchTransitionView(context);
        circleSearchView.setVisibility(GONE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        circleSearchView.setLayoutParams(layoutParams);
        addView(circleSearchView);

        smearView = new SmearView(context);
        smearView.setSmearType(SmearView.SmearType.CIRCLE_SEARCH);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        smearView.setLayoutParams(layoutParams2);
        addView(smearView);
        // Only onSmearStart drives the flow; the path and bounds it receives go unused, because
        // showResult later reads the rectangle back from the smear view.
        smearView.setOnSmearStateListener(new SmearView.SmearStateListener() {
            @Override
            public void onSmearStart(Path path, RectF bounds) {
                setStatType(State.LOADING);
            }

            @Override
            public void onSmearEnd() {

            }
        });
        setStatType(State.CIRCLE);
    }

    private void showResult() {
        // Hiding the smear view after its alpha has already reached 0 takes it out of layout and
        // touch handling, so the transition view beneath it receives input.
        smearView.setVisibility(GONE);
        circleSearchView.setVisibility(VISIBLE);
        circleSearchView.setCircleResultRect(smearView.getSmearRectF());
        circleSearchView.playTransition();
    }

    private void animateSmearOut() {
        smearView.animate()
                .alpha(0f)
                .setDuration(1000L)
                .withEndAction(this::showResult)
                .start();
    }

    private void setStatType(State statType) {
        switch (statType) {
            case CIRCLE:
                break;
            case LOADING:
                animateSmearOut();
                break;
        }
    }

    public void setOnCircleSearchStateListener(SearchStateListener onCircleSearchStateListener) {

    }

    public SmearView getmSmearView() {
        return this.smearView;
    }

    private enum State {
        CIRCLE,
        LOADING,
    }

    public interface SearchStateListener {

    }
}
