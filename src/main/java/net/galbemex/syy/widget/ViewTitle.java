/*
 * Wraps an inflated view_text layout whose item_tv shows 位置 on one line and the given string on
 * the next.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.galbemex.syy.R;

public class ViewTitle extends LinearLayout {

    private Context mContext;

    private TextView tv_not_data;

    public ViewTitle(Context context, String s) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_text, null);
        TextView textView = (TextView) view.findViewById(R.id.item_tv);
        // Example: s = "B2" shows "位置" above "B2", and a null s shows the text null.
        textView.setText("位置" + "\n" + s);


        addView(view);
    }
}
