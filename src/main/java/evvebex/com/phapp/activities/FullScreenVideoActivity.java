/*
 * Plays the video whose URI string comes in the intent's "video" extra, with standard playback
 * controls. A progress bar stays visible until the player is prepared; then it is hidden and
 * playback starts on its own.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.R;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class FullScreenVideoActivity extends AppCompatActivity {
    VideoView videoView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        videoView = findViewById(R.id.video_view);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(getIntent().getExtras().getString("video")));
        MediaController mediaController= new MediaController(this);
        videoView.setMediaController(mediaController);
        // Playback waits for preparation, so the progress bar covers the loading time and start is
        // never called on an unprepared player.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                videoView.start();
            }
        });
    }

}
