/*
 * Opens the photo viewer on three pictures of different kinds, starting at the second, and checks
 * the title counter and that every page gets a drawable. The entries come from a local file, a
 * drawable resource and a URL on the stub server. The second test checks that the viewer closes
 * when the list extra is missing or empty.
 */
package net.galbemex.syy.ui.record;

import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.lzy.imagepicker.view.ViewPagerFixed;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.bean.ImageVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import server.StubServer;

/** The photo viewer: pages of zoomable pictures from the "paths" list, starting at "position". */
@RunWith(RobolectricTestRunner.class)
public class PhotoviewListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pagesShowLocalDrawableAndPathPicturesFromThePosition() throws Exception {
        StubServer server = TestSupport.server();
        // Copies an image from the stub server's resources into the cache, so the first entry
        // points at a real local file.
        File local = new File(app.getCacheDir(), "photo.png");
        try (InputStream in = StubServer.class.getResourceAsStream("/static/avatar.png")) {
            Files.write(local.toPath(), in.readAllBytes());
        }
        Gson gson = new Gson();
        // Each entry pairs a different status with one source field: a file path, a drawable id,
        // or a stub server URL.
        ArrayList<ImageVO> paths = new ArrayList<>(Arrays.asList(
                gson.fromJson("{status:1,webpathL:'" + local.getPath() + "'}", ImageVO.class),
                gson.fromJson("{status:7,drawableId:" + R.mipmap.default_header + "}", ImageVO.class),
                gson.fromJson("{status:0,path:'" + server.base + "static/frame.png'}", ImageVO.class)));
        PhotoviewListActivity a = Robolectric.buildActivity(PhotoviewListActivity.class,
                new Intent(app, PhotoviewListActivity.class).putExtra("paths", paths).putExtra("position", 1)).setup().get();
        ViewPagerFixed pager = a.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // Position 1 counts from zero, so the title reads 2 of 3.
        assertEquals("照片(2/3)", text(a, R.id.tv_title));
        int pages = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof FragmentPhoto)) continue; // Glide's own
            pages++;
            waitUntil("picture", () -> ((FragmentPhoto) f).imageView(R.id.photoview).getDrawable() != null);
        }
        // One FragmentPhoto for each of the three entries, each waited on until its picture is
        // set.
        assertEquals(3, pages);
        pager.setCurrentItem(2);
        assertEquals("照片(3/3)", text(a, R.id.tv_title));
    }

    @Test
    public void missingOrEmptyListLeaves() {
        PhotoviewListActivity a = Robolectric.buildActivity(PhotoviewListActivity.class).setup().get();
        // Without extras the viewer shows a toast and finishes.
        assertEquals("缺少必要参数", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        PhotoviewListActivity b = Robolectric.buildActivity(PhotoviewListActivity.class,
                new Intent(app, PhotoviewListActivity.class).putExtra("paths", new ArrayList<ImageVO>())).setup().get();
        // An empty list also finishes the viewer; no toast is checked here.
        assertTrue(b.isFinishing());
    }
}
