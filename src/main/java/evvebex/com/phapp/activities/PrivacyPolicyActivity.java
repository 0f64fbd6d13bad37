/*
 * Shows the privacy policy, fetched from the server once on creation and rendered as HTML in a
 * single text view. privacyData shows the progress dialog before the request, and every callback
 * path hides it. A failed call, a null body or any status other than 200 shows a retry toast
 * instead of text.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.PrivacyPolicyModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.phapp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivacyPolicyActivity extends ParentActivity {


    private ImageButton ibBack;
    TextView tvTxt;
    PrivacyPolicyModel policyModel;
    View decorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        initViews();
        privacyData();
    }

    private void initViews() {
        tvTxt = findViewById(R.id.tv_txt);

        ibBack = findViewById(R.id.ib_Back);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * enqueue runs the request off the main thread; on Android, Retrofit delivers the callbacks on
     * the main thread, so they update the views directly.
     */
    private void privacyData() {
        showProgressDialog();

        // Sends two fixed credential strings with the request.
        Call<PrivacyPolicyModel> call = phapp.apiService.PrivacyData(
                "API_KEY_PLACEHOLDER",
                "API_PASS_PLACEHOLDER");

        call.enqueue(new Callback<PrivacyPolicyModel>() {
            @Override
            public void onResponse(Call<PrivacyPolicyModel> call, Response<PrivacyPolicyModel> response) {
                if (response.body() != null){
                    if (response.body().getStatus().equals(200)){
                        // Before Lollipop, newlines are first turned into <br>, because HTML
                        // rendering collapses raw newlines into spaces; from Lollipop on, the text
                        // is passed as is.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            tvTxt.setText(Html.fromHtml(response.body().getReturn()), TextView.BufferType.SPANNABLE);
                        } else {
                            tvTxt.setText(Html.fromHtml(response.body().getReturn().replace("\n", "<br>")), TextView.BufferType.SPANNABLE);
                        }
                        hideProgressDialog();
                    } else {
                        Toast.makeText(PrivacyPolicyActivity.this, getString(R.string.connectionFieldTryAgain), Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                    }
                } else {
                    Toast.makeText(PrivacyPolicyActivity.this, getString(R.string.connectionFieldTryAgain), Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<PrivacyPolicyModel> call, Throwable t) {
                Toast.makeText(PrivacyPolicyActivity.this, getString(R.string.connectionFieldTryAgain), Toast.LENGTH_SHORT).show();
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
