/*
 * Shows one shared resource for the logged-in user to apply for, then sends the application.
 * initViews reads the resource id from the launching intent, and a posted refresh calls loadData,
 * which stores the result in mApplyResBean. finishTask then draws it together with the cached
 * user's profile. Clicking either time field sets isSelectStartTime and opens the one shared date
 * picker; its callback writes into the matching field and keeps start no later than end.
 * applyResource posts the two times and the note text and closes the screen on success.
 */
package com.cs.party.module.gongxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.gongxiang.ApplyResInfo;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.CommonUtil;
import com.cs.party.utils.DateUtil;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.TitleBar;
import com.cs.party.widget.pickerView.CustomDatePicker;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ResApplyActivity extends RxBaseActivity {

	TitleBar mTitleBar;
	SwipeRefreshLayout mSwipeRefreshLayout;
	ImageButton mCovert;
	TextView mUsername;
	TextView mDepartment;
	TextView mPost;
	TextView mResName;
	TextView mResCount;
	TextView mResDesc;
	TextView mUseStart;
	TextView mUseEnd;
	TextView mDemo;
	TextView mSureBtn;
	ImageView mResIcon;
	
	private ApplyResInfo.ApplyResBean mApplyResBean;
	private CustomDatePicker mDateTimerPicker;
	/**
	 * Read by the picker callback to decide which field a selected time goes to; onClick sets it
	 * just before showing the picker.
	 */
	private boolean isSelectStartTime = true; //是否选择开始时间
	/**
	 * Stays 0 when the intent lacks the extra_id extra, and that 0 is then sent to the server as
	 * the id.
	 */
	private int mResId;
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_res_apply;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		
		Intent intent = getIntent();
		if (intent != null){
			mResId = intent.getIntExtra("extra_id", 0);
		}
		
		initRefreshLayout();
		
		initDatePicker();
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

	@Override
	public void initRefreshLayout() {
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
		// Posting defers the first load until the layout is attached, so the refresh spinner can
		// be shown on a laid-out view.
		mSwipeRefreshLayout.post(() -> {
			mSwipeRefreshLayout.setRefreshing(true);
			loadData();
		});

		mSwipeRefreshLayout.setOnRefreshListener(this::loadData);
	}

	@Override
	public void loadData() {
		// Without a cached user there is no id to query with, so the spinner is stopped and no
		// request is sent.
		UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
		if (userData == null){
			ToastUtil.ShortToast(R.string.you_not_login);
			mSwipeRefreshLayout.setRefreshing(false);
			return;
		}
		// The request runs on the IO scheduler and delivers on the main thread; bindToLifecycle
		// ties the subscription to this activity's lifecycle.
		RetrofitHelper.getGongXiangAPI()
				.getResource(mResId, userData.getId())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(bindToLifecycle())
				.subscribe(info -> {
					mApplyResBean = info.getData();
					finishTask();
				}, e -> {
					mSwipeRefreshLayout.setRefreshing(false);
					ToastUtil.ShortToast(e.getMessage());
				});
	}

	@Override
	public void finishTask() {
		mSwipeRefreshLayout.setRefreshing(false);
		// Rereads the cached user rather than keeping the one from loadData; an empty picture URL
		// skips the avatar load and leaves the layout's own image.
		UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
		if (userData.getPic().length() > 0){
			Picasso.with(this).load(userData.getPic()).into(mCovert);
		}
		mUsername.setText(userData.getName());
		mDepartment.setText(userData.getJiguan());
		mPost.setText(userData.getShenfen());
		
		mResName.setText(mApplyResBean.getTagName());
		// The icon comes from mapping the resource's tag through CommonUtil, not from a URL in the
		// response.
		Picasso.with(this).load(CommonUtil.getResIconByID(mApplyResBean.getTag())).into(mResIcon);
		mResCount.setText(String.valueOf(mApplyResBean.getItemCount()));
	}
	
	/**
	 * Wired to both time fields; the current field text is passed so the picker opens on the value
	 * already shown.
	 */
	void onClick(View view){
		switch (view.getId()){
			case R.id.use_start_time:
				isSelectStartTime = true;
				mDateTimerPicker.show(mUseStart.getText().toString());
				break;
			case R.id.use_end_time:
				isSelectStartTime = false;
				mDateTimerPicker.show(mUseEnd.getText().toString());
				break;
			default:
				break;
		}
	}
	
	/**
	 * Sends whatever the fields show, trimmed, with times in the yyyy-MM-dd HH:mm form the picker
	 * writes. The progress dialog starts on subscribe and is closed on both success and error, and
	 * the server's message is toasted before the screen closes.
	 */
	void applyResource(){
		
		UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
		if (userData == null){
			ToastUtil.ShortToast(R.string.you_not_login);
			return;
		}

		String startTime = mUseStart.getText().toString().trim();
		String endTime = mUseEnd.getText().toString().trim();
		String demo = mDemo.getText().toString().trim();
		
		RetrofitHelper.getGongXiangAPI().addResourceApply(userData.getId(), mResId, startTime, endTime, demo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(bindToLifecycle())
				.doOnSubscribe(disposable -> startProgressDialog(false))
				.subscribe(s -> {
					stopProgressDialog();
					ToastUtil.ShortToast(s.getData());
					
					AppManager.getAppManager().finishActivity();
				}, e -> {
					stopProgressDialog();
					ToastUtil.ShortToast(e.getMessage());
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the picker that initDatePicker created, after the base class has done its own
		// teardown.
		mDateTimerPicker.onDestroy();
	}

	private void initDatePicker() {
		String nowTime = DateUtil.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"); // 当前日期
		//明年现在
		Calendar now = Calendar.getInstance();
		// Adds one day; Calendar's default lenient mode rolls past the year's last day into the
		// next year. If today is day 100, tomorrow is day 101.
		now.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR) + 1);//+1天
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now.getTime());
		// Counted from tomorrow, so the picker's upper bound is one year and one day from now,
		// e.g. day 101 of next year.
		now.add(Calendar.YEAR, 1);
		String futureTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now.getTime());

		mUseStart.setText(nowTime);
		mUseEnd.setText(tomorrow);

		// One picker serves both fields; its range runs from a fixed earliest time up to
		// futureTime.
		mDateTimerPicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
			@Override
			public void onTimeSelected(long timestamp) {
				// The field just set wins: a start later than the end moves the end up to it, e.g.
				// start 10:00 against end 09:00 makes the end 10:00, a zero-length range.
				if (isSelectStartTime){
					mUseStart.setText(DateUtil.longToString(timestamp, "yyyy-MM-dd HH:mm"));
					
					// 判断开始时间是否大于结束时间
					String startTime = mUseStart.getText().toString();
					String endTime = mUseEnd.getText().toString();
					
					long startMillis = DateUtil.stringToLong(startTime, "yyyy-MM-dd HH:mm");
					long endMillis = DateUtil.stringToLong(endTime, "yyyy-MM-dd HH:mm");
					
					if(startMillis > endMillis){// 出发时间大于到达时间
						mUseEnd.setText(startTime);
					}
				}else {
					// Mirror case: an end earlier than the start pulls the start back to the end.
					mUseEnd.setText(DateUtil.longToString(timestamp, "yyyy-MM-dd HH:mm"));
					
					// 判断开始时间是否大于结束时间
					String startTime = mUseStart.getText().toString();
					String endTime = mUseEnd.getText().toString();
					
					long startMillis = DateUtil.stringToLong(startTime, "yyyy-MM-dd HH:mm");
					long endMillis = DateUtil.stringToLong(endTime, "yyyy-MM-dd HH:mm");
					
					if(startMillis > endMillis){// 出发时间大于到达时间
						mUseStart.setText(endTime);
					}
				}
			}
		}, "2018-01-01 00:00", futureTime);

		mDateTimerPicker.setCancelable(true);
		mDateTimerPicker.setCanShowPreciseTime(true);
		mDateTimerPicker.setScrollLoop(true);
		mDateTimerPicker.setCanShowAnim(true);
	}
	
	/**
	 * Starts from whichever activity AppManager reports as current, so callers need no Context;
	 * the id travels under extra_id, the key initViews reads.
	 */
	public static void launch(int resId){
		Activity activity = AppManager.getAppManager().currentActivity();
		Intent intent = new Intent(activity, ResApplyActivity.class);
		intent.putExtra("extra_id", resId);
		activity.startActivity(intent);
	}
}
