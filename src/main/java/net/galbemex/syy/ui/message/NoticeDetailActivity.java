/*
 * Shows one notice passed in the intent under the key NoticeVO: its title, its creation time, and
 * its HTML content rendered through Html.fromHtml.
 */
package net.galbemex.syy.ui.message;

import android.os.Bundle;
import android.text.Html;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.NoticeVO;
import net.galbemex.syy.utils.ToastUtils;

/**
 * 公告详情
 */
public class NoticeDetailActivity extends BaseActivity {
    private NoticeVO noticeVO;

    @Override
    protected int getLayout() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("公告详情");
        noticeVO = (NoticeVO) getIntent().getSerializableExtra("NoticeVO");
        // Without the extra, a toast is shown and the screen backs out instead of showing empty
        // fields.
        if (noticeVO == null) {
            ToastUtils.shortToast(mActivity, "缺少必要参数！");
            onBackPressed();
        } else {
            textView(R.id.tv_detail_name).setText(noticeVO.getTitle());
            textView(R.id.tv_detail_time).setText(noticeVO.getCreate_time());
            textView(R.id.tv_detail_content).setText(Html.fromHtml(noticeVO.getContent()));
        }
    }
}
