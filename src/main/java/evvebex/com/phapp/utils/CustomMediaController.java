/*
 * Extends the platform MediaController with a fullscreen button for the video whose URL is given
 * to the constructor. When the controller is anchored, the button is added to its FrameLayout. A
 * tap starts FullScreenVideoActivity with the URL in the "video" extra.
 */
package evvebex.com.phapp.utils;

import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.FullScreenVideoActivity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;

import androidx.core.content.ContextCompat;

public class CustomMediaController extends MediaController {
    String url ;
    Context context;
    public CustomMediaController(Context context,String url) {
        super(context);
        this.url=url;
        this.context=context;
    }

    @Override
    public void setAnchorView(View view) {
        // super runs first because it builds the controller's own views, and the button added
        // afterwards is layered over them.
        super.setAnchorView(view);

        //custom button
        ImageButton fullScreenBtn = new ImageButton(context);
        fullScreenBtn.setImageResource(R.drawable.ic_fullscreen_white);
        fullScreenBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        // placement
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParam.gravity = Gravity.RIGHT;
        // LayoutParams margins are in pixels, so 13 is not scaled for screen density.
        frameParam.topMargin = 13;
        fullScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.startActivity(
                        new Intent(context,FullScreenVideoActivity.class)
                        .putExtra("video",url)
                );
            }
        });
        // add on layout
        addView(fullScreenBtn, frameParam);
    }
}
