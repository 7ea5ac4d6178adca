/*
 * Builds its whole screen as one VideoView in onCreate, and attaches both listeners before the URI
 * is set and playback starts.
 */
package com.daldelor.supreme;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

// Plays the "url" extra and returns to its caller when playback ends or fails.
public class ExoTvSeriesPlayerActivity2 extends Activity {
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // RESULT_OK here, against RESULT_CANCELED on error, lets the caller tell a
                // finished video from a failed one.
                setResult(RESULT_OK);
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                setResult(RESULT_CANCELED);
                finish();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        // The "url" extra must be present, since its value goes straight to Uri.parse.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
