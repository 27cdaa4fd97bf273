/*
 * Fades ViewPager pages by offset: alpha is 1 at position 0, falls linearly to MINALPHA at ±1, and
 * stays at MINALPHA beyond that.
 */
package net.galbemex.syy.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

/*
* 这是一个实现PageTransformer接口的透明移动
*/
public class AlphaTransformer implements ViewPager.PageTransformer
{
    private float MINALPHA = 0.5f;



    @Override
    public void transformPage(View page, float position)
    {
        if (position < -1 || position > 1)
        {
            page.setAlpha(MINALPHA);
        } else if (position < 0)// [-1,0)
        {
            // At position -0.5, alpha is 0.5 + 0.5 * 0.5 = 0.75.
            page.setAlpha(MINALPHA + (position + 1) * (1 - MINALPHA));

        } else // [0,1]
        {
            page.setAlpha(MINALPHA + (1 - position) * (1 - MINALPHA));
        }

    }
}
