/*
 * Runs the account-creation screen, which offers a phone sign-up form with governorate, city and
 * job spinners and a Facebook sign-in path. onCreate fills the spinners with placeholder entries
 * and wires the listeners, then fetches governorates and cities. Names and ids are kept in
 * parallel lists, so a spinner position becomes an id by index. The form button validates the
 * fields and posts them with the Firebase instance token. The Facebook button logs in, reads the
 * Graph profile and asks the server whether that Facebook id already has an account. On a
 * successful server reply the member's details are cached through Utils under fixed keys and the
 * next screen is opened.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.FacebookModel;
import evvebex.com.phapp.Model.LocationDialog;
import evvebex.com.phapp.Model.SignUpDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The progress dialog calls and the click-listener interface used with tvSignIn come from
 * ParentActivity, since neither is defined in this class.
 */
public class SignupActivity extends ParentActivity {

    /**
     * govArr and govIdArr are parallel lists: for every server entry, index i of the names matches
     * index i of the ids. govArr also ends with a placeholder label that has no id.
     */
    private ArrayList<String> govArr;
    private ArrayList<String> govIdArr;
    private CustomSpinnerAdapter govAdapter;
    /**
     * govSelected of "0" means no governorate is chosen, and the sign-up check blocks on it.
     * citySelected of "" means no city is chosen, and it is sent as "" because the city is never
     * checked.
     */
    private String govSelected, citySelected;
    /**
     * cityArr, cityIdArr and cityGovIdArr hold every city from the server as parallel lists.
     * citySelectedArr and citySelectedIdArr hold only the cities of the chosen governorate, and
     * these are what the city spinner shows.
     */
    private ArrayList<String> cityArr, cityGovIdArr, cityIdArr, citySelectedArr, citySelectedIdArr;

    private CustomSpinnerAdapter cityAdapter, jobAdapter;
    /**
     * jobSelected stays "0" until a real job row is picked. jobArr holds the visible labels plus a
     * trailing placeholder, and jobIdArr holds the six ids sent to the server.
     */
    private String jobSelected;
    private ArrayList<String> jobArr, jobIdArr;

    /**
     * These fields hold the values last submitted by the form. via is set to "default" on the form
     * path.
     */
    private String user, phone, job, pass, via;
    private Button btnSignUp, btnFaceSign;
    private EditText etName, etPhone, etPass;
    private Spinner govSpinner, citySpinner;

    private TextView tvSignIn;
    private Spinner jobSpinner;
    //face login
    private CallbackManager callbackManager;
    private LoginButton loginButton;
    /**
     * newToken stays null until the Firebase listener in initViews fires. Both server requests
     * send whatever value it holds at call time.
     */
    private String newToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // initViews must run first because setSpinnertxt and onClick use the lists, adapters and
        // views it creates.
        initViews();
        //1. set spinner placeholder texts
        setSpinnertxt();

