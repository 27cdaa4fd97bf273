/*
 * Shows a character-creation screen: the server sends a skin list for each sex, the skins of the
 * chosen sex are paged as image fragments, and a name is fetched from the server or typed in. The
 * chosen name, sex and skin are then posted, and on success MainActivity opens. initView builds
 * the pager first, then starts the skin and name requests. The skin response fills dataBean and
 * calls setList, which rebuilds the page list for the current sex and selects its first skin.
 * isMan, dataBean and manBeanSelect are shared by the click handler, the page listener and
 * doSubmit, and manBeanSelect must match the page shown because doSubmit sends its id.
 */
package net.galbemex.syy.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.RoleEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.ZoomOutPageTransformer;
import net.galbemex.syy.ui.adapter.MyFragmentPagerAdapter3;
import net.galbemex.syy.ui.main.MainActivity;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SoundPoolUtil;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.utils.ValidateUtil;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 创建角色
 */

public class RoleActivity extends BaseActivity {
    /**
     * Assigned by RoleActivity_ViewBinding from R.id.vpager.
     */
    @BindView(R.id.vpager)
    ViewPager viewPager;
    private MyFragmentPagerAdapter3 pagerAdapter;
    /**
     * The list handed to the adapter in initViewPager; setList clears and refills this same object
     * instead of replacing it, so it stays the list the adapter was given.
     */
    private List<Fragment> viewsList = new ArrayList<>();
    /**
     * Per-sex caches of RoleFragment pages, in the same order as dataBean.getMan() and getWoman(),
     * so one page position indexes both a fragment and its skin.
     */
    private List<Fragment> manList = new ArrayList<>();
    private List<Fragment> womanList = new ArrayList<>();
    /**
     * Skin configuration from the last getRoleConfig response with code 1001; null until then, and
     * setList does nothing while it is null.
     */
    private RoleEntity.DataBean dataBean;
    /**
     * Skin whose id doSubmit sends, for either sex, since both lists hold ManBean. setList sets it
     * to the first skin and onPageSelected to the skin paged to.
     */
    private RoleEntity.DataBean.ManBean manBeanSelect;

    /**
     * Decides which list setList shows, which list onPageSelected indexes and the role_sex value
     * (1 or 2) that doSubmit sends.
     */
    private boolean isMan = true;//是否选择男

    @Override
    protected int getLayout() {
        return R.layout.activity_role;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("创建角色");
        // The pager and adapter must exist before loadData runs, because its response calls
        // setList, which updates both.
        initViewPager();
        loadData();
        loadName();
    }

    /**
     * RoleActivity_ViewBinding routes clicks from all four bound views here. The sex buttons call
     * setList only when the sex actually changes, so tapping the selected sex again keeps the
     * current page and skin.
     */
    @OnClick({R.id.iv_man, R.id.iv_woman, R.id.btn_name, R.id.btn_ok})
    public void onClickSelect(View v) {
        switch (v.getId()) {
            case R.id.btn_name:
                loadName();
                break;
            case R.id.btn_ok:
                SoundPoolUtil.getInstance(mActivity).play(1);
                doSubmit();
                break;
            case R.id.iv_man:
                if (!isMan) {
                    isMan = true;
                    setList();
                }
                break;
            case R.id.iv_woman:
                if (isMan) {
                    isMan = false;
                    setList();
                }
                break;
        }
    }


