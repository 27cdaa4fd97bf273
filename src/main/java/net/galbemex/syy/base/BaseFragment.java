/*
 * Base for fragments. onCreateView inflates the subclass layout, keeps it and the host activity,
 * binds ButterKnife views to it, and calls initView then initData before returning the view.
 * onDestroyView unbinds.
 */
package net.galbemex.syy.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    protected View view;
    protected Context mContext;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(getLayout(), container, false);
        mContext = getActivity();
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData(savedInstanceState);
        return view;
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected void initData(Bundle savedInstanceState) {
    }

    public TextView textView(int id) {
        // Looks up in the stored view, so it works only after onCreateView has run.
        return (TextView) view.findViewById(id);
    }

    public ImageView imageView(int id) {
        return (ImageView) view.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
