/*
 * Loads the contact phone, email and address with contactUsData when the screen opens and shows
 * them. The send button checks the three input fields and posts them with the cached userId
 * through ContactUsRequest. Both calls show the progress dialog and hide it in every callback
 * branch. A non-200 status or a network failure only shows a toast and leaves the screen open.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.ContactUs;
import evvebex.com.phapp.Model.ContactUsModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the contact details from contactUsData and sends a message with ContactUsRequest.
 * Open to guests.
 */
public class ContactUsActivity extends ParentActivity {
    private TextView tvPhone, tvEmail, tvAddress;
    private EditText etName, etEmail, etMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Views are bound before the data request so its callback can fill the text views.
        initViews();
        contactData();
    }

    private void initViews() {
        tvPhone = findViewById(R.id.tv_phone);
        tvEmail = findViewById(R.id.tv_email);
        tvAddress = findViewById(R.id.tv_address);
        etName = findViewById(R.id.et_name);
        etEmail = findViewById(R.id.et_email);
        etMessage = findViewById(R.id.et_message);
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    private void contactData() {
        showProgressDialog();
        phapp.apiService.contactUsData("YOUR_API_KEY", "YOUR_API_SECRET").enqueue(new Callback<ContactUs>() {
            @Override
            public void onResponse(Call<ContactUs> call, Response<ContactUs> response) {
                hideProgressDialog();
                // A null body covers non-2xx responses. Only status 200 fills the three text
                // views.
                if (response.body() != null && response.body().getStatus() == 200) {
                    tvPhone.setText(response.body().getReturn().getContactPhone());
                    tvEmail.setText(response.body().getReturn().getContactEmail());
                    tvAddress.setText(response.body().getReturn().getContactAddress());
                } else {
                    Toast.makeText(ContactUsActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ContactUs> call, Throwable t) {
                hideProgressDialog();
                Toast.makeText(ContactUsActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendMessage() {
        // Trimming makes input of only spaces count as empty. Unlike the profile screen, the email
        // format is not checked here.
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String message = etMessage.getText().toString().trim();
        if (name.isEmpty() || email.isEmpty() || message.isEmpty()) {
            Toast.makeText(this, R.string.please_enter_valid_data, Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog();
        // A guest has no cached userId, so the empty default is sent.
        phapp.apiService.ContactUsRequest("YOUR_API_KEY", "YOUR_API_SECRET",
                Utils.getCachedString(this, "userId", ""), name, email, message).enqueue(new Callback<ContactUsModel>() {
            @Override
            public void onResponse(Call<ContactUsModel> call, Response<ContactUsModel> response) {
                hideProgressDialog();
                if (response.body() != null && response.body().getStatus() == 200) {
                    Toast.makeText(ContactUsActivity.this, R.string.message_sent, Toast.LENGTH_SHORT).show();
                    // The screen closes only on success. On any other outcome the typed message
                    // stays for another try.
                    finish();
                } else {
                    Toast.makeText(ContactUsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ContactUsModel> call, Throwable t) {
                hideProgressDialog();
                Toast.makeText(ContactUsActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
