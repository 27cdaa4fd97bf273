/*
 * Game hub screen: shows a two-column grid of games fetched from the server, opens each game's URL
 * in JSActivity, and refreshes the fuel and stamina counters on every resume. The adapter is bound
 * to the shared list once in initrecyclerView; loadData later clears and refills that same list
 * and calls notifyDataSetChanged, so the list reference must never be replaced. Two header tiles
 * open TradeMainActivity2 at a chosen page.
 */
package net.galbemex.syy.ui.games;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.GamesEntity;
import net.galbemex.syy.bean.MainEntity;
import net.galbemex.syy.eventbus.AudioEvent;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.js.JSActivity;
import net.galbemex.syy.ui.message.TradeMainActivity2;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ScreenUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GamesMainActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Backs the adapter directly and is changed in place by loadData on the main thread.
     */
    private List<GamesEntity.DataBean> list = new ArrayList<>();
    /**
     * Fallback images for failed icon loads, loaded once so each bind reuses them.
     */
    private Drawable gameDefault1, gameDefault2;

    @Override
    protected int getLayout() {
        return R.layout.activity_games_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("试炼星球");
        // The adapter must exist before loadData can notify it.
        initrecyclerView();
        loadData();
    }

    /**
     * Bound to both header tiles by the view binding, which calls this on a debounced click.
     */
    @OnClick({R.id.rl_star_1, R.id.rl_star_2})
    public void onClickOther(View view) {
        // Plays SoundPoolUtil sound 1, then opens TradeMainActivity2 on page 0 or 1 through the
        // CurrentItem extra.
        SoundPoolUtil.getInstance(mActivity).play(1);
        switch (view.getId()) {
            case R.id.rl_star_1:
                startActivity(new Intent(mActivity, TradeMainActivity2.class).putExtra("CurrentItem", 0));
                break;
            case R.id.rl_star_2:
                startActivity(new Intent(mActivity, TradeMainActivity2.class).putExtra("CurrentItem", 1));
                break;
        }
    }

    private void initrecyclerView() {
        gameDefault1 = ContextCompat.getDrawable(mActivity, R.mipmap.game_default_1);
        gameDefault2 = ContextCompat.getDrawable(mActivity, R.mipmap.game_default_2);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new CommonAdapter<GamesEntity.DataBean>(mActivity, R.layout.item_games_pic, list) {
            @Override
            protected void convert(ViewHolder holder, final GamesEntity.DataBean dataBean, final int position) {
                holder.setText(R.id.item_title, dataBean.getName());
                ImageView imageView = holder.getView(R.id.item_pic);

                // Every third item (positions 2, 5, 8…) gets gameDefault2 as its error image, the
                // same positions the span lookup makes full-width; corners are rounded by 5 dp.
                Glide.with(mActivity)
                        .load(dataBean.getIcon())
                        .error(position % 3 == 2 ? gameDefault2 : gameDefault1)
                        .bitmapTransform(new RoundedCornersTransformation(mActivity, ScreenUtils.dp2px(mActivity, 5), 0))
                        .into(imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Posts AudioEvent(0) to EventBus subscribers before opening the game
                        // page.
                        EventBus.getDefault().post(new AudioEvent(0));
                        SoundPoolUtil.getInstance(mActivity).play(1);
                        startActivity(new Intent(mActivity, JSActivity.class)
                                .putExtra("url", dataBean.getUrl())
                                .putExtra("title", dataBean.getName()));
                    }
                });

            }
        });
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 2, 5, 8… span both columns, giving two half-width tiles followed by
                // one full-width tile; for example position 5 gives 6 % 3 == 0, so span 2.
                return (position + 1) % 3 == 0 ? 2 : 1;
            }
        });
    }

    private void loadData() {
        Map<String, String> param = new HashMap<>();

        RetrofitUtils.getInstance().getMainService()
                .getGameMain(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GamesEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "loadData出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(GamesEntity entity) {
                        // Clearing first means a failed response empties the grid instead of
                        // leaving stale items; code 1001 with non-null data is the only success
                        // path, otherwise the server message is toasted.
                        list.clear();
                        if (entity.getCode() == 1001 && entity.getData() != null) {
                            List<GamesEntity.DataBean> beanList = entity.getData();
                            list.addAll(beanList);
                        } else {
                            ToastUtils.shortToast(mActivity, entity.getMsg());
                        }
                        // Notified in both branches so the grid always reflects the cleared or
                        // refilled list.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the counters refresh after returning from a game or trade
        // screen.
        loadDataValue();
    }

    /**
     * 加载头部数据
     */
    private void loadDataValue() {
        Map<String, String> param = new HashMap<String, String>();
        RetrofitUtils.getInstance().getMainService()
                .getMainData(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("aaa", "getTopicDongTaiList出错" + e.getMessage());
                    }

                    @Override
                    public void onNext(MainEntity entity) {
                        // Counters change only when code is 1001 and data is present; any other
                        // response leaves the previous values showing, with no toast, unlike
                        // loadData.
                        if (entity.getCode() == 1001) {
                            if (entity.getData() != null) {
                                MainEntity.DataBean dataBean = entity.getData();
                                // Prefixing an empty string turns the value into text for setText.
                                textView(R.id.tv_num_fuel).setText("" + dataBean.getFuel());            // 燃料
                                textView(R.id.tv_num_acoin).setText("" + dataBean.getStamina());    // 体力币
                            }
                        }
                    }
                });
    }
}
