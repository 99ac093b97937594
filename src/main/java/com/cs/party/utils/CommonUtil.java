/*
 * Static helpers that share no state with one another. The identity check combines a pattern, a
 * weighted checksum and a date test. The path lookup tries a provider's file path first and falls
 * back to copying the content into the cache directory.
 */
package com.cs.party.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.cs.party.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具：网络状态、身份证号校验、Uri 转文件路径、资源分类图标。
 */
public class CommonUtil {

    /**
     * 资源分类 0..6 的图标，顺序同 ResTypeAdapter 的分类
     */
    private static final int[] RES_ICONS = {R.mipmap.share_resource_main_icon1,
            R.mipmap.share_resource_main_icon2, R.mipmap.share_resource_main_icon3,
            R.mipmap.share_resource_main_icon4, R.mipmap.share_resource_main_icon5,
            R.mipmap.share_resource_main_icon6, R.mipmap.share_resource_main_icon7};

    // 身份证前 17 位的加权因子和校验码（ISO 7064 MOD 11-2）
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 18 位居民身份证号：前 17 位数字、校验位正确、出生日期有效且不晚于今天
     */
    public static boolean isIDNumber(String id) {
        // The pattern fixes the length at 18, with digits in the first 17 places, so the loop
        // below can read each char as a digit.
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The weighted sum's remainder mod 11 picks the expected last char; for example remainder
        // 2 picks 'X' and remainder 0 picks '1', and a lowercase x is accepted.
        if (Character.toUpperCase(id.charAt(17)) != ID_CHECK_CODES.charAt(sum % 11)) {
            return false;
        }
        // The birth year sits at indexes 6 to 9, and years before 1900 are rejected.
        if (Integer.parseInt(id.substring(6, 10)) < 1900) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects impossible dates such as month 13 or February 30 instead of
        // rolling them over.
        format.setLenient(false);
        try {
            // A birth date after now fails.
            return !format.parse(id.substring(6, 14)).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Uri 对应的本地文件路径。content Uri 查不到路径时把内容复制到缓存目录；失败返回 null
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme or with the file scheme is already a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {MediaStore.Images.ImageColumns.DATA};
        // Asks the provider for a file path column and uses the path only when that file can be
        // read.
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = index > -1 ? cursor.getString(index) : null;
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // 有的提供者没有 _data 列，走下面的复制
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        // The copy is named after the Uri's hash, so picking the same Uri again writes the same
        // cache file; the extension follows the MIME type, or jpg when none is known.
        File out = new File(context.getCacheDir(), "pick_" + Math.abs(uri.toString().hashCode())
                + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // Copies until read reports end of stream.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 资源分类（tag 0..6）对应的图标，其他值用“其他”的图标
     */
    public static int getResIconByID(int tag) {
        // Tags outside 0..6, for example -1 or 9, get the last icon.
        return tag >= 0 && tag < RES_ICONS.length ? RES_ICONS[tag] : RES_ICONS[RES_ICONS.length - 1];
    }
}
