/*
 * A form for composing a new submission, or re-editing an old one, with title, content, type,
 * visibility range and images, which it sends through the GongZhi API. Every image sits in one
 * list, uris, which mixes local Uri picks from Matisse with String server addresses seeded by
 * defaultOld; freshImgs redraws a three-column grid from that list. publishAdvice validates the
 * form, then submits at once if there are no images. Otherwise uploadImages resolves each local
 * Uri to a file path, encodePics compresses and uploads it, and finishUpload tallies the results
 * until every image is accounted for, then joins the addresses and adds or edits the record.
 * defaultOld has to run before the view shows, so that finishCreateView and onVisible can echo the
 * old values.
 */
package com.cs.party.module.gongzhi;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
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
import com.cs.party.base.RxLazyFragment;
import com.cs.party.module.common.PermissionsActivity;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.CommonUtil;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.PermissionsChecker;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.Dialog.ItemsDialogFragment;
import com.cs.party.widget.picsbroswer.PicsBrowserActivity;
import com.cs.party.widget.switchbutton.SwitchButton;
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

public class MakeAdviceFragment extends RxLazyFragment {

    RelativeLayout mImagesLayout;
    TextView mSelectType;
    SwitchButton mPositionBtn;
    SwitchButton mNameBtn;
    EditText mTitleEdit;
    EditText mContentEdit;
    TextView mTitleCount;
    TextView mContentCount;
    TextView mVisibleText;

    /**
     * Every grid image in display order. Uri entries are local picks not yet uploaded, and String
     * entries are server addresses from defaultOld; freshImgs, uploadImages and finishUpload all
     * branch on the element type.
     */
    private List<Object> uris = new ArrayList<>();
    private String[] mAdviceTypes = new String[]{"党建献言", "学习感悟"};
    private String[] mVisibleTypes = new String[]{"全部可见", "本党组织可见"};
    /**
     * -1 means no type chosen, and isParamsValid rejects it. Otherwise it indexes mAdviceTypes, so
     * the only valid values are 0 and 1.
     */
    private int mType = -1;
    private int mVisibleRange = 0;//可见范围 0全部可见 1本党组织可见
    private int mIsAnon = 0;//是否匿名 否 0 是 1
    /**
     * Caps the grid: freshImgs drops the add tile once this many images exist, and the picker only
     * offers the free slots, e.g. 9 - 4 = 5.
     */
    private int maxImg = 9;

    private String mOldTitle = "";
    private String mOldContent = "";
    private Integer mOldId = 0;
    private String mOldPics = "";
    private int mOldType = -1;
    /**
     * Only defaultOld sets this flag; at both submit points it picks editContribute with mOldId
     * over addContribute.
     */
    private Boolean mReEdit = false;

    /**
     * mUriList is a snapshot of the local Uris in the current upload round, mServerImgList gathers
     * the returned addresses, and mFailedCount counts failures; finishUpload compares their sum
     * with mUriList's size.
     */
    private List<Uri> mUriList = new ArrayList<>();//本地地址
    private List<String> mServerImgList = new ArrayList<>();//服务器地址
    private int mFailedCount = 0;

