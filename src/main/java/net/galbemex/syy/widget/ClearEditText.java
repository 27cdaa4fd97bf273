/*
 * The clear icon is loaded once in the constructor. updateClearIcon is called after construction,
 * each focus change and each text change, and shows the icon only while the field has focus and
 * holds text. onTouchEvent clears the text when a touch ends inside the icon's column.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import net.galbemex.syy.R;

/**
 * EditText that shows a clear icon on the right while it has focus and holds text. Tapping the
 * icon clears the text.
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * Stays null while the superclass constructor runs, which updateClearIcon checks for.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mClearDrawable = ContextCompat.getDrawable(context, R.mipmap.et_clear);
        // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws with the bounds already set.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus hides the icon even if the field still holds text.
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点在右侧图标上就清空
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int x = (int) event.getX();
            // The hit area runs from where the text area ends to the inner edge of the right
            // padding, which covers the icon and its drawable padding.
            if (x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight()) {
                setText("");
            }
        }
        // The event still goes to the superclass, so focus and cursor handling keep working after
        // a clear.
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        // 构造时父类先 setText，此时图标还没加载
        if (mClearDrawable == null) return;
        boolean visible = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are put back as they
        // were.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
