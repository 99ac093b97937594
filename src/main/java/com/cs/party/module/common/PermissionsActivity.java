/*
 * Requests a set of runtime permissions and reports the outcome to the caller through the activity
 * result. The static starter stores the permission names as an extra. initViews either answers at
 * once when nothing is missing or asks the system. onRequestPermissionsResult turns the grant
 * array into a single code. answer sets that code and finishes, so the caller's onActivityResult
 * receives it with the requestCode it passed.
 */
package com.cs.party.module.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.utils.PermissionsChecker;

/**
 * 申请一组运行时权限，用 setResult 告诉调用者：PERMISSIONS_GRANTED 或 PERMISSIONS_DENIED。
 */
public class PermissionsActivity extends RxBaseActivity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;

    private static final String EXTRA_PERMISSIONS = "extra_permissions";
    /**
     * Internal code for the system permission request. It is separate from the requestCode the
     * caller uses for this activity.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        // The varargs arrive as a String[] and are read back with getStringArrayExtra.
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permissions;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 重建时（如旋转）系统的申请还在进行，不再重复申请
        if (savedInstanceState != null) {
            return;
        }
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing extra, or a check that finds nothing lacking, answers GRANTED without showing
        // any prompt.
        if (permissions == null || !new PermissionsChecker(this).lacksPermissions(permissions)) {
            answer(PERMISSIONS_GRANTED);
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // A single refusal decides the result. For example, grants of [GRANTED, DENIED] answer
        // DENIED.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                answer(PERMISSIONS_DENIED);
                return;
            }
        }
        // An empty result array is treated as DENIED, so only a non-empty, all-granted array
        // yields GRANTED.
        answer(grantResults.length > 0 ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
    }

    private void answer(int resultCode) {
        // setResult must come before finish for the code to reach the caller.
        setResult(resultCode);
        finish();
    }
}
