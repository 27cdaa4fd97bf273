/*
 * Backpack screen with a horizontal tab strip of categories above a ViewPager that holds one
 * BackPackFragment per category. initView builds the tab adapter, starts the category request and
 * sets up the pager. The answer is delivered on the main thread after initView returns, and onNext
 * then fills list_title, refreshes the strip and builds the pages. list_title is shared by both
 * widgets. A tab tap moves the pager, and onPageSelected rewrites every entry's select flag and
 * refreshes the strip.
 */
package net.galbemex.syy.ui.property;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.ModelVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.ZoomOutPageTransformer;
import net.galbemex.syy.ui.adapter.MyFragmentPagerAdapter;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 背包
 */
public class BackPackMainActivity extends BaseActivity {

    private RecyclerView ry_view_title;
    private List<ModelVO> list_title = new ArrayList<ModelVO>();

    private ViewPager viewPager;

    private MyFragmentPagerAdapter myPagerAdapter;
    private ArrayList<Fragment> viewsList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_backpack;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("背包");

        initTitleBarRy();
        // The answer arrives through the main thread only after initView returns, so initViewPager
        // below has run before initTitleContent uses viewPager and myPagerAdapter.
        getTitleBar();
        initViewPager();

    }

    private void initTitleBarRy() {
        ry_view_title = (RecyclerView) findViewById(R.id.ry_view_title);

        // The adapter wraps list_title itself, so the strip shows whatever the request and
        // onPageSelected put there.
        CommonAdapter<ModelVO> adapter = new CommonAdapter<ModelVO>(mActivity, R.layout.item_bar_title_backpack, list_title) {
            @Override
            protected void convert(ViewHolder holder, ModelVO o, final int position) {
                holder.setText(R.id.item_tv, o.getName());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPoolUtil.getInstance(mActivity).play(1);
                        // position is captured at bind time. Changing the page triggers
                        // onPageSelected, which moves the highlight.
                        viewPager.setCurrentItem(position);
                    }
                });

                // The selected tab shows its underline and white text; the others use text_normal.
                holder.setVisible(R.id.line, o.isSelect());
                holder.setTextColorRes(R.id.item_tv, o.isSelect() ? R.color.white : R.color.text_normal);
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        ry_view_title.setLayoutManager(linearLayoutManager);
        ry_view_title.setAdapter(adapter);
    }

    /**
     * Holds the index of the page last selected in onPageSelected.
     */
    private int CurrPosition = 0;

    private void initViewPager() {
        LogUtils.error("wlb", "initViewPager");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        myPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), viewsList);
        // Keeps up to three pages on each side of the current one alive, so swiping among nearby
        // categories doesn't rebuild their grids and requests.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(myPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CurrPosition = position;
                // For example, selecting page 2 of four sets the flags to false, false, true,
                // false.
                for (int i = 0; i < list_title.size(); i++) {
                    list_title.get(i).setSelect(position == i);
                }

                ry_view_title.getAdapter().notifyDataSetChanged();
                // Scrolls the strip so the tab for the new page is visible.
                ry_view_title.scrollToPosition(CurrPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
    }


    /**
     * Rebuilds one fragment per category in list_title order, passing each category id as the
     * fragment's type. That type is later sent as typeid.
     */
    private void initTitleContent() {
        viewsList.clear();

        List<Fragment> data = new ArrayList<>();

        for (int i = 0; i < list_title.size(); i++) {
            BackPackFragment fragment = BackPackFragment.newInstance(list_title.get(i).getId());
            data.add(fragment);
        }

        viewsList.addAll(data);
        myPagerAdapter.notifyDataSetChanged();

        // Page 0 is selected only when at least one category exists.
        if (viewsList.size() > 0) {
            viewPager.setCurrentItem(0);
        }
    }


    private void getTitleBar() {

        Map<String, String> map = new HashMap<>();

        ProgressUtils.showProgress(mActivity, "");

        RetrofitUtils.getInstance()
                .getMainService()
                .getBackpackType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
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
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reads the body as a string and parses it as a JSON object.
                            JSONObject result = new JSONObject(responseBody.string());
                            // Only code 1001 updates the tabs. Malformed JSON, or a missing data
                            // array, lands in the catch below, which only prints the stack trace.
                            if (result.optInt("code") == 1001) {
                                JSONArray array = result.optJSONArray("data");
                                list_title.clear();

                                for (int i = 0; i < array.length(); i++) {
                                    ModelVO modelVO = new ModelVO();
                                    modelVO.setName(array.getJSONObject(i).optString("type_name"));
                                    modelVO.setId(array.getJSONObject(i).optString("id"));
                                    // The first category is preselected to match the pager's
                                    // initial page 0.
                                    if (i == 0) {
                                        modelVO.setSelect(true);
                                    }
                                    list_title.add(modelVO);
                                }

                                // Tabs are refreshed before the pages are built from the same
                                // list.
                                ry_view_title.getAdapter().notifyDataSetChanged();
                                initTitleContent();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
