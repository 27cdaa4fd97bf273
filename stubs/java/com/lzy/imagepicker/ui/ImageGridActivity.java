// Stand-in for lzy imagepicker: only the API this app calls.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 选图：列出 MediaStore 里的图片，点一张即返回（只有单选，这个应用只用单选）。
 * 带 "TAKE"=true 时改为调相机拍一张。结果为 RESULT_CODE_ITEMS，EXTRA_RESULT_ITEMS 里是 ArrayList&lt;ImageItem&gt;。
 */
public class ImageGridActivity extends Activity {
    private static final int REQUEST_TAKE = 1;
    private final ImagePicker mPicker = ImagePicker.getInstance();
    private final ArrayList<String> mPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("TAKE", false)) {
            // 相机不带输出地址时在 "data" 里返回缩略图
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE);
            return;
        }
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) mPaths.add(c.getString(0));
            c.close();
        }
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 0, mPaths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(ImageGridActivity.this).load(new File(mPaths.get(position))).into(iv);
                return iv;
            }
        };
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> finishWith(mPaths.get(position)));
        setContentView(grid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE) return;
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            finishWith(save((Bitmap) data.getExtras().get("data")));
        } else {
            finish();
        }
    }

    /** 返回选中的图片；要裁剪时换成居中正方形裁出的新文件 */
    private void finishWith(String path) {
        ImageItem item = new ImageItem();
        // With crop on, this stub cuts a centered square itself without asking the user; the
        // imagepicker library opens its crop screen so the user can set the area.
        item.path = mPicker.isCrop() ? save(cropSquare(path)) : path;
        ArrayList<ImageItem> items = new ArrayList<>(Collections.singletonList(item));
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    private static Bitmap cropSquare(String path) {
        // 先按短边约 800px 缩小解码，避免大图占满内存
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = Math.max(1, Math.min(o.outWidth, o.outHeight) / 800);
        o.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeFile(path, o);
        int s = Math.min(src.getWidth(), src.getHeight());
        return Bitmap.createBitmap(src, (src.getWidth() - s) / 2, (src.getHeight() - s) / 2, s, s);
    }

    private String save(Bitmap bitmap) {
        try {
            File f = File.createTempFile("pick_", ".jpg", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return f.getPath();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
