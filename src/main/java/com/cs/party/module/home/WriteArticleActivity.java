/*
 * Composes a post with a title, content and up to nine images, then publishes it. The uris list is
 * shared by every step and holds Uri entries (newly picked local images) and String entries
 * (images that already have a server address). freshImgs lays these out as a three-column grid
 * with an add cell, and the shared click listener opens either the image browser or the Matisse
 * picker. publishAdvice sends a post with no images directly through addPost. Otherwise, each Uri
 * is converted to a file path, compressed with Luban and uploaded on its own. mServerImgList and
 * mFailedCount count the results, and finishUpload submits once every upload has reported back.
 */
package com.cs.party.module.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.module.common.PermissionsActivity;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.CommonUtil;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.PermissionsChecker;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.TitleBar;
import com.cs.party.widget.picsbroswer.PicsBrowserActivity;
import com.squareup.picasso.Picasso;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class WriteArticleActivity extends RxBaseActivity {

    TitleBar mTitleBar;

    RelativeLayout mImagesLayout;

    EditText mTitleEdit;

    EditText mContentEdit;

    TextView mTitleCount;

    TextView mConetenCount;

    /**
     * Request code for PermissionsActivity; this class does not check it in onActivityResult.
     */
    private static final int REQUEST_CODE = 0;

    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Mixed list: freshImgs, uploadImages and finishUpload all branch on whether an entry is a Uri
     * or a String.
     */
    private List<Object> uris = new ArrayList<>();
    /**
     * mType and mIsAnon are passed unchanged to addContribute; nothing in this class changes them.
     */
    private int mType = -1;
    private int mIsAnon = 0;
    /**
     * Caps both the grid size and how many images the picker may still return.
     */
    private int maxImg = 9;

    /**
     * Snapshot of the Uri entries for one upload round. finishUpload compares the successes and
     * failures against its size.
     */
    private List<Uri> mUriList = new ArrayList<>();
    private List<String> mServerImgList = new ArrayList<>();
    /**
     * Uploads whose compression or request failed in the current round. It is reset at the start
     * of uploadImages.
     */
    private int mFailedCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.layout_article;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mPermissionsChecker = new PermissionsChecker(mContext);
        freshImgs();
        editListener();
    }


    @Override
    public void initToolBar() {
        mTitleBar.setOnViewClick(new TitleBar.onViewClick() {
            @Override
            public void leftClick() {
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void rightClick() {
            }
        });
    }

    private void editListener() {
        mTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = mTitleEdit.getText().toString();
                int length = text.length();
                mTitleCount.setText(length + "/20字");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = mContentEdit.getText().toString();
                int length = text.length();
                mConetenCount.setText(length + "/60字");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code passed to Matisse forResult. It is separate from REQUEST_CODE,
        // which is used for the permission screen.
        if (requestCode == ConstantUtil.REQUEST_CODE_CHOOSE) {
            if (resultCode == RESULT_OK) {
                List<Uri> result = Matisse.obtainResult(data);
                if (result.size() > 0) {
                    // 获取 Uri 后做一些事情
                    uris.addAll(result);

                    freshImgs();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        freshImgs();
    }


    /**
     * Grid cells carry a tag set by freshImgs. An Integer tag marks an image cell and is its
     * position in uris; the empty String tag marks the add cell.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                //打开图片浏览器
                UserUtil.getInstance().setmUris(uris);
                Bundle bundle = new Bundle();
                bundle.putInt("extra_position", (int) tag);
                startActivity(PicsBrowserActivity.class, bundle);

            } else if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                // maxSelectable allows only the remaining slots; with 4 images already chosen, the
                // picker allows 5 more.
                Matisse.from(WriteArticleActivity.this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(maxImg - uris.size())
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new PicassoEngine())
                        .forResult(ConstantUtil.REQUEST_CODE_CHOOSE);
            }
        }
    };

    /**
     * Each cell is absolutely positioned inside the RelativeLayout, so removing all views first
     * keeps cells from stacking on a rebuild.
     */
    private void freshImgs() {
        mImagesLayout.removeAllViews();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int imgCount = uris.size();
        // One extra cell is the add button, shown only while fewer than maxImg images are chosen;
        // with nine images there is no add cell.
        if (imgCount < maxImg) {
            imgCount += 1;
        }
        // Three cells share the width minus 40 pixels of gaps. On a 1080-pixel screen each cell is
        // 346 pixels. The third column starts at (346+10)*2+10 = 722 and ends at 1068.
        int cellSize = (screenWidth - 40) / 3;
        for (int i = 0; i < imgCount; i++) {
            ImageView imgSelected = new ImageView(mContext);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cellSize, cellSize);
            int row = i / 3;
            int col = i % 3;

            lp.leftMargin = (cellSize + 10) * col + 10;
            lp.topMargin = (cellSize + 10) * row;

            imgSelected.setScaleType(ImageView.ScaleType.FIT_XY);
            imgSelected.setLayoutParams(lp);
            imgSelected.setOnClickListener(mListener);
            // Positions below uris.size() show the chosen image; the single cell past them is the
            // add cell.
            if (i < uris.size()) {
                imgSelected.setTag(i);
                Object ob = uris.get(i);
                if (ob instanceof Uri) {
                    Picasso.with(mContext).load((Uri) ob).into(imgSelected);
                } else if (ob instanceof String) {
                    Picasso.with(mContext).load((String) ob).into(imgSelected);
                }
            } else {
                imgSelected.setTag("");
                Picasso.with(mContext).load(R.mipmap.govern_upload_img).into(imgSelected);
            }
            mImagesLayout.addView(imgSelected);
        }
    }


    /**
     * Runs when the publish button is clicked. The login check comes before validation, so a
     * logged-out user sees only the login message.
     */
    void publishAdvice() {
        if (UserUtil.getInstance().getUserData() == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }
        int userId = UserUtil.getInstance().getUserData().getId();

        String title = mTitleEdit.getText().toString().trim();
        String content = mContentEdit.getText().toString().trim();

        if (!isParamsValid()) {
            return;
        }

        // With no images, the post goes out through addPost with null for the image argument. With
        // images, the upload path ends in addContribute instead.
        if (uris.size() == 0) {

            RetrofitHelper.getHomeAPI()
                    .addPost(userId, title, content, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindToLifecycle())
                    .doOnSubscribe(disposable -> {
                        // The progress dialog opens when the request is subscribed and closes in
                        // both the success and error handlers.
                        startProgressDialog(false);
                    })
                    .subscribe(s -> {
                        stopProgressDialog();
                        ToastUtil.ShortToast(s.getData());
                        finishTask();
                    }, e -> {
                        stopProgressDialog();
                        ToastUtil.ShortToast(e.getMessage());
                    });

        } else {
            uploadImages();
        }
    }

    @Override
    public void finishTask() {
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Checks the title first and the content second, so at most one message is shown.
     * Whitespace-only text counts as empty because it is trimmed.
     */
    public boolean isParamsValid() {
        if (mTitleEdit.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.no_title);
            return false;
        } else if (mContentEdit.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.no_content);
            return false;
        } else {
            return true;
        }
    }


    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }


    /**
     * Only Uri entries are uploaded. String entries already have server addresses and are joined
     * in later by finishUpload.
     */
    private void uploadImages() {
        Log.i("", "开始分发图片");
        mUriList.clear();
        mFailedCount = 0;
        mServerImgList.clear();
        for (int i = 0; i < uris.size(); i++) {
            if (uris.get(i) instanceof Uri) {
                mUriList.add((Uri) uris.get(i));
            }
        }

        if (mUriList.size() > 0) {

            // Converts each Uri to a real file path on the io thread, then hands each path to
            // encodePics on the main thread. Each path starts its own compress-and-upload chain.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    for (int i = 0; i < mUriList.size(); i++) {
                        String path = CommonUtil.getRealFilePath(mContext, mUriList.get(i));
                        emitter.onNext(path);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindToLifecycle())
                    .doOnSubscribe(disposable -> {
                        // One progress dialog covers the whole round; finishUpload closes it once
                        // every image has reported back.
                        startProgressDialog(false);
                    })
                    .subscribe(s -> {

                        encodePics(s);
                    }, e -> {
                        stopProgressDialog();
                        ToastUtil.LongToast(R.string.upload_error);
                    });
        }
    }

    /**
     * ignoreBy(100) makes Luban skip compression for files under 100 KB. Each path ends in exactly
     * one of three outcomes: a successful upload, a failed upload, or a compression error. Each
     * outcome calls finishUpload once.
     */
    private void encodePics(String s) {
        Luban.with(mContext)
                .load(new File(s))                     //传人要压缩的图片
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.i("", "压缩后的图片==》");
                        // Builds a multipart form with one part named "file" and sends only its
                        // parts to uploadImg.
                        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
                        builder.addFormDataPart("file", file.getName(), imageBody);
                        List<MultipartBody.Part> parts = builder.build().parts();

                        RetrofitHelper.getLoginAPI().uploadImg(parts)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .compose(bindToLifecycle())
                                .doOnNext(status -> {
                                    // The returned server address is recorded before finishUpload
                                    // runs, so the count check includes this image.
                                    mServerImgList.add(status.getData());
                                })
                                .subscribe(status -> {
                                    finishUpload();
                                }, e -> {
                                    // A failed request is counted the same way as a failed
                                    // compression, so the round can still finish.
                                    mFailedCount ++;
                                    finishUpload();
                                });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        mFailedCount ++;
                        finishUpload();
                    }
                }).launch();
    }

    /**
     * Called after every upload outcome, but acts only when successes plus failures reach the
     * number of images. For example, with 3 images, 2 successes and 1 failure give 3 >= 3: the
     * dialog closes and the error toast shows instead of submitting.
     */
    private void finishUpload() {
        if (mServerImgList.size() + mFailedCount >= mUriList.size()) {
            stopProgressDialog();
            if (mFailedCount == 0) {
                // Existing String addresses are joined first, separated by commas. New addresses
                // follow in the order their uploads finished. For example, one existing "a" plus
                // new "x" and "y" give "a,x,y".
                String imgStr = "";
                for (int i = 0; i < uris.size(); i++) {
                    if (uris.get(i) instanceof String) {
                        if (imgStr.equals("")) {
                            imgStr = (String) uris.get(i);
                        } else {
                            imgStr += "," + uris.get(i);
                        }
                    }
                }

                // Title and content are read again here, so edits made during the upload go into
                // the submitted post.
                int userId = UserUtil.getInstance().getUserData().getId();
                String title = mTitleEdit.getText().toString().trim();
                String content = mContentEdit.getText().toString().trim();

                for (int j = 0; j < mServerImgList.size(); j++) {
                    if (imgStr.equals("")) {
                        imgStr = mServerImgList.get(j);
                    } else {
                        imgStr += "," + mServerImgList.get(j);
                    }
                }

                // The images are submitted with mType, mIsAnon and the joined address string
                // through addContribute, not through the addPost call used for posts without
                // images.
                RetrofitHelper.getGongZhiAPI()
                        .addContribute(userId, mType, title, content, mIsAnon, null, imgStr, 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .compose(this.bindToLifecycle())
                        .doOnSubscribe(disposable -> {
                            startProgressDialog(false);
                        })
                        .subscribe(s -> {
                            stopProgressDialog();
                            ToastUtil.ShortToast(s.getData());
                            finishTask();
                        }, e -> {
                            stopProgressDialog();
                            ToastUtil.ShortToast(e.getMessage());
                        });
            } else {
                ToastUtil.LongToast(R.string.upload_error);
            }
        }
    }
}
