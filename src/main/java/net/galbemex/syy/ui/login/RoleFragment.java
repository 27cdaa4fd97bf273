/*
 * Shows one skin image: newInstance stores the image URL in the fragment arguments, and initView
 * reads it back and has Glide load it into R.id.iv_pic.
 */
package net.galbemex.syy.ui.login;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;

public class RoleFragment extends BaseFragment {
    private String url;

    /**
     * The URL goes into the arguments Bundle instead of a field so it is still there when the
     * framework recreates the fragment.
     */
    public static RoleFragment newInstance(String url) {
        RoleFragment newFragment = new RoleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.view_pic;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
        }
        ImageView iv = (ImageView) view.findViewById(R.id.iv_pic);
        Glide.with(mContext).load(url).into(iv);
    }

}
