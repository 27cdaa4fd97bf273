package net.galbemex.syy.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 渐显 / 渐隐
 */
public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW, STATE_HIDDEN
    }

    // Fades the view in or out over duration ms; it ends VISIBLE or INVISIBLE.
    public static void showAndHiddenAnimation(View view, AnimationState state, int duration) {
        boolean show = state == AnimationState.STATE_SHOW;
        AlphaAnimation animation = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
        animation.setDuration(duration);
        view.startAnimation(animation);
        view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