    /**
     * Passed to PermissionsActivity; onActivityResult here reacts only to
     * ConstantUtil.REQUEST_CODE_CHOOSE.
     */
    private static final int REQUEST_CODE = 0;   // 请求码
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_make_advice;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // New picks are appended after the existing entries, so earlier picks and server images
        // keep their grid positions and preview indexes.
        if (requestCode == ConstantUtil.REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            List<Uri> selected = Matisse.obtainResult(data);
            if (selected.size() > 0) {
                uris.addAll(selected);
                freshImgs();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return from the picker or preview, so the grid matches the current list.
        freshImgs();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Views can still be null if this runs before binding, so each one is guarded. The title
        // and content are rewritten from mOldTitle and mOldContent, which stay empty strings
        // unless defaultOld ran.
        if (null != mTitleEdit) {
            mTitleEdit.setText(mOldTitle);
        }

        if (null != mContentEdit) {
            mContentEdit.setText(mOldContent);
        }

        if (null != mImagesLayout) {
            freshImgs();
        }

        // 未选择类型时不回显
        if (null != mSelectType && mType >= 0) {
            mSelectType.setText(mAdviceTypes[mType]);
        }

    }

    @Override
    public void finishCreateView(Bundle state) {
        // Created here because mListener needs it as soon as the add tile is tapped.
        mPermissionsChecker = new PermissionsChecker(getActivity());
        freshImgs();
        // Listeners go on before setText, so the counters also update for the echoed old text.
        editListener();
        mTitleEdit.setText(mOldTitle);
        mContentEdit.setText(mOldContent);
    }

    private void editListener(){
        mTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String c = mTitleEdit.getText().toString();
                // Shows only the current length against the label, e.g. 7 characters gives
                // "7/20字"; nothing in this watcher limits input.
                mTitleCount.setText(c.length() + "/20字");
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
                String c = mContentEdit.getText().toString();
                // Same length display as the title, against 60, e.g. 45 characters gives "45/60字".
                mContentCount.setText(c.length() + "/60字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    void selectType() {
        new ItemsDialogFragment()
                .show("请选择类型", mAdviceTypes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mSelectType.setText(mAdviceTypes[which]);
                                // which indexes mAdviceTypes, so mType becomes 0 or 1 and passes
                                // the -1 check in isParamsValid.
                                mType = which;
                            }
                        }, getActivity().getSupportFragmentManager());
    }

