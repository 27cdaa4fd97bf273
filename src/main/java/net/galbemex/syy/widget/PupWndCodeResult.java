/*
 * Shows a result popup whose count label reads 代币+ followed by the given number, and turns a press
 * on either close control into the listener's Cancel call.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.galbemex.syy.R;
import net.galbemex.syy.listener.PopWndListListener;

public class PupWndCodeResult extends LinearLayout implements View.OnClickListener {

    private PopWndListListener popWndListListener;

    public void setPopWndListListener(PopWndListListener popWndListListener) {
        this.popWndListListener = popWndListListener;
    }

    private Context mContext;

    /**
     * counts goes straight into the label: 5 shows 代币+5 and -2 shows 代币+-2.
     */
    public PupWndCodeResult(Context context, int counts) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.pup_code_two, null);
        view.findViewById(R.id.pup_close).setOnClickListener(this);
        view.findViewById(R.id.pup_close1).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.count)).setText("代币" + "+" + counts);


        addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both close ids fall through to the same Cancel call; nothing happens if no listener
            // is set.
            case R.id.pup_close:
            case R.id.pup_close1:
                if (popWndListListener != null)
                    popWndListListener.Cancel();
                break;
        }

    }
}
