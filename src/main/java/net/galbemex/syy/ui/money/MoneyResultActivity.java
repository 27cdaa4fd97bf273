/*
 * Shows the result of a completed trade using the tip and content strings from the starting
 * Intent, and links on to a history list whose kind depends on the type extra.
 */
package net.galbemex.syy.ui.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.ui.message.TradeListActivity;
import net.galbemex.syy.utils.SoundPoolUtil;

/**
 * 确认支付结果页
 */
public class MoneyResultActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_money_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("交易成功");
        textView(R.id.tv_tip).setText(getIntent().getStringExtra("tip"));
        textView(R.id.tv_content).setText(getIntent().getStringExtra("content"));
        findViewById(R.id.ll_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance(mActivity).play(1);
                // A type of "2" opens the trade list and passes the type on. Any other value opens
                // the money record list, including a missing type, which is what the wallet
                // transfer screen sends.
                String type = getIntent().getStringExtra("type");
                if("2".equals(type)){
                    startActivity(new Intent(mActivity, TradeListActivity.class).putExtra("type",getIntent().getStringExtra("type")));
                }else{
                    startActivity(new Intent(mActivity, MoneyRecordListActivity.class));
                }
                // Called once the list is started, so this result page closes instead of staying
                // behind the list.
                onBackPressed();
            }
        });
    }
}
