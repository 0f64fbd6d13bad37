/*
 * Binds the edit and delete buttons of a post's option sheet to a PostOptionsCallback; each button
 * reports the post, then closes the sheet.
 */
package evvebex.com.phapp.dialogs;

import evvebex.com.phapp.Model.PostModel;
import evvebex.com.phapp.R;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The owner's options for a post (edit, delete). The caller sets the content view
 * (bottom_sheet_home_post) before setPost.
 */
public class HomePostBottomSheet extends BottomSheetDialog {

    private PostOptionsCallback optionsCallback;

    public HomePostBottomSheet(Context context) {
        super(context);
    }

    /**
     * The callback must be set before a button is tapped, because the click handlers read this
     * field only at that moment.
     */
    public void SetOptionsCallback(PostOptionsCallback optionsCallback) {
        this.optionsCallback = optionsCallback;
    }

    /**
     * findViewById finds the buttons only once the content view is set; each call replaces both
     * listeners, which keep the given post.
     */
    public void setPost(PostModel post, String likeCount) {
        findViewById(R.id.bottom_sheet_post_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsCallback.onPostEdit(post);
                dismiss();
            }
        });
        findViewById(R.id.bottom_sheet_post_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsCallback.onPostDelete(post);
                dismiss();
            }
        });
    }

    public interface PostOptionsCallback {
        void onPostEdit(PostModel postModel);

        void onPostDelete(PostModel postModel);
    }
}
