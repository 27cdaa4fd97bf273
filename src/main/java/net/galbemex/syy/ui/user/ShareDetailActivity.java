/*
 * Reuses PublicWebActivity as it is and changes only the title it returns.
 */
package net.galbemex.syy.ui.user;

import net.galbemex.syy.ui.mine.PublicWebActivity;

/**
 * 我的分享页面，加载 "url"，标题为"分享"
 */
public class ShareDetailActivity extends PublicWebActivity {

    @Override
    protected String title() {
        return "分享";
    }
}
