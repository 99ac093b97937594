/*
 * Runs the sign-up screen: the user enters phone, SMS code, password twice, name and ID number,
 * and picks a party branch from a list loaded at start. initViews fetches that list into branches,
 * and selectParty shows it in a dialog and stores the pick in mSelecetParty. The code button sets
 * up a 60-second countdown helper whose listener requests the SMS and starts the countdown only
 * after the request succeeds. register checks every field through isParamsValid and then submits
 * them. Each network call runs on the io scheduler, delivers on the main thread and is tied to the
 * activity lifecycle.
 */
package com.cs.party.module.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.gongjian.PartyBranchInfo;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.CommonUtil;
import com.cs.party.utils.TimeCountUtil;
import com.cs.party.utils.ToastUtil;
import com.cs.party.widget.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:---注册页面---
 */
public class RegisterAccountActivity extends RxBaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.register_country)
    Button mCountryBtn;

    @BindView(R.id.register_tel)
    EditText mTel;
    @BindView(R.id.register_code)
    EditText mCode;
    @BindView(R.id.register_code_btn)
    Button mCodeBtn;
    @BindView(R.id.register_pwd)
    EditText mPWD;
    @BindView(R.id.register_pwds)
    EditText mPWDS;
    @BindView(R.id.register_name)
    EditText mName;
    @BindView(R.id.register_idcard)
    EditText mIDcard;
    @BindView(R.id.sure_btn)
    Button mSureBtn;
    @BindView(R.id.register_party_layout)
    RelativeLayout mPartyInput;
    @BindView(R.id.register_party)
    TextView mParty;

    /**
     * Filled by requestPartyList; its order is the order shown in the dialog, so a dialog index
     * selects from it directly.
     */
    private List<PartyBranchInfo.PartyBranch> branches = new ArrayList<>();
    private String[] partyList;
    /**
     * Stays null until a dialog row is tapped; isParamsValid rejects submission while it is null.
     */
    private PartyBranchInfo.PartyBranch mSelecetParty;
    private TimeCountUtil mTimeUtil;

    @Override
    public int getLayoutId() {
        return R.layout.layout_register_account;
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

    @OnClick(R.id.register_code_btn)
    void codeBtnClick() {
        // Each tap builds a fresh helper around mCodeBtn with a 60000 ms countdown. The SMS itself
        // is requested in mCodeListener, which is handed to the helper here.
        mTimeUtil = new TimeCountUtil(mCodeBtn);
        mTimeUtil.setCountDownMillis(60000);
        mTimeUtil.setCountDownColor(R.color.white, R.color.white);
        mTimeUtil.setOnClickListener(mCodeListener);
    }

    View.OnClickListener mCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only an empty trimmed phone number is rejected; no format check is made before
            // sending.
            if (!isPhoneNumValid()){
                return;
            }
            String tel = mTel.getText().toString().trim();
            RetrofitHelper.getLoginAPI().sendSms(tel,"reg")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RegisterAccountActivity.this.bindToLifecycle())
                    .doOnSubscribe(disposable -> startProgressDialog(false))
                    .subscribe(status -> {
                        stopProgressDialog();
                        // The countdown starts only after the SMS request succeeds, so a failed
                        // send shows the error without starting it.
                        mTimeUtil.start();
                    }, throwable -> {
                        stopProgressDialog();
                        ToastUtil.ShortToast(throwable.getMessage());
                    });
        }
    };

    @OnClick(R.id.sure_btn)
    void register() {
        // Stops at the first failing check, which has already shown its own message.
        if (!isParamsValid()) {
            return;
        }
        String tel = mTel.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        String pwd = mPWD.getText().toString().trim();
        String name = mName.getText().toString().trim();
        String idCard = mIDcard.getText().toString().trim();
        // mSelecetParty is non-null here, because isParamsValid returns false while it is null.
        int partyId = mSelecetParty.getId();
        // Only mPWD is sent; the confirmation field serves solely for the equality check. The
        // password comes before the code in the argument order.
        RetrofitHelper.getLoginAPI().register(tel, pwd, code, name, idCard, partyId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> startProgressDialog(false))
                .subscribe(customHttpStatus -> {
                    stopProgressDialog();
                    ToastUtil.ShortToast(customHttpStatus.getData());
                    // On success the toast shows the server's data text, and AppManager is asked
                    // to return to LoginPwdActivity.
                    AppManager.getAppManager().returnToActivity(LoginPwdActivity.class);
                }, throwable -> {
                    stopProgressDialog();
                    ToastUtil.ShortToast(throwable.getMessage());
                });
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        requestPartyList();
    }

    @OnClick(R.id.register_party_layout)
    void selectParty() {
        // With no branches loaded, because the first request failed or has not finished, the tap
        // only starts another request. The user must tap again once it arrives.
        if (branches.size() == 0) {
            ToastUtil.ShortToast(R.string.frsh_party_list);
            requestPartyList();
            return;
        }
        // Names are copied into an array parallel to branches, so row index which picks the same
        // entry in both. With branches [A, B], tapping the second row gives which = 1 and stores
        // B.
        partyList = new String[branches.size()];
        for (int i = 0; i < branches.size(); i++) {
            partyList[i] = branches.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择党支部");
        builder.setItems(partyList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mParty.setText(partyList[which]);
                mSelecetParty = branches.get(which);
                mParty.setTextColor(Color.BLACK);
            }
        });
        builder.show();
    }

    private void requestPartyList() {
        RetrofitHelper.getGongJianAPI().listParty("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .doOnNext(partyBranchInfo -> {
                    // The list is replaced, not appended, so repeated requests from selectParty do
                    // not duplicate entries.
                    branches.clear();
                    branches.addAll(partyBranchInfo.getData());
                })
                .subscribe(partyBranchInfo -> {
                    finishTask();
                }, throwable -> {
                    // A failed load only shows the error; branches keeps whatever it held before.
                    ToastUtil.ShortToast(throwable.getMessage());
                });
    }

    public boolean isPhoneNumValid() {
        if (mTel.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.tel_empty);
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order and report only the first problem: with both phone and code
     * empty, only the phone message appears.
     */
    public boolean isParamsValid() {
        if (mTel.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.tel_empty);
            return false;
        }
        if (mCode.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.code_empty);
            return false;
        }
        if (mPWD.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.pwd_empty);
            return false;
        }
        if (mPWDS.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.pwd_chec_empty);
            return false;
        }
        // Both passwords are compared after trimming, so they match even if one has extra leading
        // or trailing spaces.
        if (!mPWD.getText().toString().trim().equals(mPWDS.getText().toString().trim())) {
            ToastUtil.ShortToast(R.string.pwd_not_equal);
            return false;
        }
        if (mName.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.name_empty);
            return false;
        }

        // An empty ID and one that fails CommonUtil.isIDNumber show the same message.
        if (mIDcard.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.idcard_error);
            return false;
        }
        if (!CommonUtil.isIDNumber(mIDcard.getText().toString().trim())){
            ToastUtil.ShortToast(R.string.idcard_error);
            return false;
        }
        if (mSelecetParty == null) {
            ToastUtil.ShortToast(R.string.party_error);
            return false;
        }
        return true;
    }
}
