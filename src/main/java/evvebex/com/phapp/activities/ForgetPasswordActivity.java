/*
 * Asks for the text typed into etMail and sends it to the server as a password-reset request, with
 * a progress dialog open while it waits. On status 200 it opens ResetPasswordActivity and closes
 * itself. Any other status, an empty body or a network failure leaves the user on this screen with
 * a toast.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.ForgetPasswordModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.phapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends ParentActivity {
    private EditText etMail;
    private Button btnSend;
    private TextView tvSignIn;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initView();
    }

    private void initView() {
        etMail = findViewById(R.id.et_mail);
        btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Only an exactly empty field is blocked; text made only of spaces is still sent.
                if (etMail.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(),R.string.emailPhoneRequest,Toast.LENGTH_SHORT).show();
                }else {
                    forgetPasswordRequest(etMail.getText().toString());
                }
            }
        });

        tvSignIn = findViewById(R.id.tv_signIn);
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Opens the login screen without finishing this one, so pressing back returns
                // here.
                startActivity(new Intent(ForgetPasswordActivity.this , LoginActivity.class));
            }
        });

    }

    private void forgetPasswordRequest(String email) {
        showProgressDialog();
        Call<ForgetPasswordModel> call = phapp.apiService.ForgetPassRequest("API_KEY_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER", email);
        call.enqueue(new Callback<ForgetPasswordModel>() {
            @Override public void onResponse(Call<ForgetPasswordModel> call, Response<ForgetPasswordModel> response) {
                // A null body, which Retrofit gives for unsuccessful HTTP responses, shows the
                // connection message. A body with any status other than 200 shows the
                // input-request message.
                if (response.body() != null){
                    if (response.body().getStatus() == 200){
                        Toast.makeText(getApplicationContext(),R.string.forgetPassMessage,Toast.LENGTH_SHORT).show();
                        // The dialog is hidden before this activity finishes, so it does not
                        // outlive its window.
                        hideProgressDialog();
                        startActivity(new Intent(ForgetPasswordActivity.this , ResetPasswordActivity.class ));
                        ForgetPasswordActivity.this.finish();
                    }else{
                        hideProgressDialog();
                        Toast.makeText(getApplicationContext(),R.string.emailPhoneRequest,Toast.LENGTH_SHORT).show();
                    }
                }else{
                    hideProgressDialog();
                    Toast.makeText(getApplicationContext(),R.string.connectionFieldTryAgain,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ForgetPasswordModel> call, Throwable t) {
                hideProgressDialog();
                Toast.makeText(getApplicationContext(),R.string.connectionFieldTryAgain,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
