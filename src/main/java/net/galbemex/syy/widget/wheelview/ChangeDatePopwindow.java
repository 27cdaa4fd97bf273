/*
 * A popup for picking a date with three NumberPickers: year (1900 up to the current year), month
 * and day, all starting at today. One listener on year and month recomputes the day picker's
 * maximum for the chosen month. The confirm button passes the three values as strings to the
 * OnBirthListener, if one is set, and then dismisses the popup. The listener can be set at any
 * time before the tap.
 */
package net.galbemex.syy.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.Calendar;

/**
 * 年月日选择弹窗，点确定后回调 OnBirthListener
 */
public class ChangeDatePopwindow extends PopupWindow {

    /**
     * Read by the shared value listener and by the button, so they are fields rather than locals.
     */
    private NumberPicker npYear, npMonth, npDay;
    private OnBirthListener onBirthListener;

    /**
     * Values arrive as plain decimal strings from String.valueOf, with no zero padding; March
     * comes as "3".
     */
    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    public ChangeDatePopwindow(Context context) {
        super(context);
        Calendar c = Calendar.getInstance();
        LinearLayout pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER);
        // The upper bound is this year, so a future year cannot be picked.
        npYear = addPicker(pickers, 1900, c.get(Calendar.YEAR), c.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so +1 maps it onto the 1 to 12 picker.
        npMonth = addPicker(pickers, 1, 12, c.get(Calendar.MONTH) + 1);
        // The first maximum comes from today's month, for example 30 in a 30-day month.
        npDay = addPicker(pickers, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener dayCount = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // 年、月变了，天数跟着变
                Calendar cal = Calendar.getInstance();
                // clear() drops today's fields. Setting day 1 keeps a lenient calendar from
                // rolling into the next month, as day 31 of a 30-day month would.
                cal.clear();
                cal.set(npYear.getValue(), npMonth.getValue() - 1, 1);
                // February gives 29 in a leap year and 28 otherwise.
                npDay.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        // The day picker gets no listener, because the day never changes the other two.
        npYear.setOnValueChangedListener(dayCount);
        npMonth.setOnValueChangedListener(dayCount);

        Button btnOk = new Button(context);
        btnOk.setText("确定");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap only closes the popup.
                if (onBirthListener != null) {
                    onBirthListener.onClick(String.valueOf(npYear.getValue()), String.valueOf(npMonth.getValue()), String.valueOf(npDay.getValue()));
                }
                dismiss();
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(pickers);
        root.addView(btnOk, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // A background together with focusable and outside-touchable lets a touch outside the
        // popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private NumberPicker addPicker(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Zero width with weight 1 splits the row into three equal columns.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }
}
