/*
 * Static helpers that set a view's visibility and then start a translate or fade animation on it.
 * Every slide goes through slide with four fractions of the view's own size. For example,
 * toolBarHide ends one full height below the view's place. GONE frees the view's layout space
 * while INVISIBLE keeps it, and only SlideBarHide uses INVISIBLE.
 */
package com.galnovik.Black;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Short slides for the panels: the bottom bars come up from below, the top settings bar down from
 * above and the share panel in from the right. A view takes its new visibility at once, so
 * isShown() tells the new state right after the call; a hidden view is still drawn while it slides
 * out.
 */
public class LayoutAnimations {

    /**
     * Milliseconds for each slide and for the label's fade-in.
     */
    private static final int DURATION = 250;

    public static void toolBarShow(View view) {
        slide(view, View.VISIBLE, 0, 0, 1, 0);
    }

    public static void toolBarHide(View view) {
        // Ends one own height lower, just past the view's bottom edge.
        slide(view, View.GONE, 0, 0, 0, 1);
    }

    public static void SettingBarShow(View view) {
        slide(view, View.VISIBLE, 0, 0, -1, 0);
    }

    public static void SettingBarHide(View view) {
        // Hides upward, from 0 to minus one own height.
        slide(view, View.GONE, 0, 0, 0, -1);
    }

    public static void SlideBarShow(View view) {
        // Enters from one own width to the right.
        slide(view, View.VISIBLE, 1, 0, 0, 0);
    }

    public static void SlideBarHide(View view) {
        // Unlike the other hides, this one leaves the view INVISIBLE, so it keeps its layout
        // space.
        slide(view, View.INVISIBLE, 0, 1, 0, 0);
    }

    /**
     * Shows the filter label, holds it, then fades it out.
     */
    public static void ChangeFilterText(View view) {
        // True makes both fades share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(DURATION);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        // The fade-out starts at 1000 ms and lasts 500 ms, so the label is seen for about 1.5 s.
        // Until its start it holds alpha 1, so for the first 250 ms only the fade-in acts.
        fadeOut.setStartOffset(1000);
        fadeOut.setDuration(500);
        set.addAnimation(fadeIn);
        set.addAnimation(fadeOut);
        // Set INVISIBLE first so that the label stays hidden once the set ends; it is seen only
        // while the animation draws it.
        view.setVisibility(View.INVISIBLE);
        view.startAnimation(set);
    }

    // Moves the view by fractions of its own size, from (fromX, fromY) to (toX, toY).
    private static void slide(View view, int visibility, float fromX, float toX, float fromY, float toY) {
        // For example, a toY of 1 on a 150-pixel-tall bar ends 150 pixels lower.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        view.setVisibility(visibility);
        view.startAnimation(animation);
    }
}
