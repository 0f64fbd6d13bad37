/*
 * Lets a user set a new password using a reset code. Tapping the send button checks, in order, the
 * password format, that both entries match and that a code was entered; the first failing field
 * gets an error and the check stops there. Only when all three pass is resetPass called. A 200
 * status returns the user to LoginActivity and closes this screen, any other status flags the code
 * as wrong, and a null body or network failure shows a retry toast.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.GeneralInsertModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.phapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivity extends ParentActivity {

    private Button btnSave;
    private EditText etPass, etPassRe, etCode;
    /**
     * Holds the password after the match check; this is the value sent to the server.
     */
    private String pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        initView();

    }

    private void initView(){
        etPass = findViewById(R.id.et_pass);
        etPassRe = findViewById(R.id.et_pass_re);
        etCode = findViewById(R.id.et_code);


        btnSave = findViewById(R.id.btn_send);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPassValid(etPass.getText().toString())) {
                    if (etPass.getText().toString().equals(etPassRe.getText().toString())){
                        pass = etPass.getText().toString();
                        // Only emptiness is checked here; whether the code is correct is decided
                        // by the server.
                        if (!etCode.getText().toString().equals("")) {
                            showProgressDialog();
                            Call<GeneralInsertModel> call = phapp.apiService.resetPass(
                                    "API_KEY_PLACEHOLDER",
                                    "API_PASS_PLACEHOLDER",
                                    etCode.getText().toString(),
                                    pass
                            );

                            call.enqueue(new Callback<GeneralInsertModel>() {
                                @Override
                                public void onResponse(Call<GeneralInsertModel> call, Response<GeneralInsertModel> response) {
                                    if (response.body() != null) {
                                        // LoginActivity is started before finish, so this screen
                                        // is removed and back does not return to it.
                                        if (response.body().getStatus() == 200) {
                                            Toast.makeText(ResetPasswordActivity.this, "تم تغيير كلمة المرور بنجاح", Toast.LENGTH_SHORT).show();
                                            hideProgressDialog();
                                            startActivity(new Intent(ResetPasswordActivity.this, LoginActivity.class));
                                            finish();
                                        } else {
                                            hideProgressDialog();
                                            etCode.setError("من فضلك ادخل كود صحيح");
                                        }
                                    } else {
                                        hideProgressDialog();
                                        Toast.makeText(ResetPasswordActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<GeneralInsertModel> call, Throwable t) {
                                    hideProgressDialog();
                                    Toast.makeText(ResetPasswordActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            etCode.setError("من فضلك ادخل الكود");
                        }

                    } else {
                        etPassRe.setError(getString(R.string.RePass));
                    }
                } else {
                    etPass.setError(getString(R.string.correctPass));
                }
            }
        });
    }

    /**
     * matches() requires the whole string to fit: one leading letter, digit or one of + . _ % -,
     * then 5 to 30 further characters of any kind except line breaks, so lengths 6 to 31 pass.
     * abc123 passes; abc12 (5 characters) and #abcdef (bad first character) fail.
     */
    private boolean isPassValid(String pass) {
        Pattern ps = Pattern.compile("^[a-zA-Z0-9\\+\\.\\_\\%\\-\\+].{5,30}", Pattern.CASE_INSENSITIVE);
        Matcher ms = ps.matcher(pass);
        return ms.matches();
    }

}
