/*
 * Barcode scanning screen built on the ZXing CaptureManager and DecoratedBarcodeView, with a torch
 * toggle and a close button. Views and click routing come from ScanActivity_ViewBinding. initViews
 * creates the CaptureManager and starts decoding. The lifecycle overrides then forward to it, so
 * they depend on initViews having run first, or they throw NullPointerException. isLightOn records
 * the torch state that the toggle flips.
 */
package com.cs.party.module.common;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.utils.AppManager;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanActivity extends RxBaseActivity {

    private CaptureManager captureManager;
    /**
     * Starts false because the torch is off when scanning begins.
     */
    private boolean isLightOn = false;

    TextView light_text;
    ImageView swichLight;
    DecoratedBarcodeView mBarcodeView;
    Button mCloseBtn;

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the capture manager pause the camera together with the activity.
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key event first. The activity's default handling runs only if
        // the view does not consume it.
        return mBarcodeView.onKeyDown(keyCode,event)||super.onKeyDown(keyCode,event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initToolBar() {

    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // On devices without flash the toggle is hidden, so torch calls cannot be triggered.
        if (!hasFlash()) {
            swichLight.setVisibility(View.GONE);
        }
        captureManager = new CaptureManager(this,mBarcodeView);
        // Reads the scan options from the launching intent and restores any saved state before
        // decoding starts.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    void onClickClose(){
        AppManager.getAppManager().finishActivity();
    }

    void onClick() {

        // Branches on the current state and flips it at the end. The label always names the next
        // action: after turning the torch on it reads as the off action, in yellow.
        if (isLightOn) {//关闭闪光灯
            mBarcodeView.setTorchOff();
            swichLight.setImageResource(R.mipmap.shoudiantongguan);
            light_text.setText("打开手电筒");
            light_text.setTextColor(Color.WHITE);
        } else {//开闪光灯
            mBarcodeView.setTorchOn();
            swichLight.setImageResource(R.mipmap.shoudiantongkai);
            light_text.setText("关闭手电筒");
            light_text.setTextColor(Color.YELLOW);
        }
        isLightOn = !isLightOn;

    }


    private boolean hasFlash() {
        // Asks the application context's package manager whether a camera flash exists.
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }


}
