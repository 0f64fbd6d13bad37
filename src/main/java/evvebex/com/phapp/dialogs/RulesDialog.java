/*
 * Shows the terms text cached under "Terms", rendered as HTML, and reports agreement through a
 * callback. The caller passes the callback with setCallback before the user taps the agree button.
 * The button calls the callback and then dismisses the dialog.
 */
package evvebex.com.phapp.dialogs;

import evvebex.com.phapp.R;
import evvebex.com.phapp.utils.Utils;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class RulesDialog extends DialogFragment {
    TextView rulestxt;
    Button agreeBtn;
    RelativeLayout root ;
    rulesDialogCallback rulesDialogCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_rules, container, false);
        rulestxt=rootView.findViewById(R.id.rulesdialog_txt);
        agreeBtn=rootView.findViewById(R.id.rulesdialog_agreebtn);
        root=rootView.findViewById(R.id.rulesdialog_root);

        // When no terms are cached this is an empty string, which renders as empty text.
        String terms = Utils.getCachedString(getActivity(), "Terms", "");
        // Before Lollipop, newlines are turned into br tags before parsing, because Html.fromHtml
        // treats plain newlines as whitespace.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rulestxt.setText(Html.fromHtml(terms), TextView.BufferType.SPANNABLE);
        } else {
            rulestxt.setText(Html.fromHtml(terms.replace("\n", "<br>")), TextView.BufferType.SPANNABLE);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached here, after onCreateView has assigned agreeBtn.
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rulesDialogCallback.onagreeClick();
                dismiss();
            }
        });
    }

    public void setCallback(RulesDialog.rulesDialogCallback callback){
        this.rulesDialogCallback=callback;
    }

    public interface rulesDialogCallback{
        void onagreeClick();
    }
}
