/*
 * Shows the logged-in member's profile and lets them replace the avatar. Tapping the change button
 * first checks the two storage permissions. If either is missing, it opens a permissions screen;
 * otherwise it opens the Matisse picker for a single JPEG or PNG. onActivityResult shows the
 * picked image and passes it to uploadCovert. That method uploads the file and, on success, chains
 * a profile request that saves the returned picture reference. freshUI fills the views once from
 * UserUtil's cached user data.
 */
package com.cs.party.module.gongjian;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cs.party.R;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.module.common.PermissionsActivity;
import com.cs.party.network.CustomHttpStatus;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.CommonUtil;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.PermissionsChecker;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.CircleImageView;
import com.squareup.picasso.Picasso;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyPtrInfoFragment extends RxLazyFragment {
    /**
     * Request code for the permissions screen. It must stay distinct from REQUEST_CODE_CHOOSE, which
     * is used for the image picker.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * Both storage permissions are checked together; if either is lacking, the picker is not
     * opened.
     */
    static final String[] PERMISSIONS = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @BindView(R.id.change_covert)
    Button mChangeCovert;
    @BindView(R.id.corporate_icon)
    CircleImageView mCovert;
    @BindView(R.id.work_status)
    TextView mWorkStatus;
    @BindView(R.id.parter_type)
    TextView mParterType;
    @BindView(R.id.party_branch)
    TextView mPartyBranch;
    @BindView(R.id.party_post)
    TextView mParty_post;
    @BindView(R.id.change_pro_time)
    TextView mChangeProTime;
    @BindView(R.id.change_formal_time)
    TextView mChangeFormalTime;
    @BindView(R.id.qr_code)
    ImageView mQRCode;
    @BindView(R.id.name_view)
    TextView mName;

    private PermissionsChecker mPermissionsChecker;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code 1: permissions were denied
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            ToastUtil.ShortToast("缺少权限");
        }
        // REQUEST_CODE_CHOOSE must match the value passed to forResult in finishCreateView.
        if (requestCode == ConstantUtil.REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // maxSelectable(1) limits the list to at most one URI; an empty list leaves the avatar
            // unchanged and uploads nothing.
            List<Uri> selected = Matisse.obtainResult(data);
            if (selected.size() > 0) {
                Uri path = selected.get(0);
                // The avatar shows the picked image before the upload finishes, so it stays
                // displayed even if the upload later fails.
                Picasso.with(getContext()).load(selected.get(0)).into(mCovert);
                uploadCovert(path);
            }
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Created once the view exists because it needs the hosting activity.
        mPermissionsChecker = new PermissionsChecker(getActivity());
        mChangeCovert.setOnClickListener(view -> {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                // Starting the picker from the fragment delivers its result to this fragment's
                // onActivityResult.
                Matisse.from(MyPtrInfoFragment.this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new PicassoEngine())
                        .forResult(ConstantUtil.REQUEST_CODE_CHOOSE);
            }
        });
        // The views are filled once here; they are not refreshed after a successful upload.
        freshUI();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_myptrinfo;
    }

    private void freshUI() {
        // With no cached user, every view keeps the content defined in the layout.
        UserDataInfo.UserBean userDataBean = UserUtil.getInstance().getUserData();
        if (userDataBean != null) {
            // Picasso is called only when an address is non-empty; an empty picture or QR address
            // leaves that image as it was.
            if (userDataBean.getPic().length() > 0)
                Picasso.with(getContext()).load(userDataBean.getPic()).into(mCovert);
            mName.setText(userDataBean.getName());
            if (userDataBean.getQrcodeUrl().length() > 0)
                Picasso.with(getContext()).load(userDataBean.getQrcodeUrl()).into(mQRCode);
            // Work status, member type, post and the pro time are fixed strings; only name, branch
            // and the formal time come from the user data.
            mWorkStatus.setText("在岗");
            mParterType.setText("正式党员");
            mPartyBranch.setText(userDataBean.getParty_name());
            mParty_post.setText("党支部书记");
            mChangeProTime.setText("2013-07-01");
            mChangeFormalTime.setText(userDataBean.getZhuanzheng_time());
        }
    }

    private void uploadCovert(Uri uri) {
        // The picker returns a content URI, which is turned into a filesystem path so the File
        // below can be read for the upload.
        String realPath = CommonUtil.getRealFilePath(getContext(), uri);
        File file = new File(realPath);
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multipartBodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        final List<MultipartBody.Part> parts = multipartBodyBuilder.build().parts();
        // Step one uploads the image on the io scheduler; doOnSubscribe opens the progress dialog
        // as soon as the chain is subscribed.
        RetrofitHelper.getLoginAPI()
                .uploadImg(parts)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> startProgressDialog(true))
                .flatMap(new Function<CustomHttpStatus, ObservableSource<CustomHttpStatus>>() {
                    @Override
                    public ObservableSource<CustomHttpStatus> apply(CustomHttpStatus customHttpStatus) throws Exception {
                        // The server signals success with msg "ok", and getData then holds the
                        // stored picture reference. Any other msg becomes an error carrying that
                        // msg, which ends up in the long toast below.
                        if ("ok".equals(customHttpStatus.getMsg())) {
                            Map<String, String> mMap = new HashMap<>();
                            mMap.put("pic", customHttpStatus.getData());
                            // The profile update is keyed by the cached user's id, so a logged-in
                            // user must exist when the upload succeeds.
                            mMap.put("userId", String.valueOf(UserUtil.getInstance().getUserData().getId()));
                            return RetrofitHelper.getUserAPI().profile(mMap);
                        }
                        return Observable.error(new Exception(customHttpStatus.getMsg()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(customHttpStatus -> {
                    // On success, the dialog closes and the data of the profile response is shown
                    // as a short toast.
                    stopProgressDialog();
                    ToastUtil.ShortToast(customHttpStatus.getData());
                }, throwable -> {
                    // The error path also closes the dialog opened in doOnSubscribe, so it never
                    // stays on screen after a failure.
                    ToastUtil.LongToast(throwable.getMessage());
                    stopProgressDialog();
                });
    }

    private void startPermissionsActivity() {
        // Opens the permissions screen for both storage permissions, tagged with REQUEST_CODE.
        PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, PERMISSIONS);
    }
}
