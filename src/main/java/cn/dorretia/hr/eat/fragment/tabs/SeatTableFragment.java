/*
 * Asks the server for the seat-table file of the id argument and, when a name comes back, shows a
 * download icon; tapping the icon downloads the file and opens it according to its extension.
 * onViewCreated loads the extension lists from resources and starts the info request. name is set
 * by that request's callback and read by the click handler, so the download sends whatever name
 * has arrived by then. jump chooses between the system image viewer, OpenVideoActivity and WPS,
 * and openOfficeFile builds the WPS intent.
 */
package cn.dorretia.hr.eat.fragment.tabs;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.activity.OpenVideoActivity;
import cn.dorretia.hr.eat.fragment.BaseFragment;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;

import com.ly.quickdev.library.utils.FileUtils;

import java.io.File;
import java.util.Arrays;

public class SeatTableFragment extends BaseFragment {

    private static final String BASE_PATH = Environment.getExternalStorageDirectory() + "/"
            + Environment.DIRECTORY_DOWNLOADS + "/"+"课件"+"/";
    /**
     * File name from the info request; it is null until data arrives, and the icon is made visible
     * only in the same step that sets it.
     */
    private String name;
    private ImageView down;
    private ProgressDialog progressDialog;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String id = getArguments().getString("id");

        down = (ImageView) findViewById(R.id.down_load_file);
        // jump matches extensions against these two lists, so they must be loaded before any
        // download completes.
        videoArray = getResources().getStringArray(R.array.video);
        pics = getResources().getStringArray(R.array.pics);

        mYFHttpClient.getSeatsOrderInfo(getActivity(),loginManager.getUserPernr(), id, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                // Empty data leaves the icon as it was, and an error is ignored, so in both cases
                // there is nothing to download.
                if (!TextUtils.isEmpty(data)){
                    name=data;
                    down.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {

            }
        },false);

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opened here is closed in both the data callback and the error
                // callback.
                showProgressDialog("正在下载...");
                mYFHttpClient.getSeatsOrder(getActivity(),loginManager.getUserPernr(),id, name,new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String path, String msg) {
                        // path is the local path of the downloaded file, and it is handed to jump
                        // together with name.
                        Log.i("onReceiveData", "onReceiveData: "+path);
                        cancelProgressDialog();
                        File file=new File(path);
                        jump(path,name,file);
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        cancelProgressDialog();
                    }
                },false);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_seattable;
    }
    /**
     * Set by jump on each call so that exactly one is true; jump then acts on whichever one is
     * set.
     */
    private boolean isPics;
    private boolean isWPSFiles;
    private boolean isVideo;


    String[] videoArray;
    String[] wordArray;
    String[] pptArray;
    String[] pdfArray;
    String[] pics;


    AlertDialog dialog;
    /**
     * Replaced on every failed open.
     */
    AlertDialog openErrorDialog;

    String tempFileName;

    /**
     * The viewer is chosen from the extension of fileName, not of path. Images are checked
     * first, then videos, and anything else goes to WPS.
     */
    public void jump(String path, String fileName, File file) {
        String extension = FileUtils.getFileExtension(fileName);
        // contains compares with equals, so the extension must match a resource entry exactly.
        if (Arrays.asList(pics).contains(extension)) {//图片
            isPics = true;
            isVideo = false;
            isWPSFiles = false;

        } else if (Arrays.asList(videoArray).contains(extension)) {//视频
            isPics = false;
            isVideo = true;
            isWPSFiles = false;

        } else {//WPS
            isPics = false;
            isVideo = false;
            isWPSFiles = true;
        }
        if (isVideo) {
            startActivity(new Intent(getActivity(), OpenVideoActivity.class).putExtra("fileName", fileName).putExtra("filePath", path));
        }
        if (isPics){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "image/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast("打开wps异常,请确保手机已安装WPS");
                openErrorDialog = new AlertDialog.Builder(getActivity()).setMessage("打开文件异常，请确保手机已安装WPS或进入【文件管理】-【Download】-【课件】文件夹手动查看！").create();
                openErrorDialog.show();
                e.printStackTrace();
            }
        }
        if (isWPSFiles) {
            openOfficeFile(path);
        }
    }

    /**
     * Sends the file to a fixed WPS activity named by package and class. The extras set normal
     * open mode, ask for a broadcast on close, pass this app's package and clear the open record.
     * Returns false when the file does not exist or no such activity is installed, and true
     * otherwise.
     */
    private boolean openOfficeFile(String filePath) {
        boolean isopen=true;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("OpenMode", "Normal"); // 打开模式
        bundle.putBoolean("SendCloseBroad", true); // 关闭时是否发送广播
        bundle.putString("ThirdPackage", getActivity().getPackageName()); // 第三方应用的包名
        bundle.putBoolean("ClearTrace", true);// 清除打开记录
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
        File file = new File(filePath);
        // The file must already exist; otherwise only a toast is shown and nothing is launched.
        if (null != file && file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            intent.putExtras(bundle);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast("打开wps异常,请确保手机已安装WPS");
                openErrorDialog = new AlertDialog.Builder(getActivity()).setMessage("打开文件异常，请确保手机已安装WPS或进入【文件管理】-【Download】-【课件】文件夹手动查看！").create();
                openErrorDialog.show();
                e.printStackTrace();
                isopen=false;
            }
        } else {
            showToast("文件为空或者不存在");
            isopen=false;
        }
        return isopen;
    }
}
