/*
 * Collects an email, WhatsApp number, address, birth year and gender, prefilled from cached
 * strings, and sends them with the member's other cached fields through updateProfile. On a 200
 * status the returned member is written back to the cache by cacheMember, which EditMyAcc2Activity
 * also calls, and the screen moves on to HomeActivity. Skip and back go to HomeActivity without
 * saving. The birth spinner ends with a hint entry, and saveProfile turns any position at or past
 * the adapter's count into an empty year. The gender field starts from the cache and is changed by
 * the radio group listener.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.UpdateProfile;
import evvebex.com.phapp.Model.UpdateProfileReturn;
import evvebex.com.phapp.R;
import evvebex.com.phapp.adapters.CustomSpinnerAdapter;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks a member whose email is empty (after a phone sign-up or login) for the email and the other
 * fields a phone sign-up leaves empty, saves them with updateProfile and always ends on HomeActivity.
 */
public class CompleteProfileActivity extends ParentActivity {

    /**
     * Prefilled from the cache in initViews and read again when the member saves.
     */
    private EditText etEmail, etWhats, etAddress;
    private Spinner spinnerBirth;
    private CustomSpinnerAdapter birthAdapter;
    /**
     * Sent as is by saveProfile, so it is the empty string if there is no cached gender and no
     * button was tapped.
     */
    private String gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_profile);
        initViews();
    }

    private void initViews() {
        etEmail = findViewById(R.id.et_email);
        etWhats = findViewById(R.id.et_whats);
        etAddress = findViewById(R.id.et_address);
        etEmail.setText(Utils.getCachedString(this, "email", ""));
        etWhats.setText(Utils.getCachedString(this, "whats", ""));
        etAddress.setText(Utils.getCachedString(this, "userAddress", ""));

        // Years 1920 to this year - 16, then the hint, as on the edit-account screen.
        ArrayList<String> listBirth = new ArrayList<>();
        // The strict bound stops at the current year minus 16. With a current year Y, the list
        // runs 1920 to Y-16, and the hint is appended after it.
        for (int i = 1920; i < Calendar.getInstance().get(Calendar.YEAR) - 15; i++) {
            listBirth.add(Integer.toString(i));
        }
        listBirth.add(getResources().getString(R.string.birthYear));
        spinnerBirth = findViewById(R.id.spinner_birth);
        birthAdapter = new CustomSpinnerAdapter(getApplicationContext(), listBirth);
        spinnerBirth.setAdapter(birthAdapter);
        // An empty or unknown cached year gives -1, so the selection falls to position getCount().
        // saveProfile reads that position as "no year".
        int birth = listBirth.indexOf(Utils.getCachedString(this, "birth", ""));
        spinnerBirth.setSelection(birth >= 0 ? birth : birthAdapter.getCount());

        gender = Utils.getCachedString(this, "gender", "");
        RadioGroup radioGroup = findViewById(R.id.rg_type);
        // Passing -1 to RadioGroup.check clears the selection when the cached gender is neither
        // value. The listener is attached only afterwards, so this initial check does not rewrite
        // gender.
        radioGroup.check(gender.equals("male") ? R.id.rd_male : gender.equals("female") ? R.id.rd_female : -1);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than rd_male is stored as "female".
                gender = i == R.id.rd_male ? "male" : "female";
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{2,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{2,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{1,25})+",
                        Pattern.CASE_INSENSITIVE).matcher(etEmail.getText().toString()).matches()) {
                    saveProfile();
                } else {
                    etEmail.setError(getString(R.string.correctEmail));
                }
            }
        });
        findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goHome();
            }
        });
    }

    private void saveProfile() {
        // A position below the adapter count is a real year. The hint position sends an empty
        // birth year instead.
        String birth = spinnerBirth.getSelectedItemPosition() < birthAdapter.getCount()
                ? spinnerBirth.getSelectedItem().toString() : "";
        showProgressDialog();
        // Fields not on this screen are resent from the cache so the update does not blank them.
        // The image argument is null.
        phapp.apiService.updateProfile("YOUR_API_KEY", "YOUR_API_SECRET",
                Utils.getCachedString(this, "userId", ""), Utils.getCachedString(this, "name", ""),
                etEmail.getText().toString(), Utils.getCachedString(this, "phone", ""), birth,
                Utils.getCachedString(this, "job", ""), Utils.getCachedString(this, "govId", ""),
                Utils.getCachedString(this, "UserCityId", ""), gender, null, etWhats.getText().toString(),
                etAddress.getText().toString(), Utils.getCachedString(this, "location", ""),
                Utils.getCachedString(this, "commWay", "")).enqueue(new Callback<UpdateProfile>() {
            @Override
            public void onResponse(Call<UpdateProfile> call, Response<UpdateProfile> response) {
                hideProgressDialog();
                // A null body covers error responses. Only status 200 counts as saved.
                if (response.body() != null && response.body().getStatus().equals(200)) {
                    // The cache is refreshed before leaving, so HomeActivity reads the saved
                    // values.
                    cacheMember(CompleteProfileActivity.this, response.body().getReturn());
                    goHome();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.connectionFieldTryAgain),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateProfile> call, Throwable t) {
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), getString(R.string.connectionFieldTryAgain),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    // The same keys as LoginActivity caches; EditMyAcc2Activity re-caches through it too.
    static void cacheMember(Context context, UpdateProfileReturn member) {
        // Every key is overwritten with the server's copy. initViews and saveProfile read "email",
        // "whats", "userAddress", "birth", "gender", "location" and "commWay" back, so renaming a
        // key here breaks their prefill and resend.
        Utils.cacheString(context, "name", member.getMemberName());
        Utils.cacheString(context, "userId", member.getMemberId());
        Utils.cacheString(context, "job", member.getMemberJob());
        Utils.cacheString(context, "phone", member.getMemberPhone());
        Utils.cacheString(context, "govId", member.getMemberGovId());
        Utils.cacheString(context, "UserCityId", member.getMemberCityId());
        Utils.cacheString(context, "image", member.getImageUrl());
        Utils.cacheString(context, "city", member.getCityName());
        Utils.cacheString(context, "gov", member.getGovName());
        Utils.cacheString(context, "email", member.getMemberEmail());
        Utils.cacheString(context, "gender", member.getMemberGender());
        Utils.cacheString(context, "birth", member.getMemberYearOfBirth());
        Utils.cacheString(context, "commWay", member.getMemberCommWay());
        Utils.cacheString(context, "type", member.getAccountType());
        Utils.cacheString(context, "location", member.getMemberLocation());
        Utils.cacheString(context, "points", member.getTotalPoints().toString());
        Utils.cacheString(context, "userAddress", member.getMemberAddress());
        Utils.cacheString(context, "whats", member.getMemberWhatsappNum());
        Utils.cacheString(context, "socialId", member.getMemberSocialId());
    }

    // The sign-in screens finish themselves, so Home is started afresh in a new task.
    private void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so back from Home cannot
        // return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leads to Home as well, the same as skip.
        goHome();
    }
}
