/*
 * Shows the full text of one comment in a dialog fragment, with a close button that dismisses it.
 */
package evvebex.com.phapp.dialogs;

import evvebex.com.phapp.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Shows the full text of a long comment. Call setCommenttxt before show.
 */
public class CommenDialog extends DialogFragment {
    private String commenttxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_comment, container, false);
        ((TextView) rootView.findViewById(R.id.dialog_comment_txt)).setText(commenttxt);
        rootView.findViewById(R.id.dialog_comment_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * The text is read once in onCreateView, so it must be set before show; a later call does not
     * change the text already shown.
     */
    public void setCommenttxt(String commenttxt) {
        this.commenttxt = commenttxt;
    }
}
