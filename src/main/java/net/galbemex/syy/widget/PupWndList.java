/*
 * Shows a list of strings in a RecyclerView popup and reports a tap as the tapped position
 * followed by Cancel, through a listener set after construction. Each row shows only the part of
 * its string before the first '|', and the pup_close control sends Cancel alone.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.listener.PopWndListListener;

public class PupWndList extends LinearLayout implements View.OnClickListener {

    private PopWndListListener popWndListListener;

    public void setPopWndListListener(PopWndListListener popWndListListener) {
        this.popWndListListener = popWndListListener;
    }

    private Context mContext;
    //初始数据
    private List<String> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private CommonAdapter adapter;

    public PupWndList(Context context, List<String> mlist) {
        super(context);
        mContext = context;
        // The field now points at the caller's list object, replacing the empty ArrayList created
        // at declaration.
        list = mlist;
        View view = LayoutInflater.from(mContext).inflate(R.layout.pup_dialog_list, null);
        view.findViewById(R.id.pup_close).setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        addView(view);
        adapter = new CommonAdapter<String>(context, R.layout.item_text_s, list) {
            @Override
            protected void convert(ViewHolder holder, final String o, final int position) {
                // The split uses an escaped '|', so "north|12" shows "north" and a string with no
                // '|' shows whole.
                holder.setText(R.id.item_tv, o.split("\\|")[0]);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // SelectSingle gets the row index (0 for the first string) before Cancel
                        // runs; with no listener the tap does nothing.
                        if (popWndListListener != null) {
                            popWndListListener.SelectSingle(position);
                            popWndListListener.Cancel();
                        }
                    }
                });
            }
        };
        // A LinearLayoutManager lays the rows out in one vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pup_close:
                if (popWndListListener != null)
                    popWndListListener.Cancel();
                break;
        }

    }
}
