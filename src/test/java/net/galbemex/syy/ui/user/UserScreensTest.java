/*
 * Drives the profile screen and the coin-ledger screen under Robolectric against a stub server,
 * checking what each screen shows and what the server's State records. setUp gets a server and the
 * home screen from TestSupport. Each test then seeds or changes State directly before it opens its
 * screen. The avatar test writes a real picture into MediaStore so the picker grid has a row to
 * tap, walks through the camera permission request, and hands the picker's result back to the
 * profile activity by hand.
 */
package net.galbemex.syy.ui.user;

import static net.galbemex.syy.TestSupport.click;
import static net.galbemex.syy.TestSupport.count;
import static net.galbemex.syy.TestSupport.next;
import static net.galbemex.syy.TestSupport.pick;
import static net.galbemex.syy.TestSupport.pull;
import static net.galbemex.syy.TestSupport.text;
import static net.galbemex.syy.TestSupport.waitToast;
import static net.galbemex.syy.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import net.galbemex.syy.R;
import net.galbemex.syy.TestSupport;
import net.galbemex.syy.ui.mine.PublicWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import server.State;
import server.StubServer;

/** Screens started by intent: the profile (avatar, name) and the coin ledger. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.home();
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndSaved() throws Exception {
        ContentValues picture = new ContentValues(); // one picture in the device's media store
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "album.png");
        picture.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The inserted row's DATA column gives the file path that the picker grid lists and loads,
        // so a real image file must be written at that path.
        Uri row = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        try (Cursor c = app.getContentResolver().query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
             InputStream in = StubServer.class.getResourceAsStream("/static/avatar.png")) {
            // This assumes the query returns the row that was just inserted; there is no check for
            // an empty cursor.
            c.moveToNext();
            File pic = new File(c.getString(0));
            // The media directory may not exist yet in the test file system.
            pic.getParentFile().mkdirs();
            Files.write(pic.toPath(), in.readAllBytes());
        }
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        // Waiting for the role name means the profile has loaded from the server before any button
        // is pressed.
        waitUntil("role name", () -> "星际旅人".equals(text(detail, R.id.tv_role_name)));
        // This is the baseline count: after the upload, exactly one more toast must have appeared,
        // which shows that the early save click and the permission request showed none.
        int toasts = ShadowToast.shownToastCount();
        click(detail, R.id.tv_save); // nothing uploaded yet: no request
        click(detail, R.id.ll_user_img); // no camera permission yet: only asked for
        assertEquals(Manifest.permission.CAMERA, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted, the same click goes on to the photo source choice
        // instead of asking again.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(detail, R.id.ll_user_img);
        pick(1); // 本地图册
        ImageGridActivity grid = next(ImageGridActivity.class);
        // The picker grid stub calls setContentView with a bare GridView, so the grid is the first
        // child of the content frame.
        GridView album = (GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        // Position 0 is the newest picture, because the grid sorts by DATE_ADDED in descending
        // order; here it is the only one.
        album.performItemClick(album, 0, 0);
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(grid).getResultCode());
        // Robolectric does not pass results between activities, so the grid's result is delivered
        // by hand, with the grid's launch intent used to match the request.
        shadowOf(detail).receiveResult(grid.getIntent(), ImagePicker.RESULT_CODE_ITEMS, shadowOf(grid).getResultIntent());
        waitToast("上传成功");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The same State object is checked again after the save, so the test relies on it
        // reflecting later requests.
        State st = server.state();
        assertEquals(1, st.uploads.size());
        click(detail, R.id.tv_save);
        waitToast("保存成功");
        assertTrue(detail.isFinishing());
        assertTrue(st.user(TestSupport.DEMO).avatar.startsWith(server.base + "static/upload/u1_"));

        // A fresh profile screen, used only to check that the name row opens the name editor.
        UserDetailActivity again = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        click(again, R.id.ll_name);
        next(UserNameActivity.class);
    }

    @Test
    public void coinLedgerPagesRowsAndEntries() {
        State.User me = server.state().user(TestSupport.DEMO);
        // This makes 11 entries that alternate in sign: -1, +2, -3, …, +10, -11.
        for (int i = 1; i <= 11; i++) server.state().credit(me, i % 2 == 0 ? i : -i, "记录" + i);
        MyShareActivity share = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        RecyclerView list = share.findViewById(R.id.recycleView);
        // The first page holds 10 rows, and at least two must be laid out before their texts are
        // read.
        waitUntil("page 1", () -> count(share) == 10 && list.getChildCount() > 1);
        assertEquals(me.credits + "", text(share, R.id.tv_sum));
        // Newest first: entry 11 (-11) comes before entry 10 (+10), and positive amounts carry a
        // leading plus sign.
        assertEquals("-11", text(list.getChildAt(0), R.id.tv_num));
        assertEquals("+10", text(list.getChildAt(1), R.id.tv_num));
        // An upward drag: in the refresh layout, a -500 px move scrolls by 250, which is past the
        // 60 dp footer at density 1, so releasing it loads the next page.
        pull(share.findViewById(R.id.refreshLayout), -500);
        // The next page raises the count from 10 to 12.
        waitUntil("page 2", () -> count(share) == 12);

        click(share, R.id.tv_right);
        // The top-right button opens the share page, whose URL is passed as the "url" extra.
        assertTrue(next(ShareDetailActivity.class).getIntent().getStringExtra("url").endsWith("my-share-1-1.htm"));
        click(share, R.id.tv_trouble);
        assertEquals("硬币规则", text(next(PublicWebActivity.class), R.id.tv_title));
    }

    @Test
    public void refusedLedgerShowsTheMessageAndTheEmptyView() {
        server.state().login(server.state().user(TestSupport.DEMO)); // the app's token goes stale
        MyShareActivity share = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        waitToast("登录已失效，请重新登录");
        // When the request is refused, the server's message is shown as a toast and the list area
        // falls back to its empty view.
        assertEquals(View.VISIBLE, share.findViewById(R.id.view_dnodata).getVisibility());
    }
}
