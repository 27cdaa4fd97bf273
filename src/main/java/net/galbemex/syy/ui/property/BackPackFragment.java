/*
 * Shows one backpack category as a four-column grid and loads that category's items from the
 * backend by typeid. initView reads the type from the arguments, fills the list with placeholders,
 * sets up the grid and then starts the request. onNext replaces the placeholders with server data.
 * The nums value decides each cell's kind: above 0 is an owned item whose tap opens a detail
 * popup, 0 is an empty slot, and -1 is the trailing add cell whose tap shows a coming-soon toast.
 * One popup field is shared: showing a new popup dismisses the old one, and onDestroy dismisses
 * whatever is open.
 */
package net.galbemex.syy.ui.property;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.bean.BackpackEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PopupWindowUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 背包列表
 */
public class BackPackFragment extends BaseFragment {

    /**
     * The category id is sent as typeid. It stays null when no arguments were set, and then
     * loadData sends the text "null".
     */
    private String type;

    /**
     * The type travels in the arguments bundle, which Android restores when it recreates the
     * fragment.
     */
    public static BackPackFragment newInstance(String type) {
        BackPackFragment newFragment = new BackPackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }


    private RecyclerView recyclerView;
    private List<BackpackEntity.DataBean> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_backpack_list;
    }

    @Override
    protected void initView() {
        Bundle arg = getArguments();
        if (arg != null) {
            type = arg.getString("type");
        }

        // Sixteen empty slots (four rows of four) plus one -1 add cell make 17 cells, so a full
        // grid shows before the request answers.
        for (int i = 0; i < 16; i++) {
            BackpackEntity.DataBean dataBean = new BackpackEntity.DataBean();
            dataBean.setNums(0);
            list.add(dataBean);
        }
        BackpackEntity.DataBean dataBean = new BackpackEntity.DataBean();
        dataBean.setNums(-1);
        list.add(dataBean);

        initRecyclerView();

        loadData();
    }


    private PopupWindow pop = null;

    private void initRecyclerView() {
        recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter wraps this same list object, so later changes to list appear after
        // notifyDataSetChanged.
        recyclerView.setAdapter(new CommonAdapter<BackpackEntity.DataBean>(mContext, R.layout.item_gridview_index, list) {
            @Override
            protected void convert(ViewHolder holder, final BackpackEntity.DataBean listBean, final int position) {
                holder.setText(R.id.tv_num, listBean.getNums() + "");

                holder.setVisible(R.id.tv_num, listBean.getNums() > 1);

                // This chain sets the badge's final visibility. For example, nums 3 shows the
                // badge "3" on the message background, nums 1 or 0 hides it on the plain
                // background, and -1 shows the add image.
                if (listBean.getNums() > 1) {
                    holder.setVisible(R.id.tv_num, true);
                    holder.setImageResource(R.id.iv_bg, R.mipmap.backpack_bg_msg);
                } else if (listBean.getNums() >= 0) {
                    holder.setVisible(R.id.tv_num, false);
                    holder.setImageResource(R.id.iv_bg, R.mipmap.backpack_bg);
                } else {
                    holder.setVisible(R.id.tv_num, false);
                    holder.setImageResource(R.id.iv_bg, R.mipmap.bp_add);
                }

                TextView tv_num = ((TextView) holder.getView(R.id.tv_num));
                // Counts of two digits or more get 8sp text instead of 11sp so they fit in the
                // badge.
                if (listBean.getNums() >= 10) {
                    tv_num.setTextSize(8);
                } else {
                    tv_num.setTextSize(11);
                }

                ImageView iv = ((ImageView) holder.getView(R.id.iv_daoju));

                Glide.with(mContext).load(listBean.getUrl()).into(iv);

                // The listener is rebuilt on every bind, so it captures the item currently shown
                // in this recycled holder.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPoolUtil.getInstance(mContext).play(1);
                        // An item with nums 1 has no badge but still opens the popup, since the
                        // check is above 0.
                        if (listBean.getNums() > 0) {
                            showNotice(recyclerView, listBean);
                        }

                        if (listBean.getNums() == -1) {
                            ToastUtils.shortToast(mContext, "即将到来，敬请期待!");
                        }

                    }
                });
            }
        });
    }

    /**
     * v only serves as the anchor passed to PopupWindowUtils; the content comes from vo.
     */
    private void showNotice(View v, BackpackEntity.DataBean vo) {
        // Dismissing the previous popup keeps at most one open and keeps the field pointing at the
        // visible one.
        if (pop != null) {
            pop.dismiss();
            pop = null;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.pup_backpack, null);

        TextView tv_pup_titles = view.findViewById(R.id.tv_pup_titles);
        TextView tv_pup_content = view.findViewById(R.id.tv_pup_content);
        TextView tv_pup_nums = view.findViewById(R.id.tv_pup_nums);

        ImageView iv_pup_bg = view.findViewById(R.id.iv_pup_bg);

        tv_pup_titles.setText(vo.getItem_name());
        tv_pup_content.setText(vo.getIntro());
        tv_pup_nums.setText("拥有  " + vo.getNums());

        Glide.with(mContext).load(vo.getUrl()).into(iv_pup_bg);

        pop = PopupWindowUtils.showPopupWindow(v, view);

        // The close button dismisses through the field pop, which is assigned before any click can
        // arrive.
        view.findViewById(R.id.pup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }


    private void loadData() {

        Map<String, String> map = new HashMap<>();
        map.put("typeid", type + "");

        RetrofitUtils.getInstance()
                .getMainService()
                .getBackpackList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackpackEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "社区获取标题错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(BackpackEntity backpackEntity) {
                        // Only code 1001 replaces the grid; any other code leaves the placeholders
                        // in place.
                        if (backpackEntity.getCode() == 1001) {
                            list.clear();
                            list.addAll(backpackEntity.getData());
                            // notifyDataSetChanged only requests a layout pass that runs after
                            // this callback returns, so the add cell appended next is counted at
                            // the end of the grid.
                            recyclerView.getAdapter().notifyDataSetChanged();

                            // Re-adding the -1 cell keeps the add cell last, as initView does.
                            BackpackEntity.DataBean dataBean = new BackpackEntity.DataBean();
                            dataBean.setNums(-1);
                            list.add(dataBean);
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Dismissing here keeps an open popup from outliving the fragment that showed it.
        if (pop != null) {
            pop.dismiss();
            pop = null;
        }

        super.onDestroy();
    }
}