    void selectVisible() {
        new ItemsDialogFragment()
                .show("请选可见范围", mVisibleTypes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mVisibleText.setText(mVisibleTypes[which]);
                                // which is 0 or 1 here, matching the two entries in mVisibleTypes;
                                // the value is sent as is with every add or edit request.
                                mVisibleRange = which;
                            }
                        }, getActivity().getSupportFragmentManager());
    }

    /**
     * Seeds state for re-editing. type also goes into mType, so validation passes without choosing
     * again. imgs is a comma-separated list of server addresses, each added to uris as a String,
     * e.g. "a.jpg,b.jpg" adds two entries. No views are touched; they pick up these values when
     * they show.
     */
    public void defaultOld(int type, String title, String content, String imgs, Integer id) {
        mType = type;
        mOldTitle = title;
        mOldContent = content;
        mOldPics = imgs;
        mOldId = id;
        mOldType = type;
        mReEdit = true;
        if (imgs != null && imgs.length() > 0) {
            String[] ss = imgs.split(",");
            for (int i = 0; i < ss.length; i++) {
                uris.add(ss[i]);
            }
        }
    }

    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // freshImgs tags each image tile with its Integer index and the add tile with an empty
            // string, so the tag's type decides between preview and picking.
            Object key = v.getTag();

            if (key instanceof Integer) {//跳转到预览
                // The preview reads the whole list from the UserUtil singleton, and extra_position
                // selects the image it opens on.
                UserUtil.getInstance().setmUris(uris);
                Bundle bundle = new Bundle();
                bundle.putInt("extra_position", (Integer) key);
                startActivity(PicsBrowserActivity.class, bundle);
            } else { //动态权限申请
                // When storage permissions are missing, only PermissionsActivity opens; nothing
                // here reopens the picker afterwards.
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    startPermissionsActivity();
                } else {
                    // Offers JPEG and PNG only, limited to the free slots; the chosen Uris come
                    // back in onActivityResult.
                    Matisse.from(MakeAdviceFragment.this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .countable(true)
                            .maxSelectable(maxImg - uris.size())
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//方向
                            .thumbnailScale(0.85f)//缩略浮动
                            .imageEngine(new PicassoEngine())
                            .forResult(ConstantUtil.REQUEST_CODE_CHOOSE);
                }
            }
        }
    };

    private void freshImgs() {
        // Every call rebuilds the whole grid, so calling it repeatedly leaves the same tiles.
        mImagesLayout.removeAllViews();
        int w = getResources().getDisplayMetrics().widthPixels;
        int tileCount = uris.size();
        // Adds the trailing add tile only below maxImg, e.g. 4 images give 5 tiles and 9 images
        // give 9.
        if (tileCount < maxImg)
            tileCount += 1;
        // The side of a tile is the screen width minus 40 px for four 10 px gaps, divided by
        // three, e.g. (1080 - 40) / 3 = 346.
        w -= 40;
        w /= 3;

        for (int i = 0; i < tileCount; i++) {
            ImageView imageView = new ImageView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, w);
            // Places each tile by margins: column i % 3 and row i / 3, each step one tile plus a
            // 10 px gap, e.g. i = 4 with w = 346 gives left 366 and top 356.
            lp.leftMargin = 10 + (i % 3) * (w + 10);
            lp.topMargin = (i / 3) * (w + 10);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(lp);
            imageView.setOnClickListener(mListener);
            // Only the trailing add tile lies past the list end, and it gets -1.
            int imageIndex = i >= uris.size() ? -1 : i;
            if (imageIndex < 0) {
                imageView.setTag("");
                Picasso.with(getContext()).load(R.mipmap.govern_upload_img).into(imageView);
            } else {
                imageView.setTag(imageIndex);
                Object file = uris.get(imageIndex);
                if (file instanceof Uri) {
                    Picasso.with(getContext()).load((Uri) file).into(imageView);
                } else if (file instanceof String) {
                    Picasso.with(getContext()).load((String) file).into(imageView);
                }
            }


            mImagesLayout.addView(imageView);

        }

    }

    void publishAdvice() {
        // Login is checked first; finishUpload reads the user id again later without this check.
        if (UserUtil.getInstance().getUserData() == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }
        int userId = UserUtil.getInstance().getUserData().getId();
        String title = mTitleEdit.getText().toString().trim();
        String content = mContentEdit.getText().toString().trim();

        if (isParamsValid()) {
            //提交服务器 根据是否有图
            if (uris.size() == 0) {
                // With no images, an edit sends null for pics, and a new add sends null for both
                // image arguments.
                if (mReEdit) {
                    editAdvice(userId, title, content, null);
                } else {
                    RetrofitHelper.getGongZhiAPI().addContribute(userId, mType, title, content, mIsAnon, null, null, mVisibleRange)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .doOnSubscribe(disposable -> startProgressDialog(false))
                            .subscribe(s -> {
                                stopProgressDialog();
                                ToastUtil.ShortToast(s.getData());
                                finishTask();

                            }, throwable -> {
                                stopProgressDialog();
                                ToastUtil.ShortToast(throwable.getMessage());
                            });
                }
            } else {
                // Any entry at all goes this way, even when every entry is a server String;
                // uploadImages then goes straight to finishUpload.
                uploadImages();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void editAdvice(int userId, String title, String content, String pics) {
        // The record is identified by mOldId from defaultOld. On success, the toast text comes
        // from the response data and finishTask closes the form.
        RetrofitHelper.getGongZhiAPI().editContribute(mOldId, userId, mType, title, content, mIsAnon, null, pics, mVisibleRange)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> startProgressDialog(false))
                .subscribe(s -> {
                    stopProgressDialog();
                    ToastUtil.ShortToast(s.getData());
                    finishTask();

                }, throwable -> {
                    stopProgressDialog();
                    ToastUtil.ShortToast(throwable.getMessage());
                });
    }

    @Override
    protected void finishTask() {
        // Closes an activity through AppManager, which ends the form after a successful submit.
        AppManager.getAppManager().finishActivity();
    }

    public boolean isParamsValid() {
        // Checks title, content and type in that order; the first missing one shows its toast and
        // returns false.
        if (mTitleEdit.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.no_title);
            return false;
        } else if (mContentEdit.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.no_content);
            return false;
        } else if (mType == -1) {
            ToastUtil.ShortToast(R.string.no_type);
            return false;
        } else {
            return true;
        }
    }

    // 启动权限申请页面
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, PERMISSIONS);
    }

    private void uploadImages() {
        Log.i("", "开始分发图片");
        // Reset for each attempt, so tallies from an earlier publish that failed don't carry into
        // this round.
        mUriList.clear();
        mFailedCount = 0;
        mServerImgList.clear();

        // Only Uri entries need uploading; String entries are already server addresses and are
        // merged in finishUpload.
        for (int i = 0; i < uris.size(); i++) {
            if (uris.get(i) instanceof Uri) {
                mUriList.add((Uri) uris.get(i));
            }
        }


        if (mUriList.size() > 0) {
            // Emits one real file path per local Uri on the io thread. Each path starts its own
            // compression and upload, so uploads can finish in any order, and mServerImgList
            // follows completion order rather than pick order.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    for (int i = 0; i < mUriList.size(); i++) {
                        e.onNext(CommonUtil.getRealFilePath(getContext(), mUriList.get(i)));
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindToLifecycle())
                    .doOnSubscribe(disposable -> startProgressDialog(false))
                    .subscribe(
                            s -> encodePics(s),
                            throwable -> {
                                // A failure while resolving a path closes the dialog and shows a
                                // toast; nothing is submitted.
                                stopProgressDialog();
                                ToastUtil.LongToast(R.string.upload_error);
                            });
        }else {
            // Without local picks the tally is 0 + 0 >= 0, so finishUpload submits at once using
            // only the server addresses.
            finishUpload();
        }
    }


    private void encodePics(String path) {
        // With ignoreBy(100), Luban leaves files under 100 KB uncompressed.
        Luban.with(getContext())
                .load(new File(path))
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.i("", "压缩后的图片==》");
                        MultipartBody.Builder imageBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        // Sends one multipart form part named "file" that holds the compressed
                        // image.
                        imageBody.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                        List<MultipartBody.Part> parts = imageBody.build().parts();
                        // doOnNext stores the returned address before subscribe calls
                        // finishUpload, so the tally already counts this image.
                        RetrofitHelper.getLoginAPI().uploadImg(parts)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .compose(bindToLifecycle())
                                .doOnNext(s -> mServerImgList.add(s.getData()))
                                .subscribe(s -> finishUpload(), throwable -> {
                                    // A failed upload is still counted, so the tally can reach the
                                    // total and the round can end.
                                    mFailedCount += 1;
                                    finishUpload();
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression counts as a failed upload.
                        mFailedCount += 1;
                        finishUpload();
                    }
                }).launch();
    }

    @SuppressWarnings("unchecked")
    private void finishUpload() {
        // Runs after every image finishes and goes on only when successes plus failures reach the
        // number of local images, e.g. with 3 picks, only the third result triggers the rest.
        if ((mServerImgList.size() + mFailedCount) >= mUriList.size()) {
            stopProgressDialog();
            // A single failure cancels the whole submission with a toast, and nothing is sent.
            if (mFailedCount == 0) {
                //先收集原有的服务器地址
                String serverPic = "";
                // Existing server addresses come first, then the new uploads, joined by commas,
                // e.g. old "a" plus new "b" and "c" gives "a,b,c".
                for (int i = 0; i < uris.size(); i++) {
                    if (uris.get(i) instanceof String) {
                        if (serverPic.equals("")){
                            serverPic = (String) uris.get(i);
                        }else {
                            serverPic += ("," + uris.get(i));
                        }
                    }
                }
                //提交服务器
                int userId = UserUtil.getInstance().getUserData().getId();
                String title = mTitleEdit.getText().toString().trim();
                String content = mContentEdit.getText().toString().trim();

                for (int i = 0; i < mServerImgList.size(); i++) {
                    if (serverPic.equals("")){
                        serverPic = mServerImgList.get(i);
                    }else {
                        serverPic += ("," + mServerImgList.get(i));
                    }
                }

                if (mReEdit) {
                    editAdvice(userId, title, content, serverPic);
                } else {
                    // The new record gets the joined addresses as its pics argument.
                    RetrofitHelper.getGongZhiAPI().addContribute(userId, mType, title, content, mIsAnon, null, serverPic, mVisibleRange)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .compose(bindToLifecycle())
                            .doOnSubscribe(disposable -> startProgressDialog(false))
                            .subscribe(s -> {
                                stopProgressDialog();
                                ToastUtil.ShortToast(s.getData());
                                finishTask();

                            }, throwable -> {
                                stopProgressDialog();
                                ToastUtil.ShortToast(throwable.getMessage());
                            });
                }

            } else {
                ToastUtil.LongToast(R.string.upload_error);
            }
        }
    }

}
