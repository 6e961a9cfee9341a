/*
 * Adapts Android's CountDownTimer so a caller receives each tick and the finish as OnTimeListener
 * callbacks. The inherited start and cancel control the timer.
 */
package cn.dorretia.hr.eat.tools;

import android.os.CountDownTimer;

public class TimeCountUtil extends CountDownTimer {
    private  OnTimeListener mOnTimeListener;
    public TimeCountUtil(long millisInFuture,
                         long countDownInterval,OnTimeListener onTimeListener) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        // The listener is called on every tick and at the finish without a null check, so a
        // non-null listener is required.
        this.mOnTimeListener=onTimeListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {    //计时过程显示
        mOnTimeListener.onTick(millisUntilFinished);

    }
    @Override
    public void onFinish() {//计时完毕时触发
        mOnTimeListener.onFinish();
    }

    public interface OnTimeListener{
        void onTick(long millisUntilFinished);
        void onFinish();

    }
}
