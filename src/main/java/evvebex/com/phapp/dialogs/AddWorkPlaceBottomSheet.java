/*
 * Collects a previous work place's name, job, phone and time and returns it through an add or an
 * edit callback. The setters must run before setContentView, which prefills the fields in edit
 * mode and wires the save button. Save checks every field with isValid, a check
 * AddSupporterBottomSheet also uses. It then writes the values into editInfo when editing, or into
 * a new object when adding, calls the matching callback and dismisses the sheet.
 */
package evvebex.com.phapp.dialogs;

import evvebex.com.phapp.Model.CVModelsOffline.CVPrevWorkInfo;
import evvebex.com.phapp.R;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Adds or edits one previous work place. The caller sets the content view
 * (bottom_sheet_add_work_place) after the setters.
 */
public class AddWorkPlaceBottomSheet extends BottomSheetDialog {

    private AddWorkPlaceCallback addWorkPlaceCallback;
    private EditWorkPlaceCallback editWorkPlaceCallback;
    /**
     * Passed unchanged to onWorkPlaceAdd; the sheet itself does not act on it.
     */
    private boolean autoBinding;
    private boolean isEdit;
    private CVPrevWorkInfo editInfo;
    private int position;

    public AddWorkPlaceBottomSheet(Context context) {
        super(context);
    }

    public void setAddWorkPlaceCallback(AddWorkPlaceCallback callback, boolean autoBinding) {
        this.addWorkPlaceCallback = callback;
        this.autoBinding = autoBinding;
    }

    public void setEditData(EditWorkPlaceCallback callback, boolean isEdit, CVPrevWorkInfo info, int position) {
        this.editWorkPlaceCallback = callback;
        this.isEdit = isEdit;
        this.editInfo = info;
        this.position = position;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        final EditText name = view.findViewById(R.id.add_work_place_name);
        final EditText job = view.findViewById(R.id.add_work_place_job);
        final EditText phone = view.findViewById(R.id.add_work_place_phone);
        final EditText time = view.findViewById(R.id.add_work_place_time);
        // Editing needs setEditData with a non-null info, since only isEdit is checked here before
        // editInfo is read.
        if (isEdit) {
            name.setText(editInfo.getPlaceName());
            job.setText(editInfo.getJob());
            phone.setText(editInfo.getWorkPhone());
            time.setText(editInfo.getWorkTime());
        }
        view.findViewById(R.id.add_work_place_save).setOnClickListener(v -> {
            // Non-short-circuit & runs isValid on all four fields, so every invalid field shows
            // its error in one tap.
            if (!(isValid(name) & isValid(job) & isValid(phone) & isValid(time))) {
                return;
            }
            // Edited in place, so the place keeps its supporters.
            CVPrevWorkInfo info = isEdit ? editInfo : new CVPrevWorkInfo();
            info.setPlaceName(name.getText().toString().trim());
            info.setJob(job.getText().toString().trim());
            info.setWorkPhone(phone.getText().toString().trim());
            info.setWorkTime(time.getText().toString().trim());
            if (isEdit) {
                // false: typed in this sheet, like a new place.
                editWorkPlaceCallback.onWorkPlaceEdit(info, position, false);
            } else {
                // Adding needs setAddWorkPlaceCallback to have been called first.
                addWorkPlaceCallback.onWorkPlaceAdd(info, autoBinding);
            }
            dismiss();
        });
    }

    /** Non-empty and free of "_" and ",", the separators of the saved CV fields. */
    static boolean isValid(EditText field) {
        // Example: " a_b " trims to "a_b" and fails, and "   " fails as empty; each failure shows
        // please_enter_valid_data on that field and returns false.
        String text = field.getText().toString().trim();
        if (text.isEmpty() || text.contains("_") || text.contains(",")) {
            field.setError(field.getContext().getString(R.string.please_enter_valid_data));
            return false;
        }
        return true;
    }

    public interface AddWorkPlaceCallback {
        void onWorkPlaceAdd(CVPrevWorkInfo info, boolean autoBinding);
    }

    public interface EditWorkPlaceCallback {
        void onWorkPlaceEdit(CVPrevWorkInfo info, int placePosition, boolean isAutoBinding);
    }
}
