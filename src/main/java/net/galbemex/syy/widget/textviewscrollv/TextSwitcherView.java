/*
 * A one-line ticker that moves its text upward. setMessages copies the titles and shows the first
 * one without animation. When there are two or more titles, it posts a runnable that moves the
 * index round the list every PERIOD ms and posts itself again. The Handler, list and index are
 * shared by setMessages, that runnable and onDetachedFromWindow, and the last two stop the loop by
 * removing the pending callback.
 */
package net.galbemex.syy.widget.textviewscrollv;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的公告栏：setMessages 传入标题后每隔几秒向上换一条
 */
public class TextSwitcherView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Milliseconds between switches; the 500 ms slide finishes well inside it.
     */
    private static final int PERIOD = 3000;

    private List<String> list = new ArrayList<>();
    private int index;
    private Handler handler = new Handler();
    private Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps round: with three titles the index goes 0, 1, 2, 0. The runnable is posted
            // only when the list holds at least two titles.
            index = (index + 1) % list.size();
            setText(list.get(index));
            // Posting itself again keeps the loop going until removeCallbacks cancels it.
            handler.postDelayed(this, PERIOD);
        }
    };

    public TextSwitcherView(Context context) {
        this(context, null);
    }

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory supplies the TextViews that the switcher alternates between.
        setFactory(this);
        // Incoming text starts one own height below (1f) and ends at rest; outgoing text moves
        // from rest to one height above (-1f).
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // One line, cut at the end with an ellipsis, so a long title never wraps.
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    /**
     * 换一组标题，从第一条开始轮播
     */
    public void setMessages(List<String> messages) {
        // Cancelling first means a second call does not leave two loops running.
        handler.removeCallbacks(next);
        list.clear();
        list.addAll(messages);
        index = 0;
        if (list.isEmpty()) return;
        // setCurrentText changes the text with no animation; later changes go through setText and
        // slide.
        setCurrentText(list.get(0));
        if (list.size() > 1) {
            handler.postDelayed(next, PERIOD);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
