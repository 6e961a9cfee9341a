/*
 * Shows one course's details: a cover picked by list position, its teachers, its score and comment
 * count, and one row per course file that can be downloaded and opened. onCreate reads the
 * ClassInfoBean passed in the intent, then builds the teacher rows and file rows. onResume
 * refetches the score, and that callback also closes the loading dialog opened in onCreate.
 * Teacher rows are added to llInfo by addView, either at once from the course's names or, when
 * teacher ids exist, after the teacher lookup answers. Tapping a file downloads it under BASE_PATH
 * with FileDownloader, or opens it through jump, which picks a viewer by extension.
 */
package cn.dorretia.hr.eat.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorretia.hr.eat.MyFileDownloadListener;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.ClassInfoBean;
import cn.dorretia.hr.eat.bean.CommentNumBean;
import cn.dorretia.hr.eat.bean.JsjbBean;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.tools.ImageAppendUtil;
import cn.dorretia.hr.eat.view.XCRoundImageView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.ly.quickdev.library.utils.FileUtils;
import com.ly.quickdev.library.utils.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassDetailInfoActivity extends BaseActivity {

    @Bind(R.id.average_score)
    RatingBar averageScore;
    @Bind(R.id.stores)
    TextView stores;
    @Bind(R.id.llinfo)
    LinearLayout llInfo;
    /**
     * 课程讲师信息
     */
    private List<JsjbBean> jsjbBeen;

    /**
     * Teacher names split from the course's skjs field. The list is empty when that field is
     * empty, so later loops over it simply add nothing.
     */
    private List<String> list;

    /**
     * onCreate picks a cover with position % 4, so positions 0, 4 and 8 share img_1, and position
     * 6 gets img_3.
     */
    private int[] covers = new int[]{R.drawable.img_1,R.drawable.img_2,
            R.drawable.img_3,R.drawable.img_4};

    /**
     * The course shown, read once from the intent extra "class_detail_info". Nearly every method
     * dereferences it, so the caller must always supply that extra.
     */
    private ClassInfoBean infoBean;

    /**
     * 课件下载
     */
    private static final String BASE_PATH =
            Environment.getExternalStorageDirectory() + "/" +
                    Environment.DIRECTORY_DOWNLOADS + "/课件/";
    /**
     * Filled from resources at the end of onCreate. jump only compares an extension against pics
     * and videoArray; the other three arrays are only loaded.
     */
    String[] wordArray, pptArray, pdfArray, videoArray, pics;
    /**
     * Created in each download's started callback, then updated by progress and closed by
     * completed or error.
     */
    private ProgressDialog progressDialog;

    AlertDialog openFileDialog, openErrorDialog;
    /**
     * jump sets these so exactly one of them is true for the file being opened, and then branches
     * on them.
     */
    private boolean isVideo, isWPSFiles, isPics;
    String tempFileName;

    private final String TAG = "DOWNLAODTAG";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.fragment_class_detail_info);
        // Binding must come before getJsJb and addView, which write into llInfo.
        ButterKnife.bind(this);

        setActitle("课程详细信息");
        showBack();

        infoBean = this.getIntent().getParcelableExtra("class_detail_info");
        // Falls back to 0 when the extra is missing, which selects the first cover.
        int position = this.getIntent().getIntExtra("position",0);

        showProgressDialog("正在加载...");

        // Passes this course's id so the comment list shows only its comments.
        getView(R.id.see_more_comments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CommentsListActivity.class)
                        .putExtra("id", infoBean.getId()));
            }
        });

        ImageView cover = (ImageView) getView(R.id.class_detail_info_logo);
        cover.setImageResource(covers[position%4]);

        String skjs = infoBean.getSkjs();
        // For example, a skjs of "A,B" gives the list [A, B].
        if (!TextUtils.isEmpty(skjs)) {
            list = getList(skjs);
        } else {
            list = new ArrayList<>();
        }

        String skjsbh = infoBean.getSkjsbh();
        // With teacher ids, no rows appear until the lookup answers. Without them, each name gets
        // a row at once with an empty title.
        if (skjsbh != null) {
            getJsJb(skjsbh, list);
        } else {
            for (int i=0; i< list.size(); i++) {
                addView(list.get(i), "");
            }
        }

        LinearLayout layout = (LinearLayout) getView(R.id.lesson_ppts);
        // Cleared first so that only the rows built below are shown.
        layout.removeAllViews();

        // The i-th name from pxjc is paired with the i-th URL from pxjcUrls. Both fields must list
        // their files in the same order, and pxjcUrls needs at least as many entries.
        for (int i=0; i< ImageAppendUtil.getUrlList(infoBean.getPxjc()).length; i++) {
            View child = ((LayoutInflater)this.getActivity().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.class_lesson_ppt, null);
            TextView fileNameView = (TextView) child.findViewById(R.id.lesson_file);
            LinearLayout llDown = (LinearLayout) child.findViewById(R.id.ll_down);
            final String fileName = ImageAppendUtil.getUrlList(infoBean.getPxjc())[i];
            // A null name hides this row's download area, so that file cannot be fetched from this
            // row.
            if (fileName != null) {
                fileNameView.setText(fileName);
            } else {
                llDown.setVisibility(View.GONE);
            }

            // Copied into a final local so each click listener keeps its own row's index.
            final int finalI = i;
            child.findViewById(R.id.down_load_file).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempFileName = ImageAppendUtil.getUrlList(infoBean.getPxjc())[finalI];
                    // A name that resolves outside BASE_PATH, such as "../x", makes the tap do
                    // nothing.
                    if (!isInBaseFolder(fileName) || !isInBaseFolder(tempFileName)) {
                        return;
                    }
                    //检测文件是否存在
                    if (fileIsExists(BASE_PATH + fileName)) {
                        // An existing file is opened only when it is non-empty. A zero-size file
                        // is downloaded again over the same path.
                        if (getFileSize(BASE_PATH + fileName) != 0) {
                            jump(BASE_PATH + fileName, fileName, new File(BASE_PATH + fileName));
                        } else {
                            downFile(ImageAppendUtil.appenImg(ImageAppendUtil.getUrlList(infoBean.getPxjcUrls())[finalI]),
                                    ImageAppendUtil.getUrlList(infoBean.getPxjc())[finalI]);
                            return;
                        }
                    } else {
                        downFile(ImageAppendUtil.appenImg(ImageAppendUtil.getUrlList(infoBean.getPxjcUrls())[finalI]),
                                ImageAppendUtil.getUrlList(infoBean.getPxjc())[finalI]);
                        return;
                    }
                }
            });
            layout.addView(child);
        }

        // Loaded after the row loops. That is enough, because they are read only by jump, which
        // runs later from a tap or dialog.
        wordArray = getResources().getStringArray(R.array.word);
        pptArray = getResources().getStringArray(R.array.ppt);
        pdfArray = getResources().getStringArray(R.array.pdf);
        videoArray = getResources().getStringArray(R.array.video);
        pics = getResources().getStringArray(R.array.pics);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running in onResume means the count and score are refreshed when the user returns, for
        // example from the comment list.
        getFs();
    }

    private void getFs() {
        mYFHttpClient.getComment(getActivity(), loginManager.getUserPernr(),
                infoBean.getId(), new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        CommentNumBean commentNum = JsonUtils.parse(data, CommentNumBean.class);
                        TextView tv = (TextView) getView(R.id.comment_num);
                        tv.setText(Html.fromHtml("<u>" + commentNum.getPls() + "</u>"));
                        stores.setText(commentNum.getFs() + "");
                        // The score is divided by 20 to give the rating, so a score of 90 shows as
                        // 4.5.
                        averageScore.setRating((float) (commentNum.getFs() / 20.0));

                        cancelProgressDialog();
                    }

                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        // On failure only the loading dialog closes; the count, score and rating
                        // keep whatever they showed before.
                        cancelProgressDialog();
                    }
                }, false);
    }

    @NonNull
    public List<String> getList(String selections) {
        List list = null;
        list = new ArrayList();
        String arr[] = selections.split(",");
        for (String str : arr) {
            list.add(str);
        }
        return list;
    }

    /**
     * Asks the server for teacher records matching the id string, then rebuilds llInfo from the
     * reply. If the request fails, it shows the plain names instead.
     */
    public void getJsJb(String selections, final List<String> list) {
        mYFHttpClient.getJsInfo(getApplicationContext(), loginManager.getUserPernr(), selections,
                new YFAjaxCallBack() {
                    @Override
                    public void onReceiveData(String function, String data, String msg) {
                        jsjbBeen = JsonUtils.parseList(data, JsjbBean.class);

                        // Clearing first keeps rows from doubling if this callback runs again.
                        llInfo.removeAllViews();
                        // When the counts match, rows come straight from the reply in its own
                        // order. List names are not compared, so the server's names and titles are
                        // shown even if they differ from the course's names.
                        if (list.size() == jsjbBeen.size()) {
                            for (int i = 0; i < jsjbBeen.size(); i++) {
                                addView(jsjbBeen.get(i).getName(),
                                        jsjbBeen.get(i).getZc());
                            }
                        } else {
                            // names already shown with their title
                            List<String> matchedNames = new ArrayList<>();
                            // Otherwise, each reply record whose name equals a listed name gets a
                            // row with its title. A name listed twice gets two rows, and each of
                            // those rows is recorded as matched.
                            for (int i=0; i<jsjbBeen.size(); i++) {
                                for (int j=0; j<list.size(); j++) {
                                    if (jsjbBeen.get(i).getName().equals(list.get(j))) {
                                        tempname = list.get(j);
                                        matchedNames.add(list.get(j));
                                        addView(jsjbBeen.get(i).getName(),
                                                jsjbBeen.get(i).getZc());
                                    }
                                }
                            }
                            // Listed names with no matching record still get a row, with a fixed
                            // title instead of one from the server.
                            for (int i=0; i<list.size(); i++) {
                                if (!matchedNames.contains(list.get(i))) {
                                    addView(list.get(i), "高级");
                                }
                            }
                        }
                    }
                    @Override
                    public void onReceiveError(String function, int errorCode, String msg) {
                        showToast(msg);
                        // The names from the course data are still shown, with no title.
                        for (int i=0; i< list.size(); i++) {
                            addView(list.get(i), "");
                        }
                    }
                }, false);
    }
    private String tempname = "";

    /**
     * Builds one horizontal row, with the default head image beside a vertical name-over-title
     * stack, and appends it to llInfo. It must run on the UI thread after binding. Each call adds
     * a row; nothing here removes one.
     */
    private void addView(String name, String jb) {
        LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setMinimumHeight(-2);
        layout.setMinimumWidth(-1);
        layout.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(getResources().getDimensionPixelSize(R.dimen.little_size13),
                getResources().getDimensionPixelSize(R.dimen.dimen9),
                getResources().getDimensionPixelSize(R.dimen.little_size13),
                getResources().getDimensionPixelSize(R.dimen.dimen9));

        XCRoundImageView imageView = new XCRoundImageView(getApplicationContext());
        // The same dimension is used for width and height, so the head image is square.
        imageView.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.image_w));
        imageView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.image_w));
        imageView.setImageResource(R.drawable.head_src);
        imageView.setRight(getResources().getDimensionPixelSize(R.dimen.dimen9));

        LinearLayout textLayout = new LinearLayout(getApplicationContext());
        textLayout.setMinimumHeight(-2);
        textLayout.setMinimumWidth(0);
        textLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.dimen9), 0, 0, 0);
        // A weight sum of 1 on the text stack sets the total its children's weights are measured
        // against.
        textLayout.setWeightSum(1);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        TextView nameView = new TextView(getApplicationContext());
        nameView.setMinimumHeight(-2);
        nameView.setMinimumWidth(-1);
        nameView.setText(name);
        nameView.setTextSize(18);
        nameView.setTextColor(getResources().getColor(R.color.dark_text));
        nameView.setBottom(26);

        TextView titleView = new TextView(getApplicationContext());
        titleView.setMinimumHeight(-2);
        titleView.setMinimumWidth(-1);
        titleView.setTextSize(13);
        titleView.setText(jb);
        titleView.setTextColor(getResources().getColor(R.color.dark_text));
        titleView.setBottom(6);

        textLayout.addView(nameView);
        textLayout.addView(titleView);

        layout.addView(imageView);
        layout.addView(textLayout);

        llInfo.addView(layout);
    }


    @OnClick({R.id.average_score, R.id.stores})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.average_score:
                break;
            case R.id.stores:
                break;
        }
    }


    /************************************* 文件下载 *************************************/

    private boolean isInBaseFolder(String name) {
        try {
            String base = new File(BASE_PATH).getCanonicalPath() + File.separator;
            return new File(BASE_PATH + name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads url into BASE_PATH + path. The listener drives a horizontal progress dialog and,
     * when the download finishes, offers to open the file.
     */
    private void downFile(String url, String path) {
        if (!isInBaseFolder(path)) {
            return;
        }
        FileDownloader.getImpl().create(url)
                .setPath(BASE_PATH+path)
                .setListener(new MyFileDownloadListener() {

                    @Override
                    protected void started(BaseDownloadTask task) {
                        progressDialog = new ProgressDialog(ClassDetailInfoActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setCancelable(false);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Progress is set before the maximum on every event, and show is called
                        // again each time while the screen is still active.
                        progressDialog.setProgress(soFarBytes);
                        progressDialog.setMax(totalBytes);
                        // Once the screen is left, the download goes on with no dialog.
                        if (!isFinishing()) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The file is kept; a screen that was left offers nothing.
                        if (isFinishing()) {
                            return;
                        }
                        // The opened path is rebuilt from this task's file name.
                        final String filePath = new StringBuilder(Environment
                                .getExternalStorageDirectory().getAbsolutePath())
                                .append(File.separator)
                                .append(Environment.DIRECTORY_DOWNLOADS + "/课件")
                                .append(File.separator)
                                .append(path)
                                .toString();

                        //打开文件
                        openFileDialog = new AlertDialog.Builder(getActivity())
                                .setMessage("下载完成，是否打开" + path + "?")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The opened file is classified by the extension of path,
                                        // the name it was saved under.
                                        jump(filePath, path, new File(filePath));
                                    }
                                }).create();
                        openFileDialog.show();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Any download failure closes the progress dialog and, while the screen is
                        // shown, shows the same retry message.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (!isFinishing()) {
                            showDialog("文件同步中,请稍候再试");
                        }
                    }
                }).start();
    }

    /**
     * A message dialog whose single button only closes it.
     */
    private void showDialog(String msg) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setMessage(msg);
        normalDialog.setPositiveButton("确定",
                null);
        normalDialog.show();
    }

    /**
     * Chooses a viewer by the extension of fileName. The pics list is checked first, then the
     * video list, and any other extension goes to openOfficeFile. For example, "a.mp4", when mp4
     * is only in the video list, opens OpenVideoActivity with the name and path.
     */
    public void jump(String filePath, String fileName, File file) {
        String extension = FileUtils.getFileExtension(fileName);
        if (Arrays.asList(pics).contains(extension)) {
            isPics = true;
            isVideo = false;
            isWPSFiles = false;
        } else if (Arrays.asList(videoArray).contains(extension)) {
            isPics = false;
            isVideo = true;
            isWPSFiles = false;
        } else {
            isPics = false;
            isVideo = false;
            isWPSFiles = true;
        }

        //视频文件
        if (isVideo) {
            startActivity(new Intent(this, OpenVideoActivity.class)
                    .putExtra("fileName", fileName)
                    .putExtra("filePath", filePath));
        }

        //图片文件
        if (isPics) {
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.addCategory(Intent.CATEGORY_DEFAULT);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(file);
            it.setDataAndType(uri, "image/*");
            try {
                startActivity(it);
            }catch (ActivityNotFoundException e){
                showToast("打开wps异常,请确保手机已安装WPS");
                openErrorDialog = new AlertDialog.Builder(getActivity())
                        .setMessage("打开文件异常，请确保手机已安装WPS或进入" +
                                "【文件管理】-【Download】-【课件】文件夹手动查看！")
                        .create();
                openErrorDialog.show();
                e.printStackTrace();
            }
        }

        //docx,xls,ppt,pdf等文件
        if (isWPSFiles) {
            openOfficeFile(filePath);
        }
    }

    /**
     * Opens the file in a fixed external office app, addressing its launcher activity by explicit
     * class name. The extras pass an open mode and this app's package name. It returns false when
     * the file is missing or that app cannot be started, and true otherwise.
     */
    private boolean openOfficeFile(String path) {
        boolean openSuccessful = true;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("OpenMode", "Normal");
        bundle.putBoolean("SendCloseBroad", true);
        bundle.putString("ThirdPackage", getActivity().getPackageName());
        bundle.putBoolean("ClearTrace", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");

        File file = new File(path);
        // A missing file shows a toast, and no intent is sent.
        if (file == null || !file.exists()) {
            showToast("文件为空或者不存在");
            openSuccessful = false;
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            intent.putExtras(bundle);
            try {
                // An app that is not installed raises ActivityNotFoundException, which is handled
                // below with a toast and a dialog.
                startActivity(intent);
            }catch (ActivityNotFoundException e){
                showToast("打开wps异常,请确保手机已安装WPS");
                openErrorDialog = new AlertDialog.Builder(getActivity())
                        .setMessage("打开文件异常，请确保手机已安装WPS或进入" +
                                "【文件管理】-【Download】-【课件】文件夹手动查看！")
                        .create();
                openErrorDialog.show();
                e.printStackTrace();
                openSuccessful = false;
            }

        }
        return openSuccessful;
    }

}
