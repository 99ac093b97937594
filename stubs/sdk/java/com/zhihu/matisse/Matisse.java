// Stand-in for the Matisse picker library (com.zhihu.matisse): it opens the system picker instead of
// Matisse's own gallery screen. Written from the app's calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 图片选择入口：from(...).choose(...) 配置后 forResult 打开系统图片选择器。
 */
public final class Matisse {
    // 最近一次 forResult 允许的张数，obtainResult 按它截取
    static int sMaxSelectable = 1;

    final Activity mActivity;
    final Fragment mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(null, fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /**
     * 选择结果：单选在 getData，多选在 getClipData，最多 maxSelectable 张。
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        while (uris.size() > Math.max(sMaxSelectable, 1)) {
            uris.remove(uris.size() - 1);
        }
        return uris;
    }
}
