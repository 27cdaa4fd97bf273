/*
 * Displays text with a right-hand drawable that stands for a state: one image while empty, a clear
 * image once text is set through setTextClearable. A tap released over the right edge empties the
 * text, but only while the view is enabled and holds text. isEmpty changes only in
 * setTextClearable and setEnabled, so text set with plain setText leaves the icon and state as
 * they were. Disabling removes the icon, and enabling works out the state again from the current
 * text.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;

import net.galbemex.syy.R;

public class ClearTextView extends AppCompatTextView {
    private boolean isEmpty = true;
    private Drawable mDrawableRight;
    private Drawable mDrawableRightPre;
    private Rect mBounds;
    private Context mContext;

    public interface OnTextClearListener {
        public void onTextClear(ClearTextView v);
    }

    private OnTextClearListener mOnTextClearListener;

    public ClearTextView(Context context) {
        this(context, null);
    }

    public ClearTextView(Context context, AttributeSet attrs) {
        // Passing the theme's text view style keeps the look of a normal TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ClearTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        mContext = context;
        mDrawableRight = mContext.getResources().getDrawable(R.mipmap.et_clear);
        mDrawableRightPre = mContext.getResources().getDrawable(R.mipmap.item_go);
        // Being clickable makes the view receive the rest of each gesture, including the ACTION_UP
        // that the clear check needs.
        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL);
        isEmpty = true;
        setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawableRightPre, null);
    }

    /**
     * Only stores the drawable; it appears at the next state change, not at once.
     */
    public void setCompoundDrawablesClear(Drawable right) {
        mDrawableRight = right;
    }

    public void setCompoundDrawablesPre(Drawable right) {
        mDrawableRightPre = right;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && !isEmpty && isEnabled()) {
            // Bounds come from the clear drawable's intrinsic size, set when it was attached.
            // Example: a 600px view with a 40px icon clears on a release between x 540 and 600.
            mBounds = mDrawableRight.getBounds();
            final int x = (int) event.getX();

            if (x >= (getWidth() - mBounds.width() - 20)
                    && x <= (getWidth())) {
                setTextClearable("");
                // Turning the release into a cancel before the base class sees it keeps that tap
                // from also counting as a click.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setTextClearable(CharSequence text) {
        setText(text);
        if (text == null || text.length() == 0) {
            isEmpty = true;
            // Emptying the text also drops any tag that callers stored on the view.
            setTag(null);
            setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mDrawableRightPre, null);
        } else {
            isEmpty = false;
            setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mDrawableRight, null);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Log.e("wlb",getText()+"enabled"+enabled);
        if (!enabled) {
            // A disabled view shows no right-hand drawable at all, in either state.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            CharSequence text = getText();
            if (text == null || text.length() == 0) {
                isEmpty = true;
                setTag(null);
                setCompoundDrawablesWithIntrinsicBounds(null, null,
                        mDrawableRightPre, null);
            } else {
                isEmpty = false;
                setCompoundDrawablesWithIntrinsicBounds(null, null,
                        mDrawableRight, null);
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        mDrawableRight = null;
        mBounds = null;
        super.finalize();
    }
}
