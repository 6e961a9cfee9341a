/*
 * Renders an HTML string into a TextView, downloading each img source on a worker thread and
 * scaling it to the view width less 100 pixels. run posts START so the handler shows a progress
 * dialog, then converts the HTML with an image getter that fetches each image in turn. It then
 * posts UPDATE_TEXT, so the handler sets the text and dismisses the dialog. The handler binds to
 * the Looper of the thread that constructs this object, so construction must happen on the UI
 * thread. Fetched bitmaps are kept so destroy can recycle them.
 */
package cn.dorretia.hr.eat.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HtmlThread implements Runnable {
    private Context context;
    private String content;
    public static final int START = 0;
    public static final int UPDATE_TEXT = 1;
    private String TAG = "HtmlThread";
    private TextView textView;
    private Spanned sp;
    private Bitmap bitmap;
    private BitmapDrawable d;
    /**
     * Images are drawn at width - 100 pixels, so a width of 100 or less gives zero or negative
     * bounds.
     */
    private int width = 0;
    private int height = 0;
    private Thread htmlThread;
    private List<Bitmap> bitmaps = new ArrayList();
    /**
     * Reused for each image fetch; each fetch overwrites it and closes it before the next one
     * starts.
     */
    InputStream is = null;

    public HtmlThread(Context context, String content, TextView textView, int w, int h) {
        this.context = context;
        this.content = content;
        this.textView = textView;
        this.width = w;
        this.height = h;
    }

    public void start() {

        // A Thread can run only once, so a new one is created after a finished parse. Calls made
        // while a parse is still running are ignored.
        if (htmlThread == null) {
            // 开一个子线程来解析html页面
            htmlThread = new Thread(this, content);
            htmlThread.start();
        } else if (!htmlThread.isAlive()) {
            // 已解析完: 线程不能再启动, 开一个新的子线程重新解析
            htmlThread = new Thread(this, content);
            htmlThread.start();
        }
    }

    /**
     * Created on first use and reused across later loads.
     */
    private ProgressDialog mProgressDialog;

    public void showProgressDialog(String msg) {

        // Any failure to create or show the dialog is swallowed, so parsing still goes ahead.
        try {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(context);
            }
            if (TextUtils.isEmpty(msg)) {
                msg = "正在加载数据...";
            }
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        } catch (Exception e) {

        }

    }

    public void cancelProgressDialog() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
            }
        } catch (Exception e) {

        }
    }

    public void run() {
        // 开始
        Message message = new Message();
        message.what = START;
        handler.sendMessage(message);

        sp = Html.fromHtml(content, new Html.ImageGetter() {
            public Drawable getDrawable(String source) {

                try {
                    is = (InputStream) new URL(source).getContent();
                    d = (BitmapDrawable) Drawable.createFromStream(is, "src");
                    bitmap = d.getBitmap();
                    bitmaps.add(bitmap);
                    // Height is scaled by the same factor as width to keep the aspect ratio. With
                    // width 1080 and a 490×300 image, scale is 980/490 = 2, so the bounds are
                    // 980×600.
                    float scale = (width - 100f) / d.getIntrinsicWidth();
                    int heightOut = (int) (d.getIntrinsicHeight() * scale);
                    d.setBounds(0, 0, width - 100, heightOut);
                    is.close();
                    return d;
                } catch (Exception e) {

                    // 获取图片资源失败了
                    try {
                        if (is != null) is.close();
                    } catch (Exception ignored) {
                    }
                    return null;
                }
            }
        }, null);
        // 完成
        message = new Message();
        message.what = UPDATE_TEXT;
        handler.sendMessage(message);

    }

    /**
     * Recycles every fetched bitmap, even though the spanned text still draws them, so the text
     * must not be shown after this call.
     */
    public void destroy() {
        if (bitmaps.size() > 0) {
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap b = bitmaps.get(i);
                b.recycle();
            }
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START:

                    showProgressDialog("");
                    break;
                case UPDATE_TEXT:
                    // sp is assigned on the worker thread before UPDATE_TEXT is sent, so it is set
                    // by the time this runs.
                    textView.setText(sp);
                    cancelProgressDialog();
                    break;
                default:
                    break;
            }
        }
    };
}
