package cn.dorretia.hr.eat.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a QR code. For "baodao" (check-in) and "random" (registration code) it answers RESULT_OK
 * with the text as "contents"; any other "id" is a class, and a code equal to it signs in to that
 * class.
 */
public class FullScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView mScannerView;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        id = getIntent().getStringExtra("id");
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
        // The camera starts in onResume, which runs again once the permission is answered.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        String contents = rawResult.getText();
        if ("baodao".equals(id) || "random".equals(id)) {
            setResult(RESULT_OK, new Intent().putExtra("contents", contents));
            finish();
        } else if (contents.equals(id)) {
            mYFHttpClient.signInClass(this, loginManager.getUserPernr(), contents, new YFAjaxCallBack() {
                @Override
                public void onReceiveData(String function, String data, String msg) {
                    showToast("签到成功");
                    finish();
                }

                @Override
                public void onReceiveError(String function, int errorCode, String msg) {
                    showToast(msg);
                    finish();
                }
            }, false);
        } else {
            showToast("请检查是否是本培训班");
            finish();
        }
    }
}
