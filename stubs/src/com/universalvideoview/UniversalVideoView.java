// Stand-in for UniversalVideoView (com.linsea:universalvideoview), which no registry serves: the platform VideoView with its controller.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the video turns the screen with the device; nothing to do, as this host never rotates. */
    public void setAutoRotation(boolean autoRotation) {
    }

    /** The controller's loading view shows until the video is prepared. */
    public void setMediaController(final UniversalMediaController controller) {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                controller.hideLoading();
            }
        });
    }
}
