/*
 * Lets the user write minutes for one meeting, attach up to nine images and submit both. The
 * images live in uris, which freshImgs redraws as a three-column grid that ends in an add tile,
 * and tapping a tile either previews the images or opens the picker. On submit, text with no
 * images is sent in a single request. Otherwise each picked Uri is resolved to a file, compressed
 * and uploaded on its own. finishUpload then counts the outcomes in mServerImgList and
 * mFailedCount, and sends the minutes with the joined image URLs once every upload has answered.
 */
package com.cs.party.module.gongzhi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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

public class RegistMinutesActivity extends RxBaseActivity {

    TitleBar mTitleBar;
    RelativeLayout mImagesLayout;
    EditText mJiYaoText;
    TextView mTitle;
    TextView mStrCount;

    /**
     * Grid contents in display order. An entry is a picked Uri or a String, and freshImgs, the
     * preview and finishUpload each handle both kinds.
     */
    private List<Object> uris = new ArrayList<>();
    private int meetingId = 0;
    private String meetingTitle = "";
    /**
     * Grid capacity: at this many entries the add tile disappears and the picker's remaining limit
     * reaches zero.
     */
    private int maxImg = 9;

    /**
     * Per-submission upload state, reset by uploadImages: the Uris being uploaded, the URLs the
     * server returned and the count of failures so far.
     */
    private List<Uri> mUriList = new ArrayList<>();
    private List<String> mServerImgList = new ArrayList<>();
    private int mFailedCount = 0;
    private static final int REQUEST_CODE = 0;
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private PermissionsChecker mPermissionsChecker;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks are appended after the existing entries, and the picker's maxSelectable limit
        // keeps the total within maxImg.
        if (requestCode == ConstantUtil.REQUEST_CODE_CHOOSE) {
            if (resultCode == RESULT_OK) {
                List<Uri> resultUris = Matisse.obtainResult(data);
                if (resultUris.size() > 0) {
                    uris.addAll(resultUris);
                    freshImgs();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the grid whenever the screen comes back, for example from the image browser.
        freshImgs();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // These keys match the extras written by launch; without an intent the id stays 0.
            meetingId = intent.getIntExtra("meeting_id", 0);
            meetingTitle = intent.getStringExtra("meeting_title");
        }
        mPermissionsChecker = new PermissionsChecker(this);
        freshImgs();
        mTitle.setText(meetingTitle);
        editListener();
    }

    private void editListener() {
        mJiYaoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str = mJiYaoText.getText().toString();
                // Recounts the whole field on every change, so 12 characters shows 12 followed by
                // the fixed suffix.
                mStrCount.setText(str.length() + "/60字");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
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

    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // freshImgs tags image tiles with their Integer index and the add tile with an empty
            // String, so the tag's type decides between preview and add.
            Object position = v.getTag();
            if (position instanceof Integer) {
                //预览图片
                UserUtil.getInstance().setmUris(uris);
                Bundle bundle = new Bundle();
                bundle.putInt("extra_position", (Integer) position);
                startActivity(PicsBrowserActivity.class, bundle);
            } else {
                //添加图片
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    startPermissionsActivity();
                } else {
                    // The picker may return at most the free slots: with 3 images already in the
                    // grid, up to 6 more can be chosen.
                    Matisse.from(RegistMinutesActivity.this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .countable(true)
                            .maxSelectable(maxImg - uris.size())
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new PicassoEngine())
                            .forResult(ConstantUtil.REQUEST_CODE_CHOOSE);
                }
            }
        }
    };

    private void freshImgs() {
        // Clears and recreates every tile, so it can run any number of times without duplicating
        // views.
        mImagesLayout.removeAllViews();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // One extra slot holds the add tile while fewer than maxImg images exist. At 9 images the
        // grid has exactly 9 tiles and no add tile.
        int count = uris.size();
        if (count < maxImg) {
            count++;
        }

        // Three columns with 10 px gaps. On a 1080 px wide screen, (1080 - 40) / 3 gives 346 px
        // tiles.
        int imgSize = (displayMetrics.widthPixels - 10 - 30) / 3;

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgSize, imgSize);
            // Tiles are placed row by row. With 346 px tiles, tile 4 lands in column 1 of row 1,
            // at left 1 * 356 + 10 = 366 and top 356.
            int leftMargin = (i % 3) * (imgSize + 10) + 10;
            int topMargin = (i / 3) * (imgSize + 10);
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);
            imageView.setOnClickListener(mListener);
            // An index past the image list can only be the final add tile.
            if (i >= uris.size()) {
                imageView.setTag("");
                Picasso.with(this).load(R.mipmap.govern_upload_img).into(imageView);
            } else {
                imageView.setTag(i);
                Object obj = uris.get(i);
                if (obj instanceof Uri) {
                    Picasso.with(this).load((Uri) obj).into(imageView);
                } else if (obj instanceof String) {
                    Picasso.with(this).load((String) obj).into(imageView);
                }
            }
            mImagesLayout.addView(imageView);
        }
    }

    void onClickSureBtn() {
        // The login check runs first because both submission paths need the user id.
        if (UserUtil.getInstance().getUserData() == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }
        if (!isParamsValid()) {
            return;
        }

        int userId = UserUtil.getInstance().getUserData().getId();
        String jiyaoText = mJiYaoText.getText().toString().trim();
        // With no images the minutes go out directly with a null image field. Otherwise the upload
        // chain ends by sending them from finishUpload.
        if (uris.size() == 0) {
            RetrofitHelper.getGongZhiAPI().addMeetingJiyao(userId, meetingId, jiyaoText, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .doOnSubscribe(disposable -> startProgressDialog(false))
                    .subscribe(status -> {
                        stopProgressDialog();
                        ToastUtil.ShortToast(status.getData());
                        finishTask();
                    }, throwable -> {
                        stopProgressDialog();
                        ToastUtil.ShortToast(throwable.getMessage());
                    });
        } else {
            uploadImages();
        }
    }

    /**
     * Called after either submission path succeeds, to close this screen.
     */
    @Override
    public void finishTask() {
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_regist_minutes;
    }

    /**
     * 检查纪要内容是否为空
     */
    public boolean isParamsValid() {
        // Text made only of whitespace counts as empty, because it is trimmed first.
        String jiyaoText = mJiYaoText.getText().toString().trim();
        if (jiyaoText.equals("")) {
            ToastUtil.ShortToast(R.string.no_content);
            return false;
        }
        return true;
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    /**
     * Builds the intent whose extras initViews reads back.
     */
    public static void launch(Activity activity, int meetingId, String title) {
        Intent intent = new Intent(activity, RegistMinutesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("meeting_id", meetingId);
        intent.putExtra("meeting_title", title);
        activity.startActivity(intent);
    }

    private void uploadImages() {
        Log.i("", "开始分发图片");
        // Resets the per-submission state so a retry after a failed attempt counts from zero. Only
        // Uri entries are uploaded; String entries are added to the list unchanged in
        // finishUpload.
        mUriList.clear();
        mFailedCount = 0;
        mServerImgList.clear();
        for (int i = 0; i < uris.size(); i++) {
            if (uris.get(i) instanceof Uri) {
                mUriList.add((Uri) uris.get(i));
            }
        }
        // Path lookup runs on the io scheduler, and each path reaches encodePics on the main
        // thread, one call per image. The progress dialog opens on subscribe and stays open until
        // finishUpload or the error handler closes it.
        if (mUriList.size() > 0) {
            //异步接口回调到主线程
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    for (int i = 0; i < mUriList.size(); i++) {
                        emitter.onNext(CommonUtil.getRealFilePath(RegistMinutesActivity.this, mUriList.get(i)));

                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .doOnSubscribe(disposable -> startProgressDialog(false))
                    .subscribe(path -> {
                        encodePics(path);
                    }, throwable -> {
                        stopProgressDialog();
                        ToastUtil.LongToast(R.string.upload_error);
                    });
        }
    }

    private void encodePics(String path) {
        // ignoreBy(100) sets Luban's size threshold, below which a file is passed on without
        // compression.
        Luban.with(this)
                .load(new File(path))
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.i("", "压缩后的图片==》");
                        //压缩成功后调用接口上传图片到服务器
                        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        // Each compressed file is sent as its own multipart form holding one file
                        // part.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                        builder.addFormDataPart("file", file.getName(), requestBody);
                        List<MultipartBody.Part> parts = builder.build().parts();
                        RetrofitHelper.getLoginAPI().uploadImg(parts)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .compose(bindToLifecycle())
                                .doOnNext(status -> {
                                    // Records the returned URL before the subscriber calls
                                    // finishUpload, so that call already counts this success. URLs
                                    // are stored in the order uploads finish, which can differ
                                    // from the order the images were picked.
                                    mServerImgList.add(status.getData());

                                })
                                .subscribe(status -> {
                                    finishUpload();
                                }, throwable -> {
                                    // A failed upload counts as an answer, as does a failed
                                    // compression below, so finishUpload still reaches its total.
                                    mFailedCount++;
                                    finishUpload();
                                });

                    }

                    @Override
                    public void onError(Throwable e) {
                        mFailedCount++;
                        finishUpload();
                    }
                }).launch();
    }

    private void finishUpload() {
        // Acts only once every Uri has answered. With 3 Uris, 2 successes and 1 failure, the third
        // call sees 2 + 1 >= 3, closes the dialog and, since a failure occurred, shows the error
        // toast instead of submitting.
        if (mServerImgList.size() + mFailedCount >= mUriList.size()) {
            stopProgressDialog();
            if (mFailedCount == 0) {
                String serverUrls = "";
                // String entries come first in the comma-separated list, in grid order, followed
                // by the uploaded URLs.
                for (int i = 0; i < uris.size(); i++) {
                    if (uris.get(i) instanceof String) {
                        if (serverUrls.equals("")) {
                            serverUrls = (String) uris.get(i);
                        } else {
                            serverUrls += "," + uris.get(i);
                        }
                    }
                }

                int userId = UserUtil.getInstance().getUserData().getId();
                String jiyaoText = mJiYaoText.getText().toString().trim();
                for (String url : mServerImgList) {
                    if (serverUrls.equals("")) {
                        serverUrls = url;
                    } else {
                        serverUrls += "," + url;
                    }
                }
                // Sends the joined list: a String entry A plus uploads B and C produce A,B,C. The
                // progress dialog reopens for this request and closes on either outcome.
                RetrofitHelper.getGongZhiAPI().addMeetingJiyao(userId, meetingId, jiyaoText, serverUrls)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .compose(bindToLifecycle())
                        .doOnSubscribe(disposable -> startProgressDialog(false))
                        .subscribe(status -> {
                            stopProgressDialog();
                            ToastUtil.ShortToast(status.getData());
                            finishTask();
                        }, throwable -> {
                            stopProgressDialog();
                            ToastUtil.ShortToast(throwable.getMessage());
                        });
            } else {
                ToastUtil.LongToast(R.string.upload_error);
            }
        }
    }
}
