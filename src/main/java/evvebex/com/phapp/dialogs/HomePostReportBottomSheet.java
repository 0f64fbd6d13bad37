package evvebex.com.phapp.dialogs;

import evvebex.com.phapp.Model.PostModel;
import evvebex.com.phapp.R;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The report option for someone else's post; it opens ReportDialog on the given manager, whose
 * host must be a ParentActivity. The caller sets the content view (bottom_sheet_home_post_report).
 */
public class HomePostReportBottomSheet extends BottomSheetDialog {

    public HomePostReportBottomSheet(Context context) {
        super(context);
    }

    public void setPostModel(PostModel post, FragmentManager fragmentManager) {
        findViewById(R.id.bottom_sheet_post_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ReportDialog reportDialog = new ReportDialog();
                reportDialog.setItemId(post.getPostId());
                reportDialog.setItemType("post");
                reportDialog.show(fragmentManager, "dialog_report");
            }
        });
    }
}
