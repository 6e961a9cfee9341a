package cn.dorretia.hr.eat;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.liulishuo.filedownloader.FileDownloader;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * The application: sets up xUtils and FileDownloader, and shows images through xUtils (an http
 * url or a local file path; a null url shows nothing).
 */
public class AppContext extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        x.Ext.init(this);
        FileDownloader.setup(this);
    }

    public static Context getContext() {
        return sContext;
    }

    public static void displayAvatar(ImageView imageView, String url) {
        x.image().bind(imageView, url);
    }

    public static void displayTrainAvatar(ImageView imageView, String url) {
        x.image().bind(imageView, url);
    }

    public static void displayMicrolecturePicture(ImageView imageView, String url, int placeholder) {
        x.image().bind(imageView, url, new ImageOptions.Builder()
                .setLoadingDrawableId(placeholder).setFailureDrawableId(placeholder).build());
    }
}
