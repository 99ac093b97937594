/*
 * Drives one button. The text it has at construction is kept and restored when the countdown ends.
 * start begins or restarts the countdown, and the duration and colour setters only affect later
 * start calls.
 */
package com.cs.party.utils;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

/**
 * 验证码按钮倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字。
 */
public class TimeCountUtil {

    private final Button mButton;
    private final CharSequence mNormalText;
    private long mCountDownMillis = 60000;
    /**
     * Colour resource ids; 0 leaves the text colour unchanged.
     */
    private int mCountingColor;
    private int mNormalColor;
    private CountDownTimer mTimer;

    public TimeCountUtil(Button button) {
        mButton = button;
        mNormalText = button.getText();
    }

    public void setCountDownMillis(long millis) {
        mCountDownMillis = millis;
    }

    /**
     * 两个颜色资源 id：计时中的文字颜色、结束后的文字颜色
     */
    public void setCountDownColor(int countingColor, int normalColor) {
        mCountingColor = countingColor;
        mNormalColor = normalColor;
    }

    /**
     * 把这次点击交给 listener（发送验证码），成功后由它调用 start()
     */
    public void setOnClickListener(View.OnClickListener listener) {
        listener.onClick(mButton);
    }

    public void start() {
        if (mTimer != null) {
            // Cancelling the old timer stops two countdowns from writing to the button at once.
            mTimer.cancel();
        }
        mButton.setEnabled(false);
        setTextColor(mCountingColor);
        mTimer = new CountDownTimer(mCountDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are rounded up, so 59400 ms left shows 60秒 and 400 ms shows 1秒.
                mButton.setText((millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mButton.setEnabled(true);
                mButton.setText(mNormalText);
                setTextColor(mNormalColor);
            }
        };
        mTimer.start();
    }

    private void setTextColor(int colorRes) {
        if (colorRes != 0) {
            mButton.setTextColor(ContextCompat.getColor(mButton.getContext(), colorRes));
        }
    }
}
