/*
 * Shows a square turntable menu with five entries and toasts the position of the tapped entry.
 * initView finds the view, sets its size, hands it the static icon and label arrays, and then
 * attaches the click listener. The static width and height helpers read the default display
 * through WindowManager, and getMinLenght combines them.
 */
package net.galbemex.syy.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.ui.menu.ETurntableMenuView;
import net.galbemex.syy.utils.ToastUtils;

public class EturntableActivity extends BaseActivity {
    private ETurntableMenuView mETurntableMenuView;
    /**
     * Icon ids are matched by index to TextItems, and both arrays hold five entries. The same
     * array is passed again as the third argument of setMenuItemIconsAndTexts.
     */
    public static int[] ImgaeItems = {R.mipmap.default_header,
            R.mipmap.default_header, R.mipmap.default_header,
            R.mipmap.default_header, R.mipmap.default_header};
    public static String[] TextItems = {"我的星球", "星球拍卖", "试炼星系", "未来星球",
            "贸易中心"};

    @Override
    protected int getLayout() {
        return R.layout.activity_eturntable;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("转盘菜单");
        mETurntableMenuView = (ETurntableMenuView) findViewById(R.id.eturnable_view);
        // Both sides use the smaller screen dimension, which keeps the menu square and within the
        // screen; on a 1080x1920 display both become 1080.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                getMinLenght(mActivity), getMinLenght(mActivity));

        mETurntableMenuView.setLayoutParams(layoutParams);
        mETurntableMenuView.setMenuItemIconsAndTexts(ImgaeItems, TextItems,
                ImgaeItems);
        mETurntableMenuView
                .setOnMenuItemClickListener(new ETurntableMenuView.OnMenuItemClickListener() {
                    @Override
                    public void itemClick(View view, int pos) {
                        // pos is appended exactly as the menu view reports it, for example "位置2".
                        ToastUtils.shortToast(mActivity, "位置"
                                + pos);
                    }
                });
    }

    private int getMinLenght(Context context) {
        return Math.min(getHeigth(context), getWidth(context));
    }

    public int getMaxLenght(Context context) {
        return Math.max(getHeigth(context), getWidth(context));
    }

    @SuppressWarnings("deprecation")
    public static int getWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Display.getWidth is deprecated, hence the suppression; the result is in pixels.
        return wm.getDefaultDisplay().getWidth();
    }

    @SuppressWarnings("deprecation")
    public static int getHeigth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
}
