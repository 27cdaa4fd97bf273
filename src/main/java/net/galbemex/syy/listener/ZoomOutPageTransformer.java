package net.galbemex.syy.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

/*
* 滑动时缩小并变淡的切换效果
*/
public class ZoomOutPageTransformer implements ViewPager.PageTransformer
{
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position)
    {
        if (position < -1 || position > 1)
        {
            page.setAlpha(0);
        } else // [-1,1]
        {
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = page.getHeight() * (1 - scaleFactor) / 2;
            float horzMargin = page.getWidth() * (1 - scaleFactor) / 2;
            // 缩小后把页面往中间拉
            if (position < 0)
            {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else
            {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
