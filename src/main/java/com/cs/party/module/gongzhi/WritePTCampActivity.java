/*
 * Screen for entering a new activity-day record or editing an existing one. The record holds a
 * theme, manager, phone, three date fields, content and up to nine pictures, and is sent through
 * addMeetingPartyDay. An extra_id of 0 starts a blank form; any other id loads the record through
 * getCampInfo and reloadView, which fill the form. Pictures live in one list, uris, that mixes
 * local Uri picks with server URL strings, and freshImgs draws that list as a three-column grid.
 * On submit, onClickSureBtn posts at once when the list holds no Uri; otherwise uploadImages,
 * encodePics and finishUpload compress and upload each local file and post once every upload has
 * reported back without failure.
 */
package com.cs.party.module.gongzhi;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.gongzhi.MeetingInfo;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.module.common.PermissionsActivity;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.CommonUtil;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.DateUtil;
import com.cs.party.utils.PermissionsChecker;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.TitleBar;
import com.cs.party.widget.pickerView.CustomDatePicker;
import com.cs.party.widget.picsbroswer.PicsBrowserActivity;
import com.squareup.picasso.Picasso;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class WritePTCampActivity extends RxBaseActivity{
    /**
     * Request code passed to PermissionsActivity when storage permissions are missing;
     * onActivityResult only acts on ConstantUtil.REQUEST_CODE_CHOOSE, so a return with this code
     * just goes to super.
     */
    private static final int REQUEST_CODE = 0; // 请求码

    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Created in initViews and checked on each tap of the add tile before the image picker opens.
     */
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    /**
     * 控件
     */
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.images_layout)
    RelativeLayout mImagesLayout;
    @BindView(R.id.camp_theme)
    EditText mCampTheme;
    @BindView(R.id.camp_mgr)
    EditText mCampMgr;
    @BindView(R.id.camp_tel)
    EditText mCampMgrTel;
    @BindView(R.id.camp_time)
    TextView mCampTime;
    @BindView(R.id.camp_start_time)
    TextView mCampStartTime;
    @BindView(R.id.camp_end_time)
    TextView mCampEndTime;
    @BindView(R.id.content)
    EditText mCampContent;
    @BindView(R.id.sure_btn)
    Button mSureBtn;

    @BindView(R.id.str_count)
    TextView mStrCount;

    /**
     * Order here is both the grid order and the index sent to the picture browser. An entry's type
     * decides what submit does with it: Uri entries are uploaded first, and String entries are
     * sent back as they are.
     */
    private List<Object> uris = new ArrayList<>(); // 图片列表（本地uri或服务器图片地址）
    /**
     * Caps both the number of tiles drawn and how many more images the picker may return, which is
     * maxImg minus the current count.
     */
    private int maxImg = 9; // 最大图片数

    //录入内容
    private int mCampID = 0; // 活动日ID(编辑)
    /**
     * Non-null only after getCampInfo succeeds; isChange uses it as the baseline, so for a new
     * entry it stays null and leaving never asks for confirmation.
     */
    private MeetingInfo.MeetingBean mMeetingBean = null;

    /**
     * Rebuilt from uris at the start of each uploadImages call; its size is the number of upload
     * results that finishUpload waits for.
     */
    private List<Uri> mUriList = new ArrayList<>(); // 待上传的本地图片列表
    /**
     * Filled by doOnNext in encodePics as responses arrive, so its order follows completion order,
     * not selection order.
     */
    private List<String> mServerImgList = new ArrayList<>(); // 上传后服务器返回的图片列表
    /**
     * Counts both compression and upload failures; any non-zero value blocks the final submit.
     */
    private int mFailedCount = 0; // 失败次数
    private CustomDatePicker mDateTimerPicker; //时间选择

    /**
     * Set by onClick before the picker opens and read by the picker callback to choose the target
     * field; any value other than 1 or 2 writes to the activity-day field.
     */
    private int selectCampTime = 0; //选择活动日(0)、开始(1)、结束时间(2)

    @Override
    public int getLayoutId() {
        return R.layout.layout_write_ptcamp;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_CHOOSE must match the forResult call in mListener, or picked images are ignored.
        if (requestCode == ConstantUtil.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Picked Uris are appended after the existing entries, so server pictures loaded for
            // editing keep their leading positions.
            List<Uri> tempUris = Matisse.obtainResult(data);
            if (tempUris.size() > 0) {
                uris.addAll(tempUris);
                freshImgs();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the grid every time the screen returns to the foreground, including after the
        // picture browser, which received the same uris list through UserUtil.
        freshImgs();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            // 0 is both the default when the extra is absent and the marker for a new entry; it is
            // also sent as the id to addMeetingPartyDay.
            mCampID = intent.getIntExtra("extra_id", 0);
        }

        mPermissionsChecker = new PermissionsChecker(this);

        // Writes the current time into all three date fields, which reloadView later overwrites
        // with the loaded values in edit mode.
        initDatePicker();

        if (mCampID != 0){
            getCampInfo();
        }

        editListener();
    }

    /**
     * 内容字数统计
     */
    private void editListener(){
        mCampContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = mCampContent.getText().toString();
                // Reads the whole field rather than s; for example, 12 characters show "12/60字".
                // The 60 is only displayed here.
                mStrCount.setText(str.length()+"/"+60+"字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //获取活动信息(编辑)
    private void getCampInfo(){
        // Edit mode needs a logged-in user, whose id is sent along with the record id; without
        // one, the form keeps the defaults set by initDatePicker.
        final UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }
        RetrofitHelper.getGongZhiAPI().getMeetingInfo(userData.getId(),mCampID)
                .observeOn(AndroidSchedulers.mainThread()) //执行回调在主线程
                .subscribeOn(Schedulers.io()) //在io线程执行请求
                .compose(bindToLifecycle()) //声明Observable的生命周期跟Activity或Fragment的生命周期关联
                .doOnSubscribe(disposable -> startProgressDialog(false))
                .subscribe(info -> {
                    stopProgressDialog();
                    // Stored before reloadView runs, so the form and isChange read the same
                    // record.
                    mMeetingBean = info.getData();
                    Log.e("meeting_url",info.getData().getUrl());
                    reloadView();
                }, throwable -> {
                    stopProgressDialog();
                    ToastUtil.ShortToast(throwable.getMessage());
                });
    }

    /**
     * 数据展示(编辑)
     */
    private void reloadView(){
        if (mMeetingBean != null){

            // Strips paragraph tags and writes the result back into the bean, so isChange later
            // compares the edited text with the stripped content rather than the raw markup.
            String replacedContent = mMeetingBean.getContent().replaceAll("<p>","").replaceAll("</p>","");
            mMeetingBean.setContent(replacedContent);

            // Empty strings in the server list are skipped so they never become blank tiles; the
            // kept entries are Strings, so they are resubmitted without upload.
            for (int i = 0; i < mMeetingBean.getPicList().size(); i++) {
                if (!mMeetingBean.getPicList().get(i).equals("")){
                    uris.add(mMeetingBean.getPicList().get(i));
                }
            }
            mCampTheme.setText(mMeetingBean.getTitle());
            mCampTime.setText(mMeetingBean.getUpdatetime());
            mCampStartTime.setText(mMeetingBean.getStartTime());
            mCampEndTime.setText(mMeetingBean.getEndTime());
            mCampContent.setText(mMeetingBean.getContent());
            // Relabels the submit button for edit mode; the same addMeetingPartyDay call is used,
            // now with the non-zero mCampID.
            mSureBtn.setText(getString(R.string.sure_edit));

            freshImgs();
        }
    }

    @Override
    public void initToolBar() {
        // The back arrow goes through popToLastActivity, which may ask before leaving.
        mTitleBar.setOnViewClick(new TitleBar.onViewClick() {
            @Override
            public void leftClick() {
                popToLastActivity();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    /**
     * 刷新图片区域
     */
    private void freshImgs() {
        // The grid is rebuilt from scratch on each call, so the tiles and their tags always match
        // the current uris indexes.
        mImagesLayout.removeAllViews();

        int parentLayoutWidth = getResources().getDisplayMetrics().widthPixels;   //父控件宽度
        int count;
        // One extra tile for adding is shown while below the limit: 4 images give 5 tiles, while 9
        // give 9 tiles and no add tile.
        if (uris.size() < maxImg) {
            count = uris.size() + 1;
        } else {
            count = maxImg;
        }
        int leftMargin = 10;
        // Three columns with four 10px gaps across the screen width; on a 1080px screen each tile
        // is (1080 - 40) / 3 = 346px square.
        int viewWidth = (parentLayoutWidth - leftMargin * (3 + 1)) / 3;
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(this);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewWidth);
            // The column is i % 3 and the row is i / 3; with 346px tiles, i = 4 lands at left 10 +
            // 356 = 366 and top 356.
            layoutParams.leftMargin = leftMargin + (leftMargin + viewWidth) * (i % 3);
            layoutParams.topMargin = (i / 3) * (leftMargin + viewWidth);

            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(layoutParams);
            iv.setOnClickListener(mListener);
            // The add tile is tagged with an empty String and image tiles with their Integer
            // index; mListener tells them apart by the tag's type.
            if (i >= uris.size()) {
                iv.setTag("");
                Picasso.with(this).load(R.mipmap.govern_upload_img).into(iv);
            } else {
                iv.setTag(i);
                Object o = uris.get(i);
                // Local picks load as Uri and server pictures load as URL strings; any other type
                // leaves the tile empty.
                if (o instanceof Uri) {
                    Picasso.with(this).load((Uri) o).into(iv);
                } else if (o instanceof String) {
                    Picasso.with(this).load((String) o).into(iv);
                }
            }

            mImagesLayout.addView(iv);
        }
    }

    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //判断是增加还是查看
            Object object = v.getTag();
            // For an image tile, the whole list is handed to the browser through UserUtil and the
            // tapped index goes in the bundle.
            if (object instanceof Integer) {
                UserUtil.getInstance().setmUris(uris);
                Bundle bundle = new Bundle();
                bundle.putInt("extra_position", (int) object);
                startActivity(PicsBrowserActivity.class, bundle);
            } else {
                // 缺少权限时, 进入权限配置页面
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    startPermissionsActivity();
                } else {
                    Matisse.from(WritePTCampActivity.this)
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
     * 完成录入
     */
    @OnClick(R.id.sure_btn)
    void onClickSureBtn() {
        // Login is checked before validation, so a logged-out user gets the login message even on
        // an empty form.
        if (UserUtil.getInstance().getUserData() == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }

        if(!isParamsValid()){
            return;
        }

        //所有数据
        final int userId = UserUtil.getInstance().getUserData().getId();
        final String content =  mCampContent.getText().toString().trim();
        final String campTime = mCampTime.getText().toString().trim();
        final String startTime = mCampStartTime.getText().toString().trim();
        final String endTime = mCampEndTime.getText().toString().trim();
        final String campTheme = mCampTheme.getText().toString().trim();
        final String campMgr = mCampMgr.getText().toString().trim();
        final String campMgrTel = mCampMgrTel.getText().toString().trim();
        // Counts only new local pictures; server URLs kept from editing need no upload.
        int count = 0;
        for (int i = 0; i < uris.size(); i++) {
            Object tempObj = uris.get(i);
            if (tempObj instanceof Uri) {
                count++;
            }
        }
        if (count == 0) { // 无新增加图片
            // Starts as null so the first URL is taken as it is and later ones are joined with
            // commas, giving for example "a,b"; with no String entries, null is passed to the API.
            String forwardPic = null;
            for (int i = 0; i < uris.size(); i++) {
                Object tempObj = uris.get(i);
                if (tempObj instanceof String) {
                    if (forwardPic == null){
                        forwardPic = (String) tempObj;
                    }else {
                        forwardPic += "," + tempObj;
                    }
                }
            }

            // The same endpoint serves new and edited records; mCampID being 0 or a loaded id is
            // the only difference.
            RetrofitHelper.getGongZhiAPI().addMeetingPartyDay(mCampID,userId,campTime,startTime,endTime,campTheme,content,forwardPic,campMgr,campMgrTel)
                    .subscribeOn(Schedulers.io()) //在io线程执行请求
                    .observeOn(AndroidSchedulers.mainThread()) //执行回调在主线程
                    .compose(bindToLifecycle()) //声明Observable的生命周期跟Activity或Fragment的生命周期关联
                    .doOnSubscribe(disposable -> startProgressDialog(false))
                    .subscribe(status -> {
                        stopProgressDialog();
                        ToastUtil.ShortToast(status.getData());
                        // Success closes the screen; on error the screen stays open with the form
                        // intact for another try.
                        finishTask();
                    }, throwable -> {
                        stopProgressDialog();
                        ToastUtil.ShortToast(throwable.getMessage());
                    });
        }else { // 有新增加的图片
            // Submission continues in finishUpload once every local image has reported back.
            uploadImages();
        }
    }

    /**
     * 提交成功后结束页面
     */
    @Override
    public void finishTask() {
        // Closes the screen through AppManager, the same call that popToLastActivity uses.
        AppManager.getAppManager().finishActivity();
    }

    @OnClick({R.id.camp_time, R.id.camp_start_time, R.id.camp_end_time})
    void onClick(View view) {
        // Each case records the field being edited in selectCampTime before opening the shared
        // picker with that field's current text; the callback in initDatePicker reads it to choose
        // where to write.
        switch (view.getId()) {
            case R.id.camp_time: // 选择活动日（时间）
                selectCampTime = 0;
                mDateTimerPicker.show(mCampTime.getText().toString());
                break;
            case R.id.camp_start_time: // 选择开始时间（时间）
                selectCampTime = 1;
                mDateTimerPicker.show(mCampStartTime.getText().toString());
                break;
            case R.id.camp_end_time: // 选择结束时间（时间）
                selectCampTime = 2;
                mDateTimerPicker.show(mCampEndTime.getText().toString());
                break;
        }
    }

    /**
     * 初始化时间选择器，用于选择活动日及开始、结束时间
     */
    private void initDatePicker() {
        // Defaults use the same "yyyy-MM-dd HH:mm" format as picked values, so every field holds
        // one format.
        long beginTimestamp = System.currentTimeMillis(); //获取当前时间
        final String now = DateUtil.longToString(beginTimestamp, "yyyy-MM-dd HH:mm");

        Calendar c = Calendar.getInstance();
        // The picker's upper bound is one day after now, then moved one year further.
        c.set(Calendar.DAY_OF_YEAR,c.get(Calendar.DAY_OF_YEAR) + 1);

        c.add(Calendar.YEAR, 1);
        final String nextYear = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime());

        mCampTime.setText(now);
        mCampStartTime.setText(now);
        mCampEndTime.setText(now);

        // One picker serves all three fields; its lower bound is a fixed string in the same
        // format.
        mDateTimerPicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                if (selectCampTime == 1 ){
                    mCampStartTime.setText(DateUtil.longToString(timestamp, "yyyy-MM-dd HH:mm"));
                }else if (selectCampTime == 2){
                    mCampEndTime.setText(DateUtil.longToString(timestamp, "yyyy-MM-dd HH:mm"));
                }else {
                    mCampTime.setText(DateUtil.longToString(timestamp, "yyyy-MM-dd HH:mm"));
                }
            }
        }, "2018-01-01 00:00", nextYear);
        mDateTimerPicker.setCancelable(true);              // 允许点击屏幕或物理返回键关闭
        // With precise time off, only the date is chosen, but the result is still formatted with
        // hours and minutes like the defaults.
        mDateTimerPicker.setCanShowPreciseTime(false);     // 不显示时和分
        mDateTimerPicker.setScrollLoop(true);              // 允许循环滚动
        mDateTimerPicker.setCanShowAnim(true);   // 允许滚动动画
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared date picker together with the screen.
        mDateTimerPicker.onDestroy();
    }

    /**
     * 提交之前的判断
     */
    public boolean isParamsValid(){
        // Checks run in form order and stop at the first empty field, so only one message shows at
        // a time; the manager and phone fields are not required.
        if (mCampTheme.getText().toString().trim().equals("")){
            ToastUtil.ShortToast(R.string.no_theme);
            return false;
        }

        if (mCampTime.getText().toString().trim().equals("")){
            ToastUtil.ShortToast(R.string.no_camp_time);
            return false;
        }

        if (mCampStartTime.getText().toString().trim().equals("")){
            ToastUtil.ShortToast(R.string.no_camp_start_time);
            return false;
        }

        if (mCampEndTime.getText().toString().trim().equals("")){
            ToastUtil.ShortToast(R.string.no_camp_end_time);
            return false;
        }

        if (mCampContent.getText().toString().trim().equals("")){
            ToastUtil.ShortToast(R.string.no_content);
            return false;
        }
        return true;
    }

    private void popToLastActivity() {
        // Only edit mode can report a change; a new entry leaves at once.
        if (isChange()) {
            final AlertDialog dlg = new AlertDialog.Builder(WritePTCampActivity.this)
                    .setTitle("温馨提示")
                    .setMessage("当前修改尚未保存，确定退出？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            AppManager.getAppManager().finishActivity();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            // getButton is called after show() because an AlertDialog's buttons exist only once
            // the dialog has been shown.
            dlg.show();
            //获取按钮
            Button btnNegative = dlg.getButton(AlertDialog.BUTTON_NEGATIVE);
            Button btnPositive = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
            // setTextSize uses sp by default, so both buttons become 20sp.
            btnNegative.setTextSize(20);
            btnPositive.setTextSize(20);
        }else{
            AppManager.getAppManager().finishActivity();
        }
    }

    /**
     * 判断是否有信息变动
     */
    private boolean isChange(){
        if (mMeetingBean != null){
            // Only title and content are compared, trimmed, against the loaded record; changes to
            // the dates, manager, phone or pictures do not count.
            if (!mMeetingBean.getTitle().equals(mCampTheme.getText().toString().trim())){
                return true;
            }
            if (!mMeetingBean.getContent().equals(mCampContent.getText().toString().trim())){
                return true;
            }
        }
        return false;
    }

    /**
     * 开启权限配置页
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    /** 进入活动日录入页面
     * @param context 来源页面
     * @param campId 活动日ID
     */
    public static void launch(Activity context, Integer campId) {
        Intent intent = new Intent(context, WritePTCampActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the key that initViews reads; pass 0 to open a blank form.
        intent.putExtra("extra_id", campId);
        context.startActivity(intent);
    }

    /**
     * 上传活动日图片
     */
    private void uploadImages() {
        Log.i("","开始分发图片");

        // Resets the batch state so counts from an earlier failed attempt do not carry into this
        // one.
        mUriList.clear();
        mFailedCount = 0;
        mServerImgList.clear();
        for (int i=0; i<uris.size(); i++) {
            Object tempObj = uris.get(i);
            if (tempObj instanceof Uri) {
                mUriList.add((Uri) tempObj);
            }
        }
        // onClickSureBtn only calls this with at least one Uri present, so this check only guards
        // direct calls.
        if (mUriList.size() > 0) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    for (int i = 0; i < mUriList.size(); ++i) {
                        // Each Uri is resolved to a file path on the io thread; the paths arrive
                        // on the main thread one at a time, and each starts its own compression
                        // and upload.
                        emitter.onNext(CommonUtil.getRealFilePath(WritePTCampActivity.this,mUriList.get(i)));

                    }
                }
            })
                    .subscribeOn(Schedulers.io()) //在io线程执行
                    .observeOn(AndroidSchedulers.mainThread()) //执行回调在主线程
                    .compose(bindToLifecycle()) //声明Observable的生命周期跟Activity或Fragment的生命周期关联
                    .doOnSubscribe(disposable -> startProgressDialog(false))
                    .subscribe(value -> encodePics(value), throwable -> {
                        // Only errors raised while resolving paths land here; failures for single
                        // files are counted in encodePics.
                        stopProgressDialog();
                        ToastUtil.LongToast(R.string.upload_error);
                    });
        }

    }

    /**
     * 压缩图片
     * @param picturePath 待压缩图片路径
     */
    private void encodePics(final String picturePath) {
        Luban.with(this)
                .load(new File(picturePath))                                         //传入要压缩的图片
                .ignoreBy(100)                                                      //忽略不压缩图片的大小
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.i("","压缩后的图片==》");
                        // 图片上传
                        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                        builder.addFormDataPart("file", file.getName(), requestBody);
                        List<MultipartBody.Part> parts =  builder.build().parts();
                        RetrofitHelper.getLoginAPI().uploadImg(parts)
                                .observeOn(AndroidSchedulers.mainThread()) //执行回调在主线程
                                .subscribeOn(Schedulers.io()) //在io线程执行请求
                                .compose(bindToLifecycle()) //声明Observable的生命周期跟Activity或Fragment的生命周期关联
                                .doOnNext(status -> mServerImgList.add(status.getData()))
                                .subscribe(status -> finishUpload(), throwable -> {
                                    // A failed upload still counts toward the total so that
                                    // finishUpload can conclude.
                                    mFailedCount++;
                                    finishUpload();
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure counts the same as a failed upload.
                        mFailedCount++;
                        finishUpload();
                    }
                }).launch();
    }

    /**
     * 图片全部上传结束后提交活动日
     */
    private void finishUpload() {
        // Called once per image and returns until results plus failures reach the number of local
        // images; with 3 images, the first two calls return and the third goes on.
        if (mServerImgList.size() + mFailedCount < mUriList.size()) {
            return;
        }
        stopProgressDialog();
        // Any failure drops the whole submit; tapping submit again clears the batch and uploads
        // every local image again.
        if (mFailedCount == 0) {
            // Starts from an empty string rather than null, since at least one server path will be
            // appended below.
            String forwardPic = "";
            for (int i = 0; i < uris.size(); i++) {
                Object tempObj = uris.get(i);
                if (tempObj instanceof String) {
                    if (forwardPic.equals("")){
                        forwardPic = (String) tempObj;
                    }else {
                        forwardPic += "," + tempObj;
                    }
                }
            }

            final int userId = UserUtil.getInstance().getUserData().getId();
            final String content =  mCampContent.getText().toString().trim();
            final String campTime = mCampTime.getText().toString().trim();
            final String startTime = mCampStartTime.getText().toString().trim();
            final String endTime = mCampEndTime.getText().toString().trim();
            final String campTheme = mCampTheme.getText().toString().trim();
            final String campMgr = mCampMgr.getText().toString().trim();
            final String campMgrTel = mCampMgrTel.getText().toString().trim();

            // Existing URLs come first, then the new server paths; for example, uris [urlA, uri1,
            // uri2] gives "urlA,s1,s2", where s1 and s2 follow response order.
            for (int i = 0; i < mServerImgList.size(); i++) {
                String tempObj = mServerImgList.get(i);
                if (forwardPic.equals("")){
                    forwardPic = tempObj;
                }else {
                    forwardPic += "," + tempObj;
                }
            }

            RetrofitHelper.getGongZhiAPI().addMeetingPartyDay(mCampID,userId,campTime,startTime,endTime,campTheme,content,forwardPic,campMgr,campMgrTel)
                    .observeOn(AndroidSchedulers.mainThread()) //执行回调在主线程
                    .subscribeOn(Schedulers.io()) //在io线程执行请求
                    .compose(bindToLifecycle()) //声明Observable的生命周期跟Activity或Fragment的生命周期关联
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
            // The form stays as it is, so the user can submit again.
            ToastUtil.LongToast(R.string.upload_error);
        }
    }
}
