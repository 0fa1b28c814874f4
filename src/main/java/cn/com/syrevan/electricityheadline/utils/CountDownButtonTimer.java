/*
 * Turns a TextView into a countdown label: each tick shows the whole seconds left followed by 秒
 * and blocks clicks, and finishing makes it clickable again with the text 再次发送.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownButtonTimer extends CountDownTimer {
	
	private TextView button;
	
    public CountDownButtonTimer(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    	this.button.setTextSize(13);
        // Integer division floors the value, so 4999 ms left shows 4秒.
        this.button.setText((millisUntilFinished / 1000)+"秒");
        this.button.setClickable(false);
    }

    @Override
    public void onFinish() {
    	this.button.setTextSize(13);
        this.button.setText("再次发送");
        this.button.setClickable(true);
    }
}
