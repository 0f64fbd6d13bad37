/*
 * Step two of the account edit. The first step's values arrive as intent extras, and the WhatsApp
 * number and address are prefilled from the cache. Save shows the progress dialog. If "imageID" is
 * set, it uploads that file first and passes the returned id to save; otherwise save gets null.
 * save sends updateProfile, and on status 200 it re-caches the member through
 * CompleteProfileActivity.cacheMember and opens HomeActivity. Every failure path goes through
 * failed().
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.MultipartUploadModel;
import evvebex.com.phapp.Model.UpdateProfile;
import evvebex.com.phapp.R;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Step 2 of editing the account: WhatsApp number and address, then uploads the cropped photo
 * (extra "imageID" is its file path, or null), saves everything and re-caches the member.
 */
public class EditMyAcc2Activity extends ParentActivity {

    private EditText etWhats, etAddress;
    /**
     * Holds name, email, phone, birth, job, govId, UserCityId, gender and imageID from the
     * previous step. They are read only when saving.
     */
    private Bundle extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_acc2);
        extra = getIntent().getExtras();
        etWhats = findViewById(R.id.et_whats);
        etAddress = findViewById(R.id.et_address);
        etWhats.setText(Utils.getCachedString(this, "whats", ""));
        etAddress.setText(Utils.getCachedString(this, "userAddress", ""));
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is hidden only in save's success branch or in failed().
                showProgressDialog();
                if (extra.getString("imageID") != null)
                    uploadImage(extra.getString("imageID"));
                else
                    save(null);
            }
        });
    }

    private void uploadImage(String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("imageData", file.getName(), requestFile);
        phapp.apiService.UploadImageMulti("API_KEY_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER", body)
                .enqueue(new Callback<MultipartUploadModel>() {
                    @Override
                    public void onResponse(Call<MultipartUploadModel> call, Response<MultipartUploadModel> response) {
                        // Any non-null body is taken as success, and its return value is passed to
                        // save as text.
                        if (response.body() != null)
                            save(String.valueOf(response.body().getReturn()));
                        else
                            failed();
                    }

                    @Override
                    public void onFailure(Call<MultipartUploadModel> call, Throwable t) {
                        failed();
                    }
                });
    }

    private void save(String imageId) {
        // The cached location and contact way are resent, since neither screen of this edit flow
        // changes them.
        phapp.apiService.updateProfile("YOUR_API_KEY", "YOUR_API_SECRET", Utils.getCachedString(this, "userId", ""),
                extra.getString("name"), extra.getString("email"), extra.getString("phone"), extra.getString("birth"),
                extra.getString("job"), extra.getString("govId"), extra.getString("UserCityId"), extra.getString("gender"),
                imageId, etWhats.getText().toString(), etAddress.getText().toString(),
                Utils.getCachedString(this, "location", ""), Utils.getCachedString(this, "commWay", ""))
                .enqueue(new Callback<UpdateProfile>() {
                    @Override
                    public void onResponse(Call<UpdateProfile> call, Response<UpdateProfile> response) {
                        // Writing the check as Integer.valueOf(200).equals makes a null status
                        // fail instead of throwing.
                        if (response.body() != null && Integer.valueOf(200).equals(response.body().getStatus())) {
                            CompleteProfileActivity.cacheMember(EditMyAcc2Activity.this, response.body().getReturn());
                            hideProgressDialog();
                            // CLEAR_TOP removes any activities above an existing HomeActivity, so
                            // the edit screens are not left on the back stack.
                            startActivity(new Intent(EditMyAcc2Activity.this, HomeActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                            finish();
                        } else
                            failed();
                    }

                    @Override
                    public void onFailure(Call<UpdateProfile> call, Throwable t) {
                        failed();
                    }
                });
    }

    /**
     * Shared by the upload and save callbacks. It closes the dialog opened by the save button and
     * shows a retry toast.
     */
    private void failed() {
        hideProgressDialog();
        Toast.makeText(this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
    }
}