        onClick();
        spinJobCreator();
        //2. get data from server
        loadData();

    }

    private void initViews() {
        tvSignIn = findViewById(R.id.tv_signIn);
        // This listener is replaced by the one set in onClick(), which runs later in onCreate.
        tvSignIn.setOnClickListener(this);
        //spinner
        govArr = new ArrayList<>();
        govIdArr = new ArrayList<>();
        cityArr = new ArrayList<>();
        cityGovIdArr = new ArrayList<>();
        cityIdArr = new ArrayList<>();
        citySelectedArr = new ArrayList<>();
        citySelectedIdArr = new ArrayList<>();
        // These are the "nothing chosen" sentinels that the sign-up validation and the spinner
        // listeners rely on.
        govSelected = "0";
        citySelected = "";

        jobSelected = "0";
        jobArr = new ArrayList<>();
        jobIdArr = new ArrayList<>();

        //spinners
        govSpinner = findViewById(R.id.spinner_gov);
        citySpinner = findViewById(R.id.spinner_city);
        jobSpinner = findViewById(R.id.spinner_job);

        govAdapter = new CustomSpinnerAdapter(getApplicationContext(), govArr);
        // The city adapter is built over citySelectedArr, not cityArr, so the city spinner shows
        // only the filtered cities.
        cityAdapter = new CustomSpinnerAdapter(getApplicationContext(), citySelectedArr);
        jobAdapter = new CustomSpinnerAdapter(getApplicationContext(), jobArr);

        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_mobile);
        etPass = findViewById(R.id.et_pass);

        btnSignUp = findViewById(R.id.btn_create);
        btnFaceSign = findViewById(R.id.btn_face);


        // The token fetch is asynchronous. Nothing here waits for it before a sign-up or Facebook
        // request can be made.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        newToken = instanceIdResult.getToken();
                    }
                });

    }

    private void onClick() {
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the login screen and finishes this one, so Back does not return to
                // sign-up.
                startActivity(new Intent(SignupActivity.this, LoginActivity.class));
                finish();
            }
        });
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    via = "default";

                    // The checks run in order and only the first failure is reported. Name and
                    // phone errors go on the field, governorate and job problems show a toast, and
                    // the city is never required.
                    if (etName.getText().toString().equals("")) {
                        etName.setError(getResources().getText(R.string.correctName));
                    } else if (!isPhoneValid(etPhone.getText().toString())) {
                        etPhone.setError(getResources().getText(R.string.correctPhone));
                    } else if (govSelected.equals("0")) {
                        Toast.makeText(getApplicationContext(), getText(R.string.enterGov), Toast.LENGTH_SHORT).show();
                    } else if (jobSelected.equals("0")) {
                        Toast.makeText(getApplicationContext(), getText(R.string.enterJob), Toast.LENGTH_SHORT).show();
                    } else if (!isPassValid(etPass.getText().toString())) {
                        etPass.setError(getResources().getText(R.string.correctPass));
                    } else {
                        user = etName.getText().toString();
                        phone = etPhone.getText().toString();
                        job = jobSelected;
                        pass = etPass.getText().toString();
                        // The spinner ids are passed as they are: govSelected is a server
                        // governorate id and job is one of the jobIdArr strings.
                        signUpOnClick(user, phone, job, govSelected, citySelected, pass);
                    }
                } catch (Exception e) {
                    // Any exception during validation or submission ends here with a short toast
                    // instead of a crash.
                    Toast.makeText(SignupActivity.this, "error 1", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnFaceSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    onFaceLogin();
                } catch (Exception e) {
                    Toast.makeText(SignupActivity.this, "error 2", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void onFaceLogin() {
        // The dialog shown here is hidden by the cancel and error callbacks below, or later by
        // facebookCheck after the profile is read.
        showProgressDialog();
        // A new CallbackManager is created on each tap. The login result reaches the callback
        // registered below only through onActivityResult, which forwards it to this manager.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i("succ", "succ");
                // A successful login does not finish sign-up. It starts the Graph request that
                // reads the profile.
                setFacebookData(loginResult);
            }

            @Override
            public void onCancel() {
                // Cancelling only hides the dialog, and the user stays on the form.
                hideProgressDialog();
            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), getString(R.string.connectionFieldTryAgain), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setFacebookData(final LoginResult loginResult) {
        // Requests the logged-in user's own Graph object with the access token from the login
        // result. The callback runs when that request completes.
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, final GraphResponse response) {


                        Profile profile = Profile.getCurrentProfile();
                        // email stays "" when the response has no email field or the object is
                        // missing, because the JSON read throws and the catch ignores it.
                        String email = "";
                        try {
                            email = object.getString("email");
                        } catch (Exception e) {

                        }

                        if (profile == null) {
                            // wait until the profile is loaded before checking the account
                            final String finalEmail = email;
                            // The tracker reacts to the next profile change, then stops itself at
                            // once so facebookCheck runs a single time for that change.
                            final ProfileTracker profileTracker = new ProfileTracker() {
                                @Override
                                protected void onCurrentProfileChanged(
                                        Profile oldProfile,
                                        Profile currentProfile) {
                                    {
                                        this.stopTracking();
                                        Profile.setCurrentProfile(currentProfile);
                                        // The display name is first name plus a space plus last
                                        // name, and the picture URI is requested at 400 by 400.
                                        // The five empty strings fill the phone, job, gov, city
                                        // and pass parameters.
                                        facebookCheck(currentProfile.getFirstName() + " " + currentProfile.getLastName(), "", "", "", "", "",
                                                finalEmail, currentProfile.getId(),
                                                currentProfile.getProfilePictureUri(400, 400).toString());

                                    }
                                }
                            };
                            profileTracker.startTracking();
                        } else {

                            facebookCheck(profile.getFirstName() + " " + profile.getLastName(), "", "", "", "", "",
                                    email, profile.getId(),
                                    profile.getProfilePictureUri(400, 400).toString());

                        }


                    }
                });
        Bundle parameters = new Bundle();
        // These are the fields asked of the Graph API. Only email is read from the returned
        // object, while the name and id come from the Profile.
        parameters.putString("fields", "id,email,first_name,last_name,gender");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Asks the server whether this Facebook id has an account. On success it caches the member and
     * opens the home screen. A failure whose message mentions IllegalStateException hands the
     * profile to SignUpFaceActivity.
     */
    private void facebookCheck(final String user, String phone, String job, String gov, String city, String pass, final String email, final String id, final String profilePic) {
        final int[] result = new int[1];
        // Only the Facebook id and the Firebase token identify the user here. The name, email and
        // picture are used only on the failure path.
        phapp.apiService.FacebookCheck("YOUR_PASS_CODE", "YOUR_PASS_KEY"
                , id,
                newToken).enqueue(new Callback<FacebookModel>() {
            @Override
            public void onResponse(Call<FacebookModel> call, Response<FacebookModel> response) {
                hideProgressDialog();
                // Any non-null body is treated as an existing account, and no status field is
                // checked on this path.
                if (response.body() != null) {
                    Toast.makeText(getApplicationContext(), getText(R.string.signInSucc), Toast.LENGTH_SHORT).show();
                    // Each member field is copied into the cache under its own key. The city id
                    // goes under "UserCityId" while "city" holds the city name.
                    String name = response.body().getReturn().getMemberName();
                    Utils.cacheString(SignupActivity.this, "name", name);

                    String userId = response.body().getReturn().getMemberId();
                    Utils.cacheString(SignupActivity.this, "userId", userId);

                    String job = response.body().getReturn().getMemberJob();
                    Utils.cacheString(SignupActivity.this, "job", job);

                    String phone = response.body().getReturn().getMemberPhone();
                    Utils.cacheString(SignupActivity.this, "phone", phone);

                    String govId = response.body().getReturn().getMemberGovId();
                    Utils.cacheString(SignupActivity.this, "govId", govId);

                    String cityId = response.body().getReturn().getMemberCityId();
                    Utils.cacheString(SignupActivity.this, "UserCityId", cityId);

                    String image = response.body().getReturn().getImageUrl();
                    Utils.cacheString(SignupActivity.this, "image", image);

                    String cityName = response.body().getReturn().getCityName();
                    Utils.cacheString(SignupActivity.this, "city", cityName);

                    String govName = response.body().getReturn().getGovName();
                    Utils.cacheString(SignupActivity.this, "gov", govName);

                    String memberEmail = response.body().getReturn().getMemberEmail();
                    Utils.cacheString(SignupActivity.this, "email", memberEmail);

                    String gener = response.body().getReturn().getMemberGender();
                    Utils.cacheString(SignupActivity.this, "gender", gener);

                    String memberBirth = response.body().getReturn().getMemberYearOfBirth();
                    Utils.cacheString(SignupActivity.this, "birth", memberBirth);

                    // socialId is cached only on this Facebook path. signUpOnClick writes the same
                    // keys except this one.
                    String SocialId = response.body().getReturn().getMemberSocialId();
                    Utils.cacheString(SignupActivity.this, "socialId", SocialId);

                    String Location = response.body().getReturn().getMemberLocation();
                    Utils.cacheString(SignupActivity.this, "location", Location);

                    String MemberWhatsappNum = response.body().getReturn().getMemberWhatsappNum();
                    Utils.cacheString(SignupActivity.this, "whats", MemberWhatsappNum);

                    Utils.cacheString(SignupActivity.this, "commWay", response.body().getReturn().getMemberCommWay());
                    Utils.cacheString(SignupActivity.this, "type", response.body().getReturn().getAccountType());
                    // getTotalPoints() is turned into a string before caching, so "points" holds
                    // text.
                    Utils.cacheString(SignupActivity.this, "points", response.body().getReturn().getTotalPoints().toString());
                    Utils.cacheString(SignupActivity.this, "userAddress", response.body().getReturn().getMemberAddress());


                    // Marks the cached member as signed in, after all profile fields are written.
                    Utils.cacheBoolean(SignupActivity.this, "userActive", true);

                    // An existing Facebook account goes straight to HomeActivity. finish() removes
                    // sign-up from the back stack.
                    startActivity(new Intent(SignupActivity.this, HomeActivity.class));
                    finish();


                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.connectionFieldTryAgain), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FacebookModel> call, Throwable t) {
                try {
                    // an unparsable response means the account is not registered yet
                    if (String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException")) {
                        // The extras carry the Facebook profile to SignUpFaceActivity under the
                        // keys name, email, userId and image.
                        Intent intent = new Intent(SignupActivity.this, SignUpFaceActivity.class);
                        intent.putExtra("name", user);
                        intent.putExtra("email", email);
                        intent.putExtra("userId", id);
                        intent.putExtra("image", profilePic);

                        hideProgressDialog();
                        startActivity(intent);
                        finish();

                    } else {
                        hideProgressDialog();
                        result[0] = 2;
                        Toast.makeText(getApplicationContext(), getString(R.string.connectionFieldTryAgain), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * The parameter order (user, phone, job, gov, city, pass) differs from the request order below
     * (via, user, phone, pass, gov, city, job), so edit both together.
     */
    private void signUpOnClick(final String user, String phone, String job, String gov, String city, String pass) {
        showProgressDialog();
        // The three empty strings sit between job and the token in the SignUpData argument list.
        phapp.apiService.SignUpData("YOUR_PASS_CODE", "YOUR_PASS_KEY"
                , via, user, phone, pass, gov, city, job, "", "", "",
                newToken).enqueue(new Callback<SignUpDialog>() {
            @Override
            public void onResponse(Call<SignUpDialog> call, Response<SignUpDialog> response) {
                try {
                    if (response.body() != null) {
                        // Only status 200 counts as success. Any other status shows the server's
                        // own message from the body.
                        if (response.body().getStatus().equals(200)) {
                            // The dialog is hidden before caching, so an exception later in this
                            // branch still leaves it closed.
                            hideProgressDialog();
                            Toast.makeText(getApplicationContext(), getText(R.string.signUpSucc), Toast.LENGTH_SHORT).show();
                            Log.i("response", response.body().getStatus().toString());
                            // Caches the new member under the same keys the Facebook path uses, so
                            // later screens find the same fields whichever way the account was
                            // made.
                            String name = response.body().getReturn().getMemberName();
                            Utils.cacheString(SignupActivity.this, "name", name);

                            String userId = response.body().getReturn().getMemberId();
                            Utils.cacheString(SignupActivity.this, "userId", userId);

                            String job = response.body().getReturn().getMemberJob();
                            Utils.cacheString(SignupActivity.this, "job", job);

                            String phone = response.body().getReturn().getMemberPhone();
                            Utils.cacheString(SignupActivity.this, "phone", phone);

                            String govId = response.body().getReturn().getMemberGovId();
                            Utils.cacheString(SignupActivity.this, "govId", govId);

                            String cityId = response.body().getReturn().getMemberCityId();
                            Utils.cacheString(SignupActivity.this, "UserCityId", cityId);

                            String image = response.body().getReturn().getImageUrl();
                            Utils.cacheString(SignupActivity.this, "image", image);

                            String cityName = response.body().getReturn().getCityName();
                            Utils.cacheString(SignupActivity.this, "city", cityName);

                            String govName = response.body().getReturn().getGovName();
                            Utils.cacheString(SignupActivity.this, "gov", govName);

                            String memberEmail = response.body().getReturn().getMemberEmail();
                            Utils.cacheString(SignupActivity.this, "email", memberEmail);

                            String gener = response.body().getReturn().getMemberGender();
                            Utils.cacheString(SignupActivity.this, "gender", gener);

                            String memberBirth = response.body().getReturn().getMemberYearOfBirth();
                            Utils.cacheString(SignupActivity.this, "birth", memberBirth);

                            String commWay = response.body().getReturn().getMemberCommWay();
                            Utils.cacheString(SignupActivity.this, "commWay", commWay);

                            String type = response.body().getReturn().getAccountType();
                            Utils.cacheString(SignupActivity.this, "type", type);

                            String Location = response.body().getReturn().getMemberLocation();
                            Utils.cacheString(SignupActivity.this, "location", Location);

                            String totalPoint = response.body().getReturn().getTotalPoints().toString();
                            Utils.cacheString(SignupActivity.this, "points", totalPoint);

                            String memberAddress = response.body().getReturn().getMemberAddress();
                            Utils.cacheString(SignupActivity.this, "userAddress", memberAddress);

                            // userActive is written before the WhatsApp number here, unlike the
                            // Facebook path. Both values are cached before the next screen starts.
                            Utils.cacheBoolean(SignupActivity.this, "userActive",
                                    true);

                            String MemberWhatsappNum = response.body().getReturn().getMemberWhatsappNum();
                            Utils.cacheString(SignupActivity.this, "whats", MemberWhatsappNum);


                            // A new form account goes to CompleteProfileActivity rather than the
                            // home screen, and finish() drops this screen.
                            startActivity(new Intent(SignupActivity.this, CompleteProfileActivity.class));
                            finish();

                        } else {
                            hideProgressDialog();
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hideProgressDialog();
                        Toast.makeText(getApplicationContext(), getString(R.string.connectionFieldTryAgain), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Reached when anything in the response handling throws. If that happens
                    // before a hide call, the progress dialog stays visible.
                    Toast.makeText(SignupActivity.this, "error 3", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SignUpDialog> call, Throwable t) {
                try {
                    // an unparsable response means the phone number is already registered
                    if (String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException")) {
                        hideProgressDialog();
                        // This message is a literal string, not a string resource, so it does not
                        // follow the app's localization.
                        Toast.makeText(getApplicationContext(), "رقم الهاتف مسجل مسبقا", Toast.LENGTH_SHORT).show();
                    } else {
                        hideProgressDialog();
                        Toast.makeText(getApplicationContext(), getString(R.string.connectionFieldTryAgain), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(SignupActivity.this, "error 4", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Loads all governorates and cities in one request. The governorate spinner stays disabled
     * until this succeeds.
     */
    private void loadData() {
        showProgressDialog();

        phapp.apiService.LocationData("YOUR_PASS_CODE"
                , "YOUR_PASS_KEY"
        ).enqueue(new Callback<LocationDialog>() {
            @Override
            public void onResponse(Call<LocationDialog> call, Response<LocationDialog> response) {

                if (response.body() != null) {
                    // Clearing removes the " " and placeholder entries added by setSpinnertxt.
                    // govIdArr and the city lists are not cleared, because this method runs once
                    // from onCreate.
                    govArr.clear();

                    //gov spinner
                    for (int i = 0; i < response.body().getReturn().getGovernorates().size(); i++) {
                        govArr.add(response.body().getReturn().getGovernorates().get(i).getGovName());
                        govIdArr.add(response.body().getReturn().getGovernorates().get(i).getGovId());
                    }
                    //city
                    for (int i = 0; i < response.body().getReturn().getCities().size(); i++) {
                        cityArr.add(response.body().getReturn().getCities().get(i).getCityName());
                        cityIdArr.add(response.body().getReturn().getCities().get(i).getCityId());
                        cityGovIdArr.add(response.body().getReturn().getCities().get(i).getCityGovId());
                    }

                    // The placeholder goes last with no matching id. For example, with 5
                    // governorates it sits at index 5, and govIdArr.get(5) would throw.
                    govArr.add(getResources().getString(R.string.governorate));
                    govSpinner.setSelection(govAdapter.getCount());
                    govSpinner.setEnabled(true);
                    // The listener is attached only after the lists are filled, so a selection
                    // always indexes loaded data.
                    spinGovCreator();

                    hideProgressDialog();
                } else {

                    // With no body the spinner stays disabled and govSelected stays "0", so
                    // sign-up stops at the "enter governorate" toast.
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<LocationDialog> call, Throwable t) {
                // A failed load leaves the same state as an empty body: the governorate spinner
                // stays disabled and sign-up cannot pass the governorate check.
                hideProgressDialog();

            }
        });
    }

    /**
     * Fills each spinner with placeholder text so it has something to show before data arrives.
     * The governorate and city spinners start disabled.
     */
    private void setSpinnertxt() {
        govArr.add(" ");
        // The governorate spinner starts with two entries, " " and the placeholder, and both are
        // removed when loadData succeeds.
        govArr.add(getResources().getString(R.string.governorate));

        govSpinner.setAdapter(govAdapter);
        govSpinner.setSelection(govAdapter.getCount());

        govSpinner.setEnabled(false);

        citySelectedArr.add(" ");
        citySelectedArr.add(getResources().getString(R.string.city));

        citySpinner.setAdapter(cityAdapter);
        citySpinner.setSelection(cityAdapter.getCount());
        citySpinner.setEnabled(false);

        // The job list has seven labels: six jobs, then the placeholder at index 6.
        jobArr.add(getResources().getString(R.string.pharmacist));
        jobArr.add(getResources().getString(R.string.assistant));
        jobArr.add(getResources().getString(R.string.delivery));
        jobArr.add(getResources().getString(R.string.pharmacy));
        jobArr.add(getResources().getString(R.string.company));
        jobArr.add(getResources().getString(R.string.casher));
        jobArr.add(getResources().getString(R.string.job));
        jobSpinner.setAdapter(jobAdapter);
        jobSpinner.setSelection(jobAdapter.getCount());

        // These ids match jobArr positions 0 to 5. For example, picking position 2 sends
        // "delivery". The placeholder at index 6 has no id.
        jobIdArr.add("pharmacist");
        jobIdArr.add("assistant");
        jobIdArr.add("delivery");
        jobIdArr.add("pharmacy");
        jobIdArr.add("company");
        jobIdArr.add("casher");
    }


    //governorate selection listener
    private void spinGovCreator() {
        // Recomputes the city list whenever a governorate is chosen and resets the city choice.
        govSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Selecting the placeholder makes get() throw. The catch then leaves
                    // govSelected and the city lists unchanged.
                    govSelected = govIdArr.get(position);
                    citySelected = "";
                    Log.i("govSelected", govSelected);
                    // Both filtered lists are cleared and rebuilt together so positions and ids
                    // stay aligned.
                    citySelectedArr.clear();
                    citySelectedIdArr.clear();
                    // Example: if govSelected is "3" and cities 1 and 4 have governorate "3", the
                    // lists become [cityArr[1], cityArr[4]] and [cityIdArr[1], cityIdArr[4]].
                    for (int i = 0; i < cityGovIdArr.size(); i++) {
                        if (govSelected.equals(cityGovIdArr.get(i))) {
                            Log.i("govSelected", cityArr.get(i));
                            citySelectedArr.add(cityArr.get(i));
                            citySelectedIdArr.add(cityIdArr.get(i));
                        }
                    }
                    // Runs after every governorate change, which appends the city placeholder and
                    // re-registers the city listener.
                    spinCityCreator();
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    //city selection listener
    private void spinCityCreator() {
        citySpinner.setEnabled(true);
        // The placeholder is added only to the names list. With two cities it sits at index 2
        // while citySelectedIdArr has only indexes 0 and 1.
        citySelectedArr.add(getResources().getString(R.string.city));
        // The city spinner is enabled only once a governorate has been chosen.
        citySpinner.setSelection(cityAdapter.getCount());
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Picking the placeholder throws in get(), so citySelected keeps its last
                    // value, which is "" right after a governorate change.
                    citySelected = citySelectedIdArr.get(position);
                    Log.i("citySelectedID", citySelected);

                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    //job selection listener
    private void spinJobCreator() {
        jobSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Position 6, the placeholder, throws in get() and leaves jobSelected at "0"
                    // or its previous job.
                    jobSelected = jobIdArr.get(position);
                    Log.i("jobSelectedID", jobSelected);
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private boolean isPhoneValid(String phone) {
        Pattern pattern;
        Matcher matcher;
        // matches() checks the whole string: one digit followed by 3 to 20 characters of any kind,
        // so 4 to 21 characters in total. For example "0123" passes and "123" fails.
        final String PHONE_PATTERN = "^[0-9].{3,20}";
        pattern = Pattern.compile(PHONE_PATTERN, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    private boolean isPassValid(String pass) {
        Pattern pattern;
        Matcher matcher;
        // The first character must be a letter, a digit or one of + . _ % -, followed by 5 to 30
        // characters of any kind, so 6 to 31 in total. For example "abc123" passes and "abc12"
        // fails.
        final String PASSWORD_PATTERN = "^[a-zA-Z0-9\\+\\.\\_\\%\\-\\+].{5,30}";
        pattern = Pattern.compile(PASSWORD_PATTERN, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(pass);
        return matcher.matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A screen rebuilt while Facebook's login was open has no callbackManager.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);

        // The super call still runs whether or not the result was for Facebook login.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
