/*
 * Shows one image in a zoomable PhotoView, taken either from a path (a file or a URL) or from a
 * drawable resource id. The two factories pack the source and the isLocal mode into the fragment's
 * arguments. initData reads them back and loads the image into the view found in the inflated
 * layout.
 */
package net.galbemex.syy.ui.record;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;

import uk.co.senab.photoview.PhotoView;

public class FragmentPhoto extends BaseFragment {

    private PhotoView photoView;

    private String path;
    private int isLocal;
    private int drawableId;

    /**
     * Path variant: drawableId is set to -1 so that the drawable branch in initData never sets an
     * image for it.
     */
    public static FragmentPhoto newInstance(String path, int isLocal) {
        FragmentPhoto fragment = new FragmentPhoto();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putInt("drawableId", -1);
        args.putInt("isLocal", isLocal);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resource variant: path is stored as an empty string, and only isLocal 7 makes initData use
     * drawableId.
     */
    public static FragmentPhoto newInstance(int drawableId, int isLocal) {
        FragmentPhoto fragment = new FragmentPhoto();
        Bundle args = new Bundle();
        args.putString("path", "");
        args.putInt("drawableId", drawableId);
        args.putInt("isLocal", isLocal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.photoview;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults, isLocal 0 and path null, so the string
        // Glide load below is the one taken.
        if (args != null) {
            path = args.getString("path");
            isLocal = args.getInt("isLocal");
            drawableId = args.getInt("drawableId");
        }
        photoView = (PhotoView) view.findViewById(R.id.photoview);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Mode 1 loads path as a file, but since 1 is not 7 the else branch below also loads path
        // as a string into the same view.
        if (1 == isLocal) {
            Glide.with(mContext).load(new File(path)).error(R.mipmap.mis_default_error).into(photoView);
        }
        // 7: image comes from a drawable resource
        if (isLocal == 7) {
            // -1 marks that no resource id was given, and the view is then left without an image.
            if (drawableId != -1) {
                photoView.setImageDrawable(getResources().getDrawable(drawableId));
            }
        } else {
            Glide.with(mContext).load(path).error(R.mipmap.mis_default_error).into(photoView);
        }
    }

}
