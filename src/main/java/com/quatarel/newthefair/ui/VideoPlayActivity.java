/*
 * Plays one video from the URL passed in the launching intent, with the standard media controller
 * for pause and seeking. Playback starts as soon as the activity is created and is stopped in
 * onDestroy.
 */
package com.quatarel.newthefair.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;

/**
 * 视频播放
 * 播放地址为extra "videoUrl"（调用方已做URL解码）
 */
public class VideoPlayActivity extends NTFBaseActivity {

    @Bind(R.id.videoView)
    VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));

        // The extras bundle and the videoUrl value are read without checks, so the launcher must
        // supply both.
        String videoUrl = getIntent().getExtras().getString("videoUrl");
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopPlayback runs before unbind, while the videoView field is still set.
        videoView.stopPlayback();
        ButterKnife.unbind(this);
    }
}
