/*
 * Receives broadcasts for the app; onReceive ignores its context and intent, so a delivered
 * broadcast has no effect.
 */
package cn.dorretia.hr.eat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownLoadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
