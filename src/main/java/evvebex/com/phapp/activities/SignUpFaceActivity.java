/*
 * Completes a Facebook sign-up: the name, email, user id and image arrive in the intent extras,
 * and this screen collects the phone, governorate, city and job. onCreate first fills each spinner
 * with a trailing hint entry, then loads governorates and cities from the server. Choosing a
 * governorate filters the parallel city lists into the city spinner. Choices are held as id
 * strings, where "0" (governorate, job) and "" (city) mean nothing chosen. The save button
 * validates the form, posts the sign-up with the Firebase instance token, caches the returned
 * profile fields through Utils and opens HomeActivity.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.LocationDialog;
import evvebex.com.phapp.Model.SignUpDialog;
import evvebex.com.phapp.Model.UpdateProfile;
import evvebex.com.phapp.R;
import evvebex.com.phapp.adapters.CustomSpinnerAdapter;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpFaceActivity extends ParentActivity {

    private Spinner govSpinner, citySpinner, jobSpinner;
    private CustomSpinnerAdapter govAdapter, cityAdapter, jobAdapter;
    /**
     * Parallel lists: the entry at index i in each name list matches index i in its id list, and
     * cityGovIdArr gives each city's governorate id. citySelectedArr and citySelectedIdArr hold
     * only the cities of the chosen governorate and back the city spinner.
     */
    private ArrayList<String> govArr, govIdArr, cityArr, cityIdArr, cityGovIdArr, citySelectedArr, citySelectedIdArr, jobArr, jobIdArr;
    /**
     * govSelected and jobSelected use "0" and citySelected uses "" for no choice. newToken stays
     * null until the Firebase callback sets it.
     */
    private String govSelected, citySelected, jobSelected, newToken, name,phone,via, email,id, profilePic;
    private Button btnSignSave;
    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_face);
        initViews();
        setSpinnertxt();
        spinJobCreator();
        loadData();
    }

    private void initViews() {
        // Sent to the server as the sign-up method.
        via = "facebook";
        govArr = new ArrayList<>();
        govIdArr = new ArrayList<>();
        cityArr = new ArrayList<>();
        cityGovIdArr = new ArrayList<>();
        cityIdArr = new ArrayList<>();
        citySelectedArr = new ArrayList<>();
        citySelectedIdArr = new ArrayList<>();
        govSelected = "0";
        citySelected = "";
        jobSelected = "0";

        jobArr = new ArrayList<>();
        jobIdArr = new ArrayList<>();
        govSpinner = findViewById(R.id.spinner_gov);
        citySpinner = findViewById(R.id.spinner_city);
        jobSpinner = findViewById(R.id.spinner_job);
        govAdapter = new CustomSpinnerAdapter(getApplicationContext(), govArr);

        cityAdapter = new CustomSpinnerAdapter(getApplicationContext(), citySelectedArr);
        jobAdapter = new CustomSpinnerAdapter(getApplicationContext(), jobArr);

        etPhone = findViewById(R.id.et_mobile);

        // These values come from the launching intent, and a missing key leaves the matching field
        // null.
        Bundle extra = getIntent().getExtras();
        name = extra.getString("name");
        email = extra.getString("email");
        id = extra.getString("userId");
        profilePic = extra.getString("image");

        btnSignSave = findViewById(R.id.btn_signIn);
        btnSignSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Checks run in order (phone, then governorate, then job) and stop at the first
                // failure. The city is not checked, so an empty citySelected can be sent.
                if (isPhoneValid(etPhone.getText().toString()) == false)
                {
                    etPhone.setError(getResources().getText(R.string.correctPhone));

                }
                else if (govSelected.equals("0"))
                {
                    Toast.makeText(getApplicationContext(), getText(R.string.enterGov), Toast.LENGTH_SHORT).show();

                } else if(jobSelected.equals("0"))
                {
                    Toast.makeText(getApplicationContext(), getText(R.string.enterJob), Toast.LENGTH_SHORT).show();
                }else
                {
                    phone = etPhone.getText().toString();
                    // An empty string goes in the password slot.
                    signUpOnClick(name, phone, jobSelected, govSelected, citySelected, "", email, id, profilePic);
                }
            }
        });
        // The token arrives asynchronously, and signUpOnClick sends whatever newToken holds at
        // click time, which is null if onSuccess has not yet run.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        newToken = instanceIdResult.getToken();
                        Log.e("newToken", newToken);
                    }
                });

    }
    private void signUpOnClick(String name, String phone, String job, String govSelected, String citySelected, String password, String email, String userID, String image)
    {
        // Every branch of both callbacks below hides this dialog again.
        showProgressDialog();
        phapp.apiService.SignUpData("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", via, name, phone, password, govSelected, citySelected, job, email, userID, image, newToken).enqueue(new Callback<SignUpDialog>() {
            @Override
            public void onResponse(Call<SignUpDialog> call, Response<SignUpDialog> response) {
                if (response.body() != null) {
                    // Only a status equal to the Integer 200 counts as success; any other status
                    // shows the server's message instead.
                    if (response.body().getStatus().equals(200)) {
                        // The token update runs without waiting: both of its callbacks are empty,
                        // and the caching below goes ahead whatever it returns.
                        phapp.apiService.updateToken("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", newToken, response.body().getReturn().getMemberId()).enqueue(new Callback<UpdateProfile>() {
                            @Override
                            public void onResponse(Call<UpdateProfile> call, Response<UpdateProfile> response) {
                            }

                            @Override
                            public void onFailure(Call<UpdateProfile> call, Throwable t) {

                            }
                        });
                        Toast.makeText(getApplicationContext(),getText(R.string.signUpSucc), Toast.LENGTH_SHORT).show();
                        Log.i("response", response.body().getStatus().toString());
                        // Each profile field is stored under its own key. Some keys differ from
                        // the getter names, for example "UserCityId" for the city id, "type" for
                        // the account type and "userAddress" for the address, so code that reads
                        // the cache must use these exact keys.
                        String name = response.body().getReturn().getMemberName();
                        Utils.cacheString(SignUpFaceActivity.this, "name", name);
                        String userId = response.body().getReturn().getMemberId();
                        Utils.cacheString(SignUpFaceActivity.this, "userId", userId);
                        String job = response.body().getReturn().getMemberJob();
                        Utils.cacheString(SignUpFaceActivity.this, "job", job);
                        String phone = response.body().getReturn().getMemberPhone();
                        Utils.cacheString(SignUpFaceActivity.this, "phone", phone);
                        String govId = response.body().getReturn().getMemberGovId();
                        Utils.cacheString(SignUpFaceActivity.this, "govId", govId);
                        String cityId = response.body().getReturn().getMemberCityId();
                        Utils.cacheString(SignUpFaceActivity.this, "UserCityId", cityId);
                        String image = response.body().getReturn().getImageUrl();
                        Utils.cacheString(SignUpFaceActivity.this, "image", image);
                        String city = response.body().getReturn().getCityName();
                        Utils.cacheString(SignUpFaceActivity.this, "city", city);
                        String Gov = response.body().getReturn().getGovName();
                        Utils.cacheString(SignUpFaceActivity.this, "gov", Gov);
                        String email = response.body().getReturn().getMemberEmail();
                        Utils.cacheString(SignUpFaceActivity.this, "email", email);
                        String gender = response.body().getReturn().getMemberGender();
                        Utils.cacheString(SignUpFaceActivity.this, "gender", gender);
                        String birth = response.body().getReturn().getMemberYearOfBirth();
                        Utils.cacheString(SignUpFaceActivity.this, "birth", birth);
                        String commWay = response.body().getReturn().getMemberCommWay();
                        Utils.cacheString(SignUpFaceActivity.this, "commWay", commWay);
                        String accountType = response.body().getReturn().getAccountType();
                        Utils.cacheString(SignUpFaceActivity.this, "type", accountType);
                        String location = response.body().getReturn().getMemberLocation();
                        Utils.cacheString(SignUpFaceActivity.this, "location", location);
                        String points = response.body().getReturn().getTotalPoints().toString();
                        Utils.cacheString(SignUpFaceActivity.this, "points", points);
                        String address = response.body().getReturn().getMemberAddress();
                        Utils.cacheString(SignUpFaceActivity.this, "userAddress", address);
                        // Marks the session active alongside the cached profile.
                        Utils.cacheBoolean(SignUpFaceActivity.this, "userActive", true);
                        String socialId = response.body().getReturn().getMemberSocialId();
                        Utils.cacheString(SignUpFaceActivity.this, "socialId", socialId);
                        String whats = response.body().getReturn().getMemberWhatsappNum();
                        Utils.cacheString(SignUpFaceActivity.this, "whats", whats);
                        hideProgressDialog();
                        // finish removes this screen, so pressing back in HomeActivity does not
                        // return to the sign-up form.
                        startActivity(new Intent(SignUpFaceActivity.this, HomeActivity.class));
                        finish();
                    }
                else
                    {
                        hideProgressDialog();
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
                else
                {
                    // A response without a body only hides the dialog and shows no message.
                    hideProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<SignUpDialog> call, Throwable t) {
                hideProgressDialog();
                Toast.makeText(SignUpFaceActivity.this, getString(R.string.connectionFieldTryAgain), Toast.LENGTH_SHORT).show();

            }
        });
    }
    private void loadData() {

        showProgressDialog();
        phapp.apiService.LocationData("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER").enqueue(new Callback<LocationDialog>() {
            @Override
            public void onResponse(Call<LocationDialog> call, Response<LocationDialog> response) {
                if (response.body() != null) {
                    // Only govArr is cleared, which drops the blank row and hint added by
                    // setSpinnertxt. After the loop, index i of govArr matches index i of
                    // govIdArr. The id and city lists are only appended to, so they depend on this
                    // request running once.
                    govArr.clear();
                    for (int i = 0; i < response.body().getReturn().getGovernorates().size(); i++) {
                        govArr.add(response.body().getReturn().getGovernorates().get(i).getGovName());
                        govIdArr.add(response.body().getReturn().getGovernorates().get(i).getGovId());
                    }
                    for (int i = 0; i < response.body().getReturn().getCities().size(); i++) {
                        cityArr.add(response.body().getReturn().getCities().get(i).getCityName());
                        cityIdArr.add(response.body().getReturn().getCities().get(i).getCityId());
                        cityGovIdArr.add(response.body().getReturn().getCities().get(i).getCityGovId());
                    }
                    // govAdapter was built on govArr, so the loaded names and the re-added hint
                    // appear in the same adapter, and the selection moves to the adapter's count
                    // just as in setSpinnertxt.
                    govArr.add(getResources().getString(R.string.governorate));
                    govSpinner.setSelection(govAdapter.getCount());
                    govSpinner.setEnabled(true);
                    // The governorate listener is attached only after govIdArr is filled.
                    spinGovCreator();

                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<LocationDialog> call, Throwable t) {
                hideProgressDialog();

            }
        });
    }

    // The last entry of each list is the hint, selected initially
    private void setSpinnertxt() {
        // A blank row and the hint fill each location spinner until loadData replaces them. Both
        // spinners stay disabled until then: governorate until loading ends, city until a
        // governorate is chosen.
        govArr.add(" ");
        govArr.add(getResources().getString(R.string.governorate));
        govSpinner.setAdapter(govAdapter);
        govSpinner.setSelection(govAdapter.getCount());
        govSpinner.setEnabled(false);
        citySelectedArr.add(" ");
        citySelectedArr.add(getResources().getString(R.string.city));
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setSelection(cityAdapter.getCount());
        citySpinner.setEnabled(false);
        jobArr.add(getResources().getString(R.string.pharmacist));
        jobArr.add(getResources().getString(R.string.assistant));
        jobArr.add(getResources().getString(R.string.delivery));
        jobArr.add(getResources().getString(R.string.pharmacy));
        jobArr.add(getResources().getString(R.string.company));
        jobArr.add(getResources().getString(R.string.casher));
        jobArr.add(getResources().getString(R.string.job));
        jobSpinner.setAdapter(jobAdapter);
        jobSpinner.setSelection(jobAdapter.getCount());
        // These ids follow the same order as the first six jobArr labels; the trailing hint label
        // has no id.
        jobIdArr.add("pharmacist");
        jobIdArr.add("assistant");
        jobIdArr.add("delivery");
        jobIdArr.add("pharmacy");
        jobIdArr.add("company");
        jobIdArr.add("casher");
    }
    private void spinGovCreator() {

        govSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any position at or past the size of govIdArr, such as the trailing hint row,
                // makes get throw. The empty catch then keeps the previous govSelected, which
                // starts at "0" and is rejected by the save button.
                try {
                    govSelected = govIdArr.get(position);
                    // Choosing a governorate resets the city to none and rebuilds the filtered
                    // lists in place, so cityAdapter keeps the same backing list.
                    citySelected = "";
                    citySelectedArr.clear();
                    citySelectedIdArr.clear();
                    // For example, with cityGovIdArr ["1","2","1"] and govSelected "1", the cities
                    // at indices 0 and 2 are copied, in that order, into citySelectedArr and
                    // citySelectedIdArr.
                    for (int i = 0; i < cityGovIdArr.size(); i++) {
                        if (govSelected.equals(cityGovIdArr.get(i))) {
                            citySelectedArr.add(cityArr.get(i));
                            citySelectedIdArr.add(cityIdArr.get(i));
                        }
                    }
                    // spinCityCreator then adds the city hint after the filtered cities and
                    // enables the city spinner.
                    spinCityCreator();
                } catch (Exception e) {
                }
            }


            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    private void spinCityCreator() {
        citySpinner.setEnabled(true);
        // The hint goes after the filtered cities, so a city position i maps to index i of
        // citySelectedIdArr, and the hint's position is out of range there.
        citySelectedArr.add(getResources().getString(R.string.city));
        citySpinner.setSelection(cityAdapter.getCount());
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A hint or out-of-range position throws here and is swallowed, leaving
                    // citySelected at "" from the governorate reset.
                    citySelected = citySelectedIdArr.get(position);
                    Log.i("citySelectedID", citySelected);
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    private void spinJobCreator() {
        jobSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try
                {
                    // jobArr holds six jobs and then the hint, and jobIdArr holds the six matching
                    // ids. Positions 0 to 5 therefore map to ids, and the hint position throws and
                    // keeps jobSelected at "0".
                    jobSelected = jobIdArr.get(position);
                    Log.i("jobSelectedID", jobSelected);
                }
                catch (Exception e)
                {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private boolean isPhoneValid(String phone) {
        // matches requires the whole input to fit: one leading digit followed by 3 to 20 further
        // characters of any kind except line terminators, so lengths 4 to 21 pass. For example
        // "0123" passes, while "123" (too short) and "a1234" (no leading digit) fail.
        Pattern pattern = Pattern.compile("^[0-9].{3,20}", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

}
