// Stand-in for the Matisse picker library (com.zhihu.matisse), written from the app's calls.
package com.zhihu.matisse.engine.impl;

/**
 * 选择器的图片加载引擎；系统选择器自己加载缩略图，这里只作为配置项传入。
 */
public class PicassoEngine {
}
