/*
 * Shows one micro-lesson, picked by the "lessonId" intent extra: it fetches the lesson detail,
 * fills the header views, reports a view, and lists the lesson's attachments in a RecyclerView.
 * Tapping an attachment resolves a local path under BASE_PATH. If that file is missing or empty it
 * is first downloaded with the login token. It is then opened in a video screen, the system image
 * viewer or an external office app, chosen by the file extension. The three type flags are shared
 * by the adapter, the row click handler, the download callback and jump, so jump must see them set
 * for the file being opened. Likes flip a local flag and icon after the server accepts the
 * request, and a returned comment screen adds one to the shown comment count.
 */
package cn.dorretia.hr.eat.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorretia.hr.eat.AppContext;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.MicrolectureDetail;
import cn.dorretia.hr.eat.manager.ActivityCollector;
import cn.dorretia.hr.eat.manager.LoginManager;
import cn.dorretia.hr.eat.net.YFAjaxCallBack;
import cn.dorretia.hr.eat.net.YFHttpClient;
import cn.dorretia.hr.eat.view.NestRecyclerView;

import com.ly.quickdev.library.utils.FileUtils;
import com.ly.quickdev.library.utils.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 微课详情页
 */
public class MicrolectureDetailActivity extends BaseActivity {

    /**
     * Every attachment is saved to and read back from this folder under its server file name, so a
     * file already downloaded is opened without a new request.
     */
    private static final String BASE_PATH =
            Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/课件/";
    private ImageView iv_top;

