// Stand-in for the YouTube Android Player API initialization result: the type only, as initialization never fails here.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
