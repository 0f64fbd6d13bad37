/*
 * Shows terms text fetched from the server. onCreate binds the views, then termsData shows a
 * progress dialog and starts an asynchronous request. A reply with status 200 has its returned
 * HTML rendered into the text view, and a TermsModel copy of the reply is kept. Any other status,
 * an empty body or a network failure shows the same retry toast, and every path hides the progress
 * dialog.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.TermsModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.phapp;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsActivity extends ParentActivity {
    private ImageButton ibBack;
    View decorView;
    TextView tvTxt;

    /**
     * Holds the status, sub message, returned text and message of the last successful reply.
     */
    TermsModel termsModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        initViews();
        termsData();
    }

    private void initViews() {
        tvTxt =  findViewById(R.id.tv_txt);

        ibBack = findViewById(R.id.ib_Back);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system back key.
                onBackPressed();
            }
        });
    }

    private void termsData() {
        showProgressDialog();
        Call<TermsModel> call = phapp.apiService.termsData("YOUR_API_KEY","YOUR_API_SECRET");
        // Retrofit runs the call off the main thread and delivers these callbacks on the main
        // thread on Android, so the views can be touched directly.
        call.enqueue(new Callback<TermsModel>() {
            @Override
            public void onResponse(Call<TermsModel> call, Response<TermsModel> response) {
                if (response.body() != null) {
                    // getStatus is compared with equals, so it returns a boxed number, not an int.
                    if (response.body().getStatus().equals(200)) {
                        termsModel = new TermsModel(
                                response.body().getStatus(),
                                response.body().getSubMessage(),
                                response.body().getReturn(),
                                response.body().getMessage());
                        // From Lollipop on the text is parsed as is; on older versions each
                        // newline is first turned into a br tag, so line breaks survive HTML
                        // parsing, which treats a plain newline as a space.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            tvTxt.setText(Html.fromHtml(response.body().getReturn()), TextView.BufferType.SPANNABLE);
                        else
                            tvTxt.setText(Html.fromHtml(response.body().getReturn().replace("\n", "<br>")), TextView.BufferType.SPANNABLE);

                        Log.i("privacy",response.body().getStatus().toString().replace("\n","<br>"));

                        // The dialog is hidden only after the text is set, in each branch.
                        hideProgressDialog();
                    } else {
                        Toast.makeText(TermsActivity.this, getString(R.string.connectionFieldTryAgain), Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                    }
                } else {
                    Toast.makeText(TermsActivity.this, getString(R.string.connectionFieldTryAgain), Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<TermsModel> call, Throwable t) {
                // A network failure shows the same toast as a non-200 status or an empty body.
                Toast.makeText(TermsActivity.this, getString(R.string.connectionFieldTryAgain), Toast.LENGTH_SHORT).show();
                hideProgressDialog();
            }
        });
    }

}
