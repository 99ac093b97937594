// Stand-in for the Matisse picker library (com.zhihu.matisse), written from the app's calls.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * 可选的图片类型。
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
