/*
 * Lets a signed-in user compose a report with title, progress, attendance and content text plus up
 * to nine images, then submits it through the home API. Picked images go into the shared uris list
 * as Uri objects, while String entries are kept as image addresses already on the server.
 * freshImgs redraws a three-column grid from that list, adding an add tile while fewer than nine
 * images exist. Publishing with no images sends the report at once. Otherwise each local Uri is
 * resolved to a file path, compressed with Luban and uploaded, and finishUpload waits until every
 * upload has succeeded or failed before sending the report with a comma-joined image list.
 */
package com.cs.party.module.home;

import android.Manifest;
import android.app.Activity;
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

import butterknife.BindView;
import butterknife.OnClick;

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

public class WriteArticleSecondActicity extends RxBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.images_layout)
    RelativeLayout mImagesLayout;
    @BindView(R.id.work_content)
    EditText mTitleEdit;
    @BindView(R.id.progress)
    EditText mProgress;
    @BindView(R.id.attend)
    EditText mAttend;
    @BindView(R.id.content)
    EditText mContentEdit;
    @BindView(R.id.id_title_length)
    TextView mTitleCount;
    @BindView(R.id.str_count)
    TextView mConetenCount;

    /**
     * Mixed list of the images shown in the grid: Uri entries are local picks still to upload, and
     * String entries are server addresses reused as they are; uploadImages and finishUpload tell
     * them apart with instanceof.
     */
    private List<Object> uris = new ArrayList<>();
    private PermissionsChecker mPermissionsChecker;
    /**
     * Article type passed on to addReport; initViews replaces it with the "article_type" extra,
     * which is null when the intent lacks that extra.
     */
    private String mType = "-1";
    private int mIsAnon = 0;
    private String[] mAdviceTypes = {"党建献言", "学习感悟"};
    /**
     * Request code handed to PermissionsActivity when storage permissions are missing.
     */
    private static final int REQUEST_CODE = 0; // 请求码

    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_CHOOSE must match forResult in mListener. New picks are appended after the
        // existing images.
        if (requestCode == ConstantUtil.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            // An empty selection leaves both the list and the grid untouched.
            if (mSelected.size() > 0) {
                uris.addAll(mSelected);
                freshImgs();
            }
        }
    }

    /**
     * Upper bound on images: it caps the grid tiles and, through maxImg - uris.size(), how many
     * Matisse lets the user pick in one go; with 4 chosen it allows 5 more.
     */
    private int maxImg = 9;

    /**
     * Redraws the grid each time the screen comes back, for example from PicsBrowserActivity,
     * which was handed this list through UserUtil.setmUris.
     */
    @Override
    public void onResume() {
        super.onResume();
        freshImgs();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getStringExtra("article_type");
        }
        mPermissionsChecker = new PermissionsChecker(mContext);
        // With uris still empty, this draws only the add tile.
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

    /**
     * Keeps the live character counters in step with the title and content fields; the /20 and /60
     * figures are only displayed and are not enforced here.
     */
    private void editListener() {
        mTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = mTitleEdit.getText().toString();
                mTitleCount.setText(str.length() + "/20字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = mContentEdit.getText().toString();
                mConetenCount.setText(str.length() + "/60字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilds the whole grid. There is one tile per entry in uris plus one add tile, unless nine
     * images already fill it. On a 1080-pixel-wide screen, contentWidth = 1080 - 30 - 10 = 1040
     * and imgWidth = 346. Tile i = 4 sits in column 1, row 1, so leftMargin = 1*(346+10)+10 = 366
     * and topMargin = 356.
     */
    private void freshImgs() {
        mImagesLayout.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels;
        int showCount = uris.size();
        if (showCount < maxImg) {
            showCount = showCount + 1;
        }
        RelativeLayout.LayoutParams params = null;
        int columnGaps = 30;
        int defaultMargin = 10;
        int contentWidth = width - columnGaps - defaultMargin;
        int imgWidth = contentWidth / 3;
        int marginLeft, marginTop;
        for (int i = 0; i < showCount; i++) {
            ImageView imageItem = new ImageView(mContext);
            /**
             * 设置每个ImageView容器的布局大小和边距
             */
            params = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
            marginLeft = (i % 3) * (imgWidth + defaultMargin) + defaultMargin;
            marginTop = (i / 3) * (imgWidth + defaultMargin);
            params.leftMargin = marginLeft;
            params.topMargin = marginTop;
            imageItem.setScaleType(ImageView.ScaleType.FIT_XY);
            imageItem.setLayoutParams(params);
            imageItem.setOnClickListener(mListener);

            // Tiles past the end of uris are the add tile, tagged with an empty String so
            // mListener opens the picker; image tiles carry their Integer index so a click opens
            // the browser at that position.
            if (i >= uris.size()) {
                imageItem.setTag("");
                Picasso.with(mContext).load(R.mipmap.govern_upload_img).into(imageItem);
            } else {
                imageItem.setTag(i);
                Object obj = uris.get(i);
                // Only Uri and String entries get an image; any other type leaves the tile blank.
                if (obj instanceof Uri) {
                    Picasso.with(mContext).load((Uri) obj).into(imageItem);
                } else if (obj instanceof String) {
                    Picasso.with(mContext).load((String) obj).into(imageItem);
                }
            }
            mImagesLayout.addView(imageItem);
        }
    }

    /**
     * Dispatches on the tag set in freshImgs. An Integer tag hands uris to UserUtil and opens
     * PicsBrowserActivity at that index. Any other tag starts the picker, first sending the user
     * to PermissionsActivity if storage read or write permission is missing.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (obj instanceof Integer) {
                UserUtil.getInstance().setmUris(uris);
                Bundle bundle = new Bundle();
                bundle.putInt("extra_position", (Integer) obj);
                startActivity(PicsBrowserActivity.class, bundle);
            } else {
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    startPermissionsActivity();
                } else {
                    // Allows only JPEG and PNG and only as many picks as slots remain; the result
                    // comes back through onActivityResult under REQUEST_CODE_CHOOSE.
                    Matisse.from(WriteArticleSecondActicity.this)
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

    /**
     * Bound to the publish button by the view binding. It needs a logged-in user and a passing
     * isParamsValid before anything is sent. The text fields read here serve only the no-image
     * path; finishUpload reads them again later.
     */
    @OnClick(R.id.publish_btn)
    void publishAdvice() {
        if (UserUtil.getInstance().getUserData() == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }
        int userId = UserUtil.getInstance().getUserData().getId();
        String title = mTitleEdit.getText().toString().trim();
        String progress = mProgress.getText().toString().trim();
        String attend = mAttend.getText().toString().trim();
        String content = mContentEdit.getText().toString().trim();
        if (!isParamsValid())
            return;
        // With no images the report goes out at once with a null image list; otherwise
        // uploadImages starts the upload chain, which ends in finishUpload sending the report.
        if (uris.size() == 0) {
            RetrofitHelper.getHomeAPI().addReport(userId, mType, title, content, attend, progress, null)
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

    @Override
    public void finishTask() {
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Checks title, content and progress in that order and shows a toast for the first blank one;
     * attendance may stay empty. Because of trim, input made only of whitespace counts as blank.
     */
    public boolean isParamsValid() {
        if (mTitleEdit.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.no_title);
            return false;
        }

        if (mContentEdit.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.no_content);
            return false;
        }

        if (mProgress.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.input_progress);
            return false;
        }
        return true;
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }


    /*****************************网络请求*********************************/

    private int mFailedCount;
    private List<Uri> mUriList = new ArrayList<>();
    private List<String> mServerImgList = new ArrayList<>();

    /**
     * Resets the per-publish state, then collects only the Uri entries, since String entries are
     * already on the server and finishUpload joins them in later. Each Uri is turned into a file
     * path on the io thread and passed to encodePics on the main thread, in list order.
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
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    for (int i = 0; i < mUriList.size(); i++) {
                        String path = CommonUtil.getRealFilePath(mContext, mUriList.get(i));
                        e.onNext(path);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .doOnSubscribe(disposable -> startProgressDialog(false))
                    .subscribe(s -> encodePics(s), throwable -> {
                        stopProgressDialog();
                        ToastUtil.LongToast(R.string.upload_error);
                    });
        }
    }

    /**
     * Compresses one image with Luban, which leaves files under 100 KB as they are, then uploads
     * the result as a single multipart "file" part. The image then reaches finishUpload after it
     * has either stored a server address or raised mFailedCount.
     */
    private void encodePics(String path) {
        Luban.with(mContext)
                .load(new File(path))
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.i("", "压缩后的图片==》");
                        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                        List<MultipartBody.Part> parts = builder.build().parts();
                        RetrofitHelper.getLoginAPI().uploadImg(parts)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .compose(bindToLifecycle())
                                .doOnNext(status -> {
                                    // Addresses are appended in the order the uploads finish,
                                    // which may differ from the order the images were picked.
                                    mServerImgList.add(status.getData());
                                })
                                .subscribe(status -> {
                                    finishUpload();
                                }, throwable -> {
                                    mFailedCount++;
                                    finishUpload();
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // a failed compression counts as a failed upload
                        mFailedCount++;
                        finishUpload();
                    }
                }).launch();
    }

    /**
     * Called as each image finishes, but it acts only once successes plus failures reach the
     * number of local images; with 3 Uris it waits for the third result. If none failed, it joins
     * the earlier String addresses and then the new server addresses with commas, such as "a,b,c",
     * and sends the report. Any failure only shows a toast and submits nothing.
     */
    private void finishUpload() {
        if ((mServerImgList.size() + mFailedCount) >= mUriList.size()) {
            stopProgressDialog();
            if (mFailedCount == 0) {
                String oldImgStr = "";
                for (int i = 0; i < uris.size(); i++) {
                    if (uris.get(i) instanceof String) {
                        if (oldImgStr.equals("")) {
                            oldImgStr = (String) uris.get(i);
                        } else {
                            oldImgStr = oldImgStr + "," + uris.get(i);
                        }
                    }
                }
                // getUserData was checked for null in publishAdvice before the uploads began.
                int userId = UserUtil.getInstance().getUserData().getId();
                String title = mTitleEdit.getText().toString().trim();
                String progress = mProgress.getText().toString().trim();
                String attend = mAttend.getText().toString().trim();
                String content = mContentEdit.getText().toString().trim();
                for (int i = 0; i < mServerImgList.size(); i++) {
                    if (oldImgStr.equals("")) {
                        oldImgStr = mServerImgList.get(i);
                    } else {
                        oldImgStr = oldImgStr + "," + mServerImgList.get(i);
                    }
                }
                RetrofitHelper.getHomeAPI().addReport(userId, mType, title, content, attend, progress, oldImgStr)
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

    /**
     * Starts this screen with the article type in the "article_type" extra that initViews reads.
     */
    public static void launch(Activity from, String type) {
        Intent intent = new Intent(from, WriteArticleSecondActicity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("article_type", type);
        from.startActivity(intent);
    }

    /**
     * Layout whose view ids the binding class looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_write_article_s;
    }
}
