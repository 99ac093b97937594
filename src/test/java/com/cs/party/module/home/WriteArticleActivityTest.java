/*
 * Covers writing a post from the eighth home shortcut. The first case checks the character
 * counters and validation toasts and stores a text-only post in posts. It then picks two photos,
 * deletes one in the photo browser, and checks that the stored contribute and the listContribute
 * API both show it. The other two cases give photos that cannot be uploaded and check that nothing
 * is stored and the progress dialog is closed. open taps the shortcut and builds the requested
 * activity through a controller, so the test can pause and resume it later.
 */
package com.cs.party.module.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.cs.party.R;
import com.cs.party.entity.gongzhi.AdviceInfo;
import com.cs.party.module.common.MainActivity;
import com.cs.party.module.common.PermissionsActivity;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.widget.picsbroswer.PicsBrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11: write a post from the home shortcut, without photos (addPost) and with photos (pick, browse and
 * delete, compress, upload, addContribute); then the upload pipeline when photos fail.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class WriteArticleActivityTest extends HomeTestCase {

    @Test
    public void writeAPostWithoutAndWithPhotos() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        RecyclerView home = main.findViewById(R.id.recycle);
        waitFor("the home sections", () -> home.getAdapter().getItemCount() == 8);
        int me = newMember().getId();

        WriteArticleActivity a = open(main).get();
        EditText title = a.findViewById(R.id.title);
        EditText content = a.findViewById(R.id.content);
        title.setText("我的党建心得");
        content.setText("学习");
        // The counters count characters: the six-character title shows 6/20 and the two-character
        // content shows 2/60.
        assertEquals("6/20字", text(a, R.id.id_title_length));
        assertEquals("2/60字", text(a, R.id.str_count));
        // A title of only a space is rejected like an empty one.
        title.setText(" ");
        publish(a);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        title.setText("我的党建心得J11");
        content.setText("");
        publish(a);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        content.setText("认真学习党章");
        publish(a);
        // The post is sent asynchronously, and success closes the screen.
        waitFor("the post", a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // mine returns the member's last matching row, so this is the post just made.
        assertEquals("我的党建心得J11", mine("posts", "userId", me).get("title").getAsString());

        // The controller is kept so the screen can be paused and resumed after returning from the
        // photo browser.
        ActivityController<WriteArticleActivity> c = open(main);
        WriteArticleActivity b = c.get();
        ((EditText) b.findViewById(R.id.title)).setText("有图的心得J11");
        ((EditText) b.findViewById(R.id.content)).setText("活动照片");
        ViewGroup grid = b.findViewById(R.id.images_layout);
        // The first grid cell is the add tile, and without storage permission it asks
        // PermissionsActivity first.
        grid.getChildAt(0).performClick();
        assertEquals(PermissionsActivity.class.getName(),
                shadowOf(b).getNextStartedActivityForResult().intent.getComponent().getClassName());
        pick(b, photo("j11_a.png", false), photo("j11_b.png", false));
        // Two photos plus the add tile make three cells.
        assertEquals(3, grid.getChildCount());
        // Picasso hands its results over in timed batches: let the clock run until the thumbnails show
        waitFor("the thumbnails", () -> {
            // Each poll advances the main looper clock by 100 ms so that the image loader's
            // delayed deliveries can run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ((ImageView) grid.getChildAt(1)).getDrawable() != null;
        });
        screenshot(b, "J11_post_with_photos");

        // the photo browser from the second photo: delete it, back to the grid
        grid.getChildAt(1).performClick();
        // Opened from the second photo, the browser's title shows position 2 of 2.
        PicsBrowserActivity browser = (PicsBrowserActivity) startNext();
        assertEquals("2/2", text(browser, R.id.common_title_left_title));
        browser.findViewById(R.id.common_title_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/1", text(browser, R.id.common_title_left_title));
        browser.findViewById(R.id.common_title_left).performClick();
        assertTrue(browser.isFinishing());
        // Pausing and resuming makes the screen rebuild its grid from the photos that remain: one
        // photo plus the add tile.
        c.pause().resume();
        assertEquals(2, grid.getChildCount());

        publish(b);
        waitFor("the post with photos", b::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Only the remaining photo is uploaded, and its stored path is the file name prefixed with
        // digits and an underscore.
        assertTrue(mine("contributes", "authorId", me).get("pic").getAsString().matches("/uploads/\\d+_j11_a\\.png"));
        // the advice lists show it among the photo posts (type 3)
        List<AdviceInfo.AdviceBean> listed = RetrofitHelper.getGongZhiAPI().listContribute(0, me, 3, 1, me, "").blockingFirst().getData();
        assertEquals("有图的心得J11", listed.get(0).getTitle());
    }

    @Test
    public void photosFailingToUploadPostNothing() throws Exception {
        int me = newMember().getId();
        WriteArticleActivity a = launch(WriteArticleActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.title)).setText("上传失败");
        ((EditText) a.findViewById(R.id.content)).setText("三张照片");
        // an empty file is refused by the upload, a missing one fails to compress
        pick(a, photo("j11_good.png", false), photo("j11_empty.png", true), Uri.fromFile(new File(a.getCacheDir(), "j11_none.png")));
        publish(a);
        waitFor("the uploads", () -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the screen stays open so the member can retry.
        assertFalse(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No contribute row is stored at all, even though one of the three photos was good.
        assertNull(mine("contributes", "authorId", me));
    }

    @Test
    public void aPhotoWithoutAFileEndsTheUploadWithItsToast() throws Exception {
        int me = newMember().getId();
        WriteArticleActivity a = launch(WriteArticleActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.title)).setText("照片已删");
        ((EditText) a.findViewById(R.id.content)).setText("相册里删掉的照片");
        // A media URI with no file behind it cannot be read or compressed.
        pick(a, Uri.parse("content://media/external/images/media/404"));
        publish(a);
        waitFor("the failure toast", () -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(mine("contributes", "authorId", me));
    }

    private static ActivityController<WriteArticleActivity> open(MainActivity main) {
        main.findViewById(R.id.item8).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup takes the activity through create, start and resume, using the exact intent the
        // shortcut produced.
        return Robolectric.buildActivity(WriteArticleActivity.class, intent).setup();
    }
}
