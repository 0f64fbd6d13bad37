/*
 * Collects a supporter's name, job and whats values and hands a new CVSupporterInfo, together with
 * the row holder, to one of two callbacks. The setters must run before setContentView, because
 * setContentView reads isEdit and editInfo to prefill the fields and wires the save button. Save
 * checks all three fields with AddWorkPlaceBottomSheet.isValid; if they pass, it calls the edit
 * callback when isEdit is set and the add callback otherwise, then dismisses the sheet.
 */
package evvebex.com.phapp.dialogs;

import evvebex.com.phapp.Model.CVModelsOffline.CVSupporterInfo;
import evvebex.com.phapp.R;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Adds or edits one supporter of a work place and hands it back with the row's holder. The caller
 * sets the content view (bottom_sheet_add_support_validation) after the setters.
 */
public class AddSupporterBottomSheet extends BottomSheetDialog {

    private AddSupporterCallback addSupporterCallback;
    private EditSupporterCallback editSupporterCallback;
    private boolean isEdit;
    private CVSupporterInfo editInfo;
    private int supporterNumber;
    private RecyclerView.ViewHolder holder;

    public AddSupporterBottomSheet(Context context) {
        super(context);
    }

    /**
     * Also sets isEdit, so whichever of this and setEditSupporter is called last decides which
     * callback save uses.
     */
    public void setAddSupporterCallback(AddSupporterCallback callback, boolean isEdit) {
        this.addSupporterCallback = callback;
        this.isEdit = isEdit;
    }

    public void setEditSupporter(EditSupporterCallback callback, CVSupporterInfo info, int supporterNumber,
                                 boolean isEdit) {
        this.editSupporterCallback = callback;
        this.editInfo = info;
        this.supporterNumber = supporterNumber;
        this.isEdit = isEdit;
    }

    /**
     * The holder is passed back untouched so the caller can find the row to update; if this is
     * never called, null is passed.
     */
    public void setHolder(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        final EditText name = view.findViewById(R.id.add_supporter_name);
        final EditText job = view.findViewById(R.id.add_supporter_job);
        final EditText whats = view.findViewById(R.id.add_supporter_whats);
        if (isEdit && editInfo != null) {
            name.setText(editInfo.getSupporterName());
            job.setText(editInfo.getSupporterJob());
            whats.setText(editInfo.getSupporterWhats());
        }
        view.findViewById(R.id.add_supporter_save).setOnClickListener(v -> {
            // Non-short-circuit & checks every field, so each invalid one shows its error at once
            // instead of only the first.
            if (!(AddWorkPlaceBottomSheet.isValid(name) & AddWorkPlaceBottomSheet.isValid(job)
                    & AddWorkPlaceBottomSheet.isValid(whats))) {
                return;
            }
            // A new object even when editing: editInfo only prefills the fields, and the callback
            // receives supporterNumber to know which supporter to replace.
            CVSupporterInfo info = new CVSupporterInfo();
            info.setSupporterName(name.getText().toString().trim());
            info.setSupporterJob(job.getText().toString().trim());
            info.setSupporterWhats(whats.getText().toString().trim());
            // The callback for the chosen mode must have been set, the edit one when isEdit is
            // true and the add one otherwise.
            if (isEdit) {
                editSupporterCallback.onSupporterEdit(info, holder, supporterNumber);
            } else {
                addSupporterCallback.onSupporterAdd(info, holder);
            }
            dismiss();
        });
    }

    public interface AddSupporterCallback {
        void onSupporterAdd(CVSupporterInfo info, RecyclerView.ViewHolder holder);
    }

    public interface EditSupporterCallback {
        void onSupporterEdit(CVSupporterInfo info, RecyclerView.ViewHolder holder, int supporterNumber);
    }
}
