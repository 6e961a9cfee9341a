/*
 * Plays one video full screen in a JZVideoPlayerStandard, taking the file path and title from the
 * intent. initView sets the player's static fullscreen and normal orientations. onPause releases
 * all videos and changes the fullscreen orientation back to sensor, and because these fields are
 * static the settings affect every player in the process.
 */
package cn.dorretia.hr.eat.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.dorretia.hr.eat.R;
import cn.dorretia.hr.eat.bean.MicrolectureDetail;

public class OpenVideoActivity extends AppCompatActivity {

    private MicrolectureDetail.FileBean fileBean;

    @Bind(R.id.jzVideo)
    JZVideoPlayerStandard jzVideo;

    private String fileName;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, and ButterKnife.bind must come
        // after it so that jzVideo can be found.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_open_video);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A fileBean extra supplies the title, and without it the plain "fileName" extra is used;
        // filePath is read from the intent either way.
        fileBean = getIntent().getParcelableExtra("fileBean");
        if (fileBean != null){
            fileName = fileBean.getFileName();
        }else{
            fileName = getIntent().getStringExtra("fileName");
        }
        filePath = getIntent().getStringExtra("filePath");
        jzVideo.setUp(filePath, JZVideoPlayerStandard.SCREEN_WINDOW_FULLSCREEN, fileName);
        // The player's own back button closes the activity directly.
        jzVideo.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onBackPressed() {
        // When backPress returns true the player has consumed the press, so the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
