package com.cs.party.module.home;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;

import com.cs.party.R;
import com.cs.party.module.gongzhi.VolunteerCampInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12: the volunteer page's app://addReport/type/X link opens the report screen of that type; its checks,
 * then addReport without and with photos.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WriteArticleSecondActicityTest extends HomeTestCase {

    @Test
    public void volunteerPageLinkOpensAReportSentWithoutAndWithPhotos() throws Exception {
        int me = newMember().getId();
        // The detail screen is launched directly with its URL, joined flag and id extras, without
        // going through the list.
        VolunteerCampInfo page = launch(VolunteerCampInfo.class, new Intent(RuntimeEnvironment.getApplication(), VolunteerCampInfo.class)
                .putExtra("meeting_url", server.url() + "/page/volunteers/2").putExtra("meeting_attened", false).putExtra("meeting_id", 2));

        // The type in the link becomes the report's stored type, here "2".
        WriteArticleSecondActicity a = openReport(page, "2");
        publish(a);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.work_content)).setText("J12社区环境整治");
        publish(a);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.content)).setText("清理楼道杂物");
        publish(a);
        // Progress is the last required field. Attendees are filled in only after this toast.
        assertEquals("请输入工作进度", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.progress)).setText("已完成");
        ((EditText) a.findViewById(R.id.attend)).setText("张伟,李敏");
        screenshot(a, "J12_report");
        publish(a);
        waitFor("the report", a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject report = mine("reports", "userId", me);
        assertEquals("J12社区环境整治", report.get("title").getAsString());
        assertEquals("2", report.get("type").getAsString());
        assertEquals("已完成", report.get("progress").getAsString());
        // The attendee text is stored unchanged in user_names.
        assertEquals("张伟,李敏", report.get("user_names").getAsString());
        // Without photos, the stored pic is an empty string.
        assertEquals("", report.get("pic").getAsString());

        WriteArticleSecondActicity b = openReport(page, "3");
        ((EditText) b.findViewById(R.id.work_content)).setText("J12文明交通劝导");
        ((EditText) b.findViewById(R.id.content)).setText("路口劝导");
        ((EditText) b.findViewById(R.id.progress)).setText("进行中");
        pick(b, photo("j12.png", false));
        publish(b);
        waitFor("the report with a photo", b::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // mine returns the latest of the member's reports, so this is the second one.
        report = mine("reports", "userId", me);
        assertEquals("J12文明交通劝导", report.get("title").getAsString());
        assertEquals("3", report.get("type").getAsString());
        // The one uploaded photo is stored as its file name prefixed with digits and an
        // underscore.
        assertTrue(report.get("pic").getAsString().matches("/uploads/\\d+_j12\\.png"));
    }

    @Test
    public void aPhotoWithoutAFileEndsTheUploadWithItsToast() throws Exception {
        newMember();
        WriteArticleSecondActicity a = launch(WriteArticleSecondActicity.class,
                new Intent(RuntimeEnvironment.getApplication(), WriteArticleSecondActicity.class).putExtra("article_type", "2"));
        ((EditText) a.findViewById(R.id.work_content)).setText("J12照片已删");
        ((EditText) a.findViewById(R.id.content)).setText("相册里删掉的照片");
        ((EditText) a.findViewById(R.id.progress)).setText("已完成");
        pick(a, Uri.parse("content://media/external/images/media/404"));
        publish(a);
        waitFor("the failure toast", () -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be closed again after the failed upload.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The page navigates to the link, as its button does. */
    private static WriteArticleSecondActicity openReport(VolunteerCampInfo page, String type) {
        // This screen's WebView is found by the webview id.
        WebView web = page.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("app://addReport/type/" + type); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }));
        return (WriteArticleSecondActicity) startNext();
    }
}
