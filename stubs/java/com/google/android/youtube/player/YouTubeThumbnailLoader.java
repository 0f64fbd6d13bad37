// Stand-in for the YouTube Android Player API thumbnail loader: the only call, setVideo, loads nothing here.
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {
    void setVideo(String videoId);
}
