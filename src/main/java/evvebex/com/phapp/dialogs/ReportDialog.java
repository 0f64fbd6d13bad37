/*
 * Collects a free-text report about an item and sends it to the backend. The caller sets the item
 * id and type through the two setters before showing the dialog. onCreateView wires the cancel and
 * send buttons. Send posts the text together with the cached user id. The host activity must be a
 * ParentActivity: its progress dialog is shown while the request runs and hidden when the response
 * or failure arrives. A 200 status in the body swaps this dialog for a confirmation dialog, and
 * any other status shows a toast and closes it.
 */
package evvebex.com.phapp.dialogs;

import evvebex.com.phapp.Model.GeneralInsertModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.ParentActivity;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportDialog extends DialogFragment {
    private EditText etReport;
    private Button btnCancel, btnAccept;
    /**
     * Set by setItemId and setItemType and sent unchanged with the report, so they are null unless
     * the setters ran before the send button is tapped.
     */
    private String itemId, itemType;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Removes the title bar and makes the window background transparent so only the inflated
        // layout's own background shows; requestFeature has to come before content is added, which
        // is why it is done here and not in onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_report, container, false);

        etReport = rootView.findViewById(R.id.dialog_report_et);
        btnCancel = rootView.findViewById(R.id.dialog_report_btn_cancel);
        btnAccept = rootView.findViewById(R.id.dialog_report_btn_send);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field sends nothing and only shows a toast; any non-empty text, even
                // only spaces, is sent.
                if(etReport.getText().length() != 0) {
                    ((ParentActivity)getActivity()).showProgressDialog();
                    // The user id falls back to an empty string when nothing is cached under
                    // "userId".
                    phapp.apiService
                            .reportItem("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER",
                                    Utils.getCachedString(getContext(), "userId", ""), itemId, itemType, etReport.getText().toString())
                            .enqueue(new Callback<GeneralInsertModel>() {
                                @Override
                                public void onResponse(Call<GeneralInsertModel> call, Response<GeneralInsertModel> response) {
                                    // A null body neither closes this dialog nor shows a message;
                                    // only the progress dialog is hidden.
                                    if (response.body() != null) {
                                        if (response.body().getStatus() == 200) {
                                            // This dialog is dismissed first; the confirmation is
                                            // a plain Dialog built on the fragment's context and
                                            // is closed by its own button.
                                            dismiss();

                                            final Dialog dialogConfrim = new Dialog(getContext());
                                            dialogConfrim.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                            dialogConfrim.setContentView(R.layout.dialog_confirm_report);

                                            Button btnConfirm = dialogConfrim.findViewById(R.id.btn_skip);
                                            btnConfirm.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialogConfrim.dismiss();
                                                }
                                            });
                                            dialogConfrim.show();
                                        }else{
                                            // Any status other than 200 in the body shows this
                                            // fixed message and closes the dialog.
                                            Toast.makeText(getContext(), "لقد ارسلتك شكوتك من قبل", Toast.LENGTH_LONG).show();
                                            dismiss();
                                        }
                                    }
                                    ((ParentActivity)getActivity()).hideProgressDialog();
                                }

                                @Override
                                public void onFailure(Call<GeneralInsertModel> call, Throwable t) {
                                    // On a network failure this dialog stays open, so the same
                                    // text can be sent again.
                                    Toast.makeText(getContext(), R.string.noConnection, Toast.LENGTH_LONG).show();
                                    ((ParentActivity)getActivity()).hideProgressDialog();
                                }
                            });
                }else{
                    Toast.makeText(getContext(), "ادخل نص الشكوي", Toast.LENGTH_LONG).show();
                }
            }
        });

        return rootView;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