    TextView tv_date;
    TextView tv_detailTitle;
    TextView tv_description;
    TextView tv_author;
    TextView tv_tag;
    /**
     * Read from the intent in getMicrolectureDetail and reused by the comment, like and view
     * requests.
     */
    private String lessonId;
    /**
     * Null until the detail request succeeds; updateBrowsing reads it, so it may only run after
     * parsing.
     */
    private MicrolectureDetail detail;
    private NestRecyclerView recyclerView;
    private MyAdapter mAdapter;
    /**
     * The same list instance is handed to MyAdapter, so appending here and notifying the adapter
     * is how rows appear.
     */
    private List<MicrolectureDetail.FileBean> mList;
    /**
     * Indexed by lesson label minus one: label "3" shows tags[2].
     */
    private String[] tags;
    /**
     * These three flags decide what jump opens. Binding a row overwrites them, so they hold the
     * last bound row until a click or a finished download resets them.
     */
    private boolean isVideo;
    private boolean isPics;
    private boolean isWPSFiles;
    LinearLayout ll_comment;
    ImageView iv_praise;
    ImageView iv_comment;
    /**
     * Mirrors the icon; set from the server's praise flag and flipped locally after each accepted
     * like request.
     */
    private boolean isPraised = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_microlecture_detail);
        // init must run first: the detail callback writes into views and into mList and mAdapter
        // that init creates, and row binding needs the extension arrays it loads.
        init();
        setTextViewText(R.id.title22, "详情");
        showBack();
        getMicrolectureDetail();
    }

    public void init() {
        tags = getActivity().getResources().getStringArray(R.array.tags);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_detailTitle = (TextView) findViewById(R.id.tv_detailTitle);

        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_author = (TextView) findViewById(R.id.tv_author);

        tv_tag = (TextView) findViewById(R.id.tv_tag);

        iv_top = (ImageView) findViewById(R.id.iv_top);

        ll_comment = (LinearLayout) findViewById(R.id.ll_comment_old);
        iv_praise = (ImageView) findViewById(R.id.iv_praise_old);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);

        // The activity itself is the listener; onClick dispatches on the view id.
        ll_comment.setOnClickListener(this);
        iv_praise.setOnClickListener(this);
        iv_comment.setOnClickListener(this);


        // Extension lists matched against the text after a file name's last dot; List.contains
        // uses equals, so case must agree.
        wordArray = getResources().getStringArray(R.array.word);
        pptArray = getResources().getStringArray(R.array.ppt);
        pdfArray = getResources().getStringArray(R.array.pdf);
        videoArray = getResources().getStringArray(R.array.video);
        pics = getResources().getStringArray(R.array.pics);

        recyclerView = (NestRecyclerView) findView(R.id.recyclerView);
        mList = new ArrayList<>();
        mAdapter = new MyAdapter(mList);
        recyclerView.setAdapter(mAdapter);

    }


    /**
     * 增加浏览信息
     */
    private void updateBrowsing() {
        // The shown count is the fetched browsing number plus one, computed locally rather than
        // fetched again; a failed call leaves the count as it was.
        mYFHttpClient.updateBrowsing(this, loginManager.getUserPernr(), lessonId, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                setTextViewText(R.id.tv_viewNumber_old, (detail.getEatLesson().getBrowsingNum() + 1) + "");
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {

            }
        }, false);
    }

    /**
     * 获取微课程详情信息
     */
    private void getMicrolectureDetail() {
        // lessonId is set only here, so the comment screens, the like request and getUrl all use
        // the value from this intent.
        lessonId = getIntent().getStringExtra("lessonId");
        mYFHttpClient.getMicrolectureDetail(this, loginManager.getUserPernr(), lessonId, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                // The parsed result replaces detail, and every view below is filled from it.
                detail = JsonUtils.parse(data, MicrolectureDetail.class);

                tv_date.setText(detail.getEatLesson().getBuildDate());
                tv_description.setText(detail.getEatLesson().getLessonIntro());
                tv_detailTitle.setText(detail.getEatLesson().getLessonTitle());
                setTextViewText(R.id.tv_commentNumber_old, detail.getEatLesson().getCommentNum() + "");
                setTextViewText(R.id.tv_author, detail.getEatLesson().getAuthor());
                // The label string is parsed as a 1-based index into tags, e.g. "1" picks the
                // first tag.
                setTextViewText(R.id.tv_tag, tags[Integer.parseInt(detail.getEatLesson().getLessonLabel()) - 1]);

                List<MicrolectureDetail.FileBean> wkEnclosures = detail.getWkEnclosures();
                // The cover image address is built from the server domain, lesson id and icon id,
                // with the bundled drawable as placeholder.
                String imgUrl = "http://" + YFHttpClient.SERVER_DOMAIN + "icon/" + detail.getEatLesson().getLessonId() + "/" + detail.getEatLesson().getIconId();

                AppContext.displayMicrolecturePicture(iv_top, imgUrl, R.drawable.microlecture_img);

                // Called here so the view is reported only once detail exists for the count it
                // shows.
                updateBrowsing();

                int praiseFlag = detail.getPraiseFlag();
                // Only a flag of exactly 1 counts as liked; any other value shows the white icon.
                isPraised = (praiseFlag == 1) ? true : false;
                iv_praise.setImageResource(isPraised ? R.drawable.microlecture_praise : R.drawable.microlecture_praise_white);

                // A null or empty attachment list shows a toast and leaves the grid empty.
                if (wkEnclosures != null && wkEnclosures.size() > 0) {
                    loadData();
                } else {
                    showToast("该课程没有附件");
                }
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {

            }
        }, false);
    }


    /**
     * 加载课程附件
     */
    private void loadData() {
        List<MicrolectureDetail.FileBean> wkEnclosures = detail.getWkEnclosures();
        // Appends rather than replaces, so each call adds the attachments again.
        mList.addAll(wkEnclosures);
        mAdapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_comment_old:
                Intent intent = new Intent(this, AddMicrolectureCommnets.class);
                intent.putExtra("lessonId", lessonId);
                // The same request code is checked in onActivityResult to recognise that a comment
                // was added.
                startActivityForResult(intent, 233);
                break;
            case R.id.iv_praise_old:
                praiseMicrolecture();
                break;
            case R.id.iv_comment:
                startActivity(new Intent(this, MicrolectureCommentListActivity.class).putExtra("lessonId", lessonId));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 233 && resultCode == RESULT_OK) {
            TextView commentNumberView = getTextViewId(R.id.tv_commentNumber_old);
            String countText = commentNumberView.getText().toString();
            // The count is read back from the view, e.g. "5" becomes "6", so it continues from the
            // number set by the detail request.
            int count = Integer.parseInt(countText);
            commentNumberView.setText(String.valueOf(count + 1));
        }

    }


    /**
     * 点赞或取消点赞微课
     */
    private void praiseMicrolecture() {
        // One request serves both like and unlike; on success the local state flips based on its
        // previous value.
        mYFHttpClient.praiseMicrolelecture(this, loginManager.getUserPernr(), lessonId, new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String function, String data, String msg) {
                // Success is accepted when data is "1" or msg equals SUCCESS in any case;
                // otherwise the icon stays as it is.
                if (data.equals("1") || msg.equalsIgnoreCase("SUCCESS")) {
                    if (!isPraised) {
                        praise();
                    } else {
                        cancelPraise();
                    }
                }
            }

            @Override
            public void onReceiveError(String function, int errorCode, String msg) {
                Log.i("", "");
            }
        }, false);
    }

    /**
     * 取消点赞微课
     */
    private void cancelPraise() {
        iv_praise.setImageResource(R.drawable.microlecture_praise_white);
        isPraised = false;
    }

    /**
     * 点赞微课
     */
    private void praise() {
        iv_praise.setImageResource(R.drawable.microlecture_praise);
        isPraised = true;
    }


    /**
     * the adapter of recyclerview
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Holds the activity's list itself rather than a copy.
         */
        private List<MicrolectureDetail.FileBean> mList;

        public MyAdapter(List<MicrolectureDetail.FileBean> list) {
            mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_microlecture_grid, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            MicrolectureDetail.FileBean fileBean = mList.get(position);

            final String fileName = fileBean.getFileName();

            holder.item_name.setText(fileName);

            // Splitting on literal dots makes the last piece the extension: "notes.v2.pdf" gives
            // "pdf", and a name without a dot is compared whole.
            String[] split = fileName.split("\\.");

            int imgId = 0;
            // A row whose type matches nothing shows no icon, not the icon of a recycled row.
            holder.item_type.setImageDrawable(null);

            // The checks are separate ifs, so if an extension appeared in more than one array, the
            // last matching block would decide imgId and the flags; pdf is checked last.
            if (Arrays.asList(videoArray).contains(split[split.length - 1])) {
                imgId = R.drawable.video;
                isVideo = true;
                isPics = false;
                isWPSFiles = false;
                holder.item_type.setImageResource(imgId);
            }
            if (Arrays.asList(wordArray).contains(split[split.length - 1])) {
                imgId = R.drawable.word;
                isVideo = false;
                isPics = false;
                isWPSFiles = true;
                holder.item_type.setImageResource(imgId);

            }
            if (Arrays.asList(pptArray).contains(split[split.length - 1])) {
                imgId = R.drawable.ppt;
                isVideo = false;
                isPics = false;
                isWPSFiles = true;
                holder.item_type.setImageResource(imgId);

            }

            if (Arrays.asList(pics).contains(split[split.length - 1])) {
                imgId = R.drawable.pxzx_banner;
                isVideo = false;
                isPics = true;
                isWPSFiles = false;
                // A picture already downloaded into the folder is shown as its own thumbnail;
                // otherwise the placeholder drawable is used.
                String filePath = BASE_PATH + fileBean.getFileName();
                File file = new File(filePath);

                if (isInsideBasePath(file) && file.exists() && file.length() > 0) {

                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // The first pass reads only the dimensions, without allocating pixels.
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, opt);

                    // 获取到这个图片的原始宽度和高度
                    int picWidth = opt.outWidth;
                    int picHeight = opt.outHeight;

                    // 缩略图的目标宽度和高度
                    WindowManager windowManager = getWindowManager();
                    windowManager.getDefaultDisplay();
                    int thumbWidth = 100;
                    int thumbHeight = 100;


                    // isSampleSize是表示对图片的缩放程度，比如值为2图片的宽度和高度都变为以前的1/2
                    opt.inSampleSize = 1;
                    // 根据目标大小和图片大小计算出缩放比例
                    if (picWidth > picHeight) {
                        if (picWidth > thumbWidth)
                            opt.inSampleSize = picWidth / thumbWidth;
                    } else {
                        if (picHeight > thumbHeight)
                            opt.inSampleSize = picHeight / thumbHeight;
                    }

                    // 这次再真正地生成一个有像素的，经过缩放了的bitmap
                    opt.inJustDecodeBounds = false;
                    Bitmap bm = BitmapFactory.decodeFile(filePath, opt);

                    holder.item_type.setImageBitmap(bm);
                } else {
                    holder.item_type.setImageResource(imgId);
                }
            }
            if (Arrays.asList(pdfArray).contains(split[split.length - 1])) {
                imgId = R.drawable.pdf;
                isVideo = false;
                isPics = false;
                isWPSFiles = true;
                holder.item_type.setImageResource(imgId);

            }

            // Captured so the click acts on this row's own type. A row that matched no array keeps
            // imgId 0, which clears all three flags, so jump opens nothing for it.
            final int finalImgId = imgId;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 按所点条目的类型决定打开方式
                    isVideo = finalImgId == R.drawable.video;
                    isPics = finalImgId == R.drawable.pxzx_banner;
                    isWPSFiles = finalImgId == R.drawable.word || finalImgId == R.drawable.ppt || finalImgId == R.drawable.pdf;
                    download(fileBean, finalImgId);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Holds the icon and name views, looked up once per inflated row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView item_type;
            TextView item_name;

            public ViewHolder(View itemView) {
                super(itemView);
                item_type = (ImageView) itemView.findViewById(R.id.item_type);
                item_name = (TextView) itemView.findViewById(R.id.item_name);
            }
        }
    }

    /**
     * Created in onStarted and dismissed in onFinished of a download; each download replaces it.
     */
    ProgressDialog mProgressDialog;

    /**
     * 下载课程中的文件
     *
     * @param fileBean 文件对象
     * @param imgId    文件的图标id
     */
    private void download(final MicrolectureDetail.FileBean fileBean, final int imgId) {

        // The server file name is appended as it is, so the resulting path is checked against the
        // folder before use.
        final String filePath = BASE_PATH + fileBean.getFileName();

        final File file = new File(filePath);
        // A name that resolves outside the folder, e.g. one containing "../", is rejected before
        // any read or write.
        if (!isInsideBasePath(file)) {
            showToast("文件为空或者不存在");
            return;
        }
        // An existing non-empty file is opened at once, using the flags set by the click.
        if (file.exists() && file.length() > 0) {
            jump(fileBean, filePath, file);
            // 文件已存在不需要下载
        } else {
            // The request carries the login token as Authorization and writes to filePath, the
            // same path the existence check above looks at.
            RequestParams params = new RequestParams(getUrl(fileBean));
            params.setHeader("Authorization", loginManager.getToken());
            params.setSaveFilePath(filePath);
            x.http().get(params, new org.xutils.common.Callback.ProgressCallback<File>() {
                @Override
                public void onWaiting() {
                }

                @Override
                public void onStarted() {
                    mProgressDialog = new ProgressDialog(MicrolectureDetailActivity.this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mProgressDialog.setMessage("正在下载中......");
                    mProgressDialog.show();
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // The dialog's maximum and position follow the total and current byte counts.
                    mProgressDialog.setMax((int) total);
                    mProgressDialog.setProgress((int) current);
                }

                @Override
                public void onSuccess(File result) {
                    showToast("课件加载成功");
                    // The file is passed to FileUtils.waitForWirtenCompleted before anything tries
                    // to open it.
                    FileUtils.waitForWirtenCompleted(file);
                    // An unrecognised type (imgId 0) is downloaded but not opened. Rows bound during
                    // the download may have changed the shared flags, so they are set again for this file.
                    if (imgId != 0) {
                        isVideo = imgId == R.drawable.video;
                        isPics = imgId == R.drawable.pxzx_banner;
                        // A recognised type that is neither video nor picture is word, ppt or pdf,
                        // so the office flag covers the rest.
                        isWPSFiles = !isVideo && !isPics;
                        jump(fileBean, filePath, file);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.i("error", String.valueOf(ex.getMessage()));
                    // A failed download shows a toast; onFinished still closes the dialog.
                    showToast("课件加载失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    mProgressDialog.dismiss();
                }
            });
        }

    }

    /**
     * 转到响应的界面
     *
     * @param fileBean 文件对象
     * @param filePath 本地文件路径
     * @param file     文件
     */
    private void jump(MicrolectureDetail.FileBean fileBean, String filePath, File file) {
        // The flags are tested in separate ifs; each caller sets at most one of them, so at most
        // one target opens, and none when all are false.
        if (isVideo) {
            //跳转到视频易播放界面
            startActivity(new Intent(MicrolectureDetailActivity.this, OpenVideoActivity.class)
                    .putExtra("fileBean", fileBean)
                    .putExtra("filePath", filePath)
            );

        }
        if (isPics)//显示图片时跳转到默认图片查看器
        {

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(file);
            i.setDataAndType(uri, "image/*");
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                showToast("打开wps异常,请确保手机已安装WPS");
                openErrorDialog = new AlertDialog.Builder(getActivity()).setMessage("打开文件异常，请确保手机已安装WPS或进入【文件管理】-【Download】-【课件】文件夹手动查看！").create();
                openErrorDialog.show();
                e.printStackTrace();
            }

        }
        if (isWPSFiles) {//打开wps文件

            openOfficeFile(filePath);

        }
    }

    AlertDialog dialog;
    AlertDialog openErrorDialog;

    /**
     * 判断文件是否位于课件目录之内
     */
    private static boolean isInsideBasePath(File file) {
        try {
            // The separator added to the folder's canonical path keeps a sibling such as "课件2"
            // from passing as inside; any IOException counts as outside.
            String base = new File(BASE_PATH).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取课件的URL
     *
     * @param fileBean 文件对象
     * @return url 获取课件文件的路径
     */
    private String getUrl(MicrolectureDetail.FileBean fileBean) {
        // Example: user "1001", lesson "L1" and file "F9" give the server base followed by
        // "user/1001/lessonId/L1/fileId/F9/enclosure".
        String userPernr = LoginManager.getInstance(MicrolectureDetailActivity.this).getUserPernr();
        return YFHttpClient.URL_SERVER_SHENG
                + "user/" + userPernr
                + "/lessonId/" + getIntent().getStringExtra("lessonId")
                + "/fileId/" + fileBean.getFileId()
                + "/enclosure";
    }

    String[] wordArray;
    String[] pptArray;
    String[] pdfArray;
    String[] videoArray;

    String[] pics;

    /**
     * Opens the local file in an external office app named by explicit package and class, with a
     * fixed set of extras. Returns true only when the activity starts, and false when the file is
     * missing or no such activity is found.
     */
    private boolean openOfficeFile(String filePath) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("OpenMode", "Normal");
        bundle.putBoolean("SendCloseBroad", true);
        bundle.putString("ThirdPackage", getActivity().getPackageName());
        bundle.putBoolean("ClearTrace", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
        File file = new File(filePath);

        if (file != null && file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            intent.putExtras(bundle);
            try {
                startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                showToast("打开wps异常,请确保手机已安装WPS");
                openErrorDialog = new AlertDialog.Builder(getActivity()).setMessage("打开文件异常，请确保手机已安装WPS或进入【文件管理】-【Download】-【课件】文件夹手动查看！").create();
                openErrorDialog.show();
                e.printStackTrace();
                return false;
            }
        } else {
            // A missing file only shows a toast, and the method returns false.
            showToast("文件为空或者不存在");
        }

        return false;
    }
}