    /**
     * Attaches the adapter to viewsList, adds the zoom page transformer and keeps manBeanSelect in
     * step with the page the user swipes to.
     */
    private void initViewPager() {
        pagerAdapter = new MyFragmentPagerAdapter3(getSupportFragmentManager(), viewsList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes the current sex's skin list, which lines up with viewsList
                // because setList built the fragments from that list in order. For example,
                // swiping to the third page while woman is chosen selects getWoman().get(2).
                if (isMan) {
                    manBeanSelect = dataBean.getMan().get(position);
                } else {
                    manBeanSelect = dataBean.getWoman().get(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Copies the current sex's skins and swaps the two sex icons between their selected and
     * unselected images. It then refills viewsList from that sex's fragment cache, notifies the
     * adapter, and returns to page 0 with the first skin chosen.
     */
    private void setList() {
        if (dataBean != null) {
            // This copy is read only when the cache for the current sex is still empty.
            List<RoleEntity.DataBean.ManBean> list = new ArrayList<>();
            if (isMan) {
                list.addAll(dataBean.getMan());
            } else {
                list.addAll(dataBean.getWoman());
            }
            if (isMan) {
                imageView(R.id.iv_man).setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.role_nan_u));
                imageView(R.id.iv_woman).setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.role_nv_s));
            } else {
                imageView(R.id.iv_man).setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.role_nan_s));
                imageView(R.id.iv_woman).setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.role_nv_u));
            }
            // Emptying first keeps the other sex's pages from staying in the pager.
            viewsList.clear();
            // Fragments are created only while the shown gender's cache is still empty. Once a
            // gender has been shown, switching back reuses its cached fragments.
            if ((isMan ? manList : womanList).size() == 0) {
                for (RoleEntity.DataBean.ManBean d : list) {
                    RoleFragment roleFragment = RoleFragment.newInstance(d.getUrl());

                    if (isMan) {
                        manList.add(roleFragment);
                    } else {
                        womanList.add(roleFragment);
                    }
                }
            }

            if (isMan) {
                viewsList.addAll(manList);
            } else {
                viewsList.addAll(womanList);
            }
            // The adapter is told only after viewsList holds its new pages, so it sees the new
            // page count.
            pagerAdapter.notifyDataSetChanged();
            // Page 0 and its skin are set together so the selection matches the page shown after a
            // rebuild; with no skins for this sex, both are left as they were.
            if (viewsList.size() > 0) {
                viewPager.setCurrentItem(0);
                if (isMan) {
                    manBeanSelect = dataBean.getMan().get(0);
                } else {
                    manBeanSelect = dataBean.getWoman().get(0);
                }
            }
        }
    }

    /**
     * Requests the skin configuration with an empty parameter map on an io thread and handles the
     * result on the main thread. A failure shows a network toast, and the progress dialog shown
     * here is dismissed on completion or error.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getLoginService().getRoleConfig(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RoleEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.shortToast(mActivity, "网络异常，请稍后重试");
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(RoleEntity roleEntity) {
                        // Only code 1001 stores the data and builds the pages; any other code is
                        // ignored without a message.
                        if (roleEntity.getCode() == 1001) {
                            dataBean = roleEntity.getData();
                            setList();
                        }
                    }
                });
    }

    /**
     * Fetches a suggested nickname as raw JSON. On code 1001 it replaces the text in et_name with
     * data.nickname and moves the cursor to the end, so a 6-character name leaves the cursor at 6.
     * It runs at start and on each btn_name click.
     */
    private void loadName() {
        Map<String, String> map = new HashMap<>();
        RetrofitUtils.getInstance().getLoginService().getRoleName(map)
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
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // A read or parse failure, including a missing data object, is caught
                            // and only logged, and the name field keeps its text.
                            JSONObject result = new JSONObject(responseBody.string());
                            if (result.optInt("code") == 1001) {
                                String name = result.getJSONObject("data").optString("nickname");
                                editText(R.id.et_name).setText(name);
                                editText(R.id.et_name).setSelection(editText(R.id.et_name).getText().toString().length());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //提交数据
    private void doSubmit() {
        // Checks stop at the first failure: the name through ValidateUtil, then a chosen skin.
        // Both come before showProgress, so an early return leaves no dialog open.
        Map<String, String> map = new HashMap<>();
        if (!ValidateUtil.verifyEditText(editText(R.id.et_name), mActivity)) {
            return;
        }
        map.put("role_name", editText(R.id.et_name).getText().toString());
        map.put("role_sex", isMan ? "1" : "2");
        if (manBeanSelect == null) {
            ToastUtils.shortToast(mActivity, "请选择角色皮肤");
            return;
        }
        map.put("role_skins_id", manBeanSelect.getId() + "");

        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getLoginService().savaRole(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // The server message is shown whatever the code; only code 1001 opens
                        // MainActivity and then leaves this screen through onBackPressed.
                        ToastUtils.shortToast(mActivity, baseEntity.getMsg());
                        if (baseEntity.getCode() == 1001) {
                            startActivity(new Intent(mActivity, MainActivity.class));
                            onBackPressed();
                        }
                    }
                });
    }

}
