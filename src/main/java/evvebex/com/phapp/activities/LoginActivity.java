/*
 * Signs a user in either with an email-or-phone and password or through Facebook, then stores the
 * returned member profile in local storage and opens the next screen. Password sign-in validates
 * the fields and posts them with the Firebase instance-id token. Facebook sign-in runs the SDK
 * login, reads the user's Graph profile, and asks the server whether that Facebook id already has
 * an account. Both paths share the token field, the progress dialog and the same set of cached
 * keys. When the server check fails with an IllegalStateException, the user goes to the Facebook
 * sign-up screen with the data Facebook returned.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.FacebookModel;
import evvebex.com.phapp.Model.Login;
import evvebex.com.phapp.Model.UpdateProfile;
import evvebex.com.phapp.R;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen holding the views, listeners and both network flows; each path that opens another
 * screen, except forgot-password, also finishes this one.
 */
public class LoginActivity extends ParentActivity {


    private LoginButton loginButton;
    /**
     * Created fresh on each Facebook button press and null until the first press, which
     * onActivityResult relies on.
     */
    private CallbackManager callbackManager;
    private static final String EMAIL = "email";
    /**
     * Firebase instance-id token, filled asynchronously in initViews; the password login and the
     * Facebook check send whatever value it holds when the request is made, and updateToken
     * resends it after a Facebook login.
     */
    private String newToken;
    private EditText etLogin, etPass;
    private TextView tvSignUp, tvForgerPass;
    private Button btnLogin, btnFace;
    private Intent completeAct;
    /**
     * via is set to "default" only for password sign-in and sent as the login method; user and
     * pass hold the last submitted fields.
     */
    private String user, pass, via, profilePic;

    /**
     * Views must be looked up before onClick() attaches listeners to them, so initViews runs
     * first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        onClick();
    }



    /**
     * Binds the views and starts fetching the Firebase token; the fetch finishes later, so the
     * token may still be unset when the user first taps a button.
     */
    private void initViews() {
        tvSignUp = findViewById(R.id.tv_signUp);
        tvForgerPass = findViewById(R.id.tv_forgetPass);

        // These listeners point at the activity itself and are overwritten when onClick() sets its
        // own on the same two views.
        tvSignUp.setOnClickListener(this);
        tvForgerPass.setOnClickListener(this);


        btnLogin = findViewById(R.id.btn_signIn);
        btnFace = findViewById(R.id.btn_face);
        etLogin = findViewById(R.id.et_login);
        etPass = findViewById(R.id.et_pass);

        completeAct = new Intent(this, CompleteProfileActivity.class);


        // Passing the activity scopes the listener to it, so the Play services task drops the
        // callback once the activity stops.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                // Only stored for later requests; nothing waits on this callback.
                newToken = instanceIdResult.getToken();

            }
        });
    }

    /**
     * Attaches the handlers for sign-up, forgot-password, password login and Facebook login.
     */
    private void onClick() {

        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-up replaces this screen by finishing it, while forgot-password below is
                // opened on top, so back from it returns here.
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
                finish();
            }
        });

        tvForgerPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The login field passes when it is either an email or a phone; otherwise an error
                // is shown on the field, nothing is sent and the password is not checked.
                if (isEmailValid(etLogin.getText().toString()) ||
                        isPhoneValid(etLogin.getText().toString())) {

                } else {
                    etLogin.setError(getResources().getText(R.string.correctData));
                    return;
                }
                // An empty password shows an error and stops; any non-empty password is accepted.
                if (etPass.getText().toString().equals("")) {
                    etPass.setError(getResources().getText(R.string.correctPass));
                } else {
                    // Marks this as a plain credential login for the server, as opposed to the
                    // Facebook flow, which never sets via.
                    via = "default";
                    user = etLogin.getText().toString();
                    pass = etPass.getText().toString();
                    signInOnClick(user, pass);

                }
            }
        });

        btnFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFaceLogin();
            }
        });
    }


    // <editor-fold desc="Facebook Login">
    private void onFaceLogin() {
        // Starts the Facebook flow: the dialog stays up until a callback hides it, a new
        // CallbackManager replaces any earlier one, and the login is launched before the callback
        // is registered, which works because the result only reaches the manager later through
        // onActivityResult.
        showProgressDialog();
        callbackManager = CallbackManager.Factory.create();
        // Requests only the public profile and email read permissions; the email field can still
        // be absent from the Graph reply, which setFacebookData handles.
        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this,
                Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.i("succ", "succ");
                        // The progress dialog stays visible through the Graph request and the
                        // server check; facebookCheck hides it.
                        setFacebookData(loginResult);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling shows the same retry message as an error does.
                        hideProgressDialog();
                        Toast.makeText(getApplicationContext(), getString(R.string.connectionFieldTryAgain),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        exception.printStackTrace();
                        hideProgressDialog();
                        Toast.makeText(getApplicationContext(), getString(R.string.connectionFieldTryAgain),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Asks the Graph API for the signed-in user's fields and, once both the reply and a current
     * Profile exist, passes the full name, email, Facebook id and a 400 by 400 picture URI to
     * facebookCheck.
     */
    private void setFacebookData(final LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Profile profile = Profile.getCurrentProfile();
                        String email = "";
                        try {
                            // getString throws when "email" is absent or the object is null, and
                            // the exception is swallowed, so email then stays blank.
                            email = object.getString("email");
                        } catch (Exception ignored) {
                        }
                        if (profile == null) {
                            final String finalEmail = email;
                            // Profile not loaded yet: wait for it before checking the account
                            ProfileTracker profileTracker = new ProfileTracker() {
                                @Override
                                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                                    // Stops on the first change so facebookCheck runs once per
                                    // login rather than on every later profile update.
                                    stopTracking();
                                    Profile.setCurrentProfile(currentProfile);
                                    // Arguments are positional: the five blank values fill
                                    // lastParam, address, job, gender and bday, then email, the
                                    // Facebook id and the picture URI follow.
                                    facebookCheck(currentProfile.getFirstName() + " " + currentProfile.getLastName(),
                                            "", "", "", "", "",
                                            finalEmail, currentProfile.getId(),
                                            currentProfile.getProfilePictureUri(400, 400).toString()
                                    );
                                }
                            };
                            // Tracking begins only after the Graph reply arrives, and the tracker
                            // stays alive until its first callback stops it.
                            profileTracker.startTracking();
                        } else {
                            facebookCheck(profile.getFirstName() + " " + profile.getLastName(),
                                    "", "", "", "", "",
                                    email, profile.getId(),
                                    profile.getProfilePictureUri(400, 400).toString()
                            );
                            Log.i("pic",profile.getProfilePictureUri(400, 400).toString());
                        }
                    }

                });
        Bundle parameters = new Bundle();
        // These fields decide what the Graph reply holds; only email is read from it, while the
        // name, id and picture come from Profile.
        parameters.putString("fields", "id,email,first_name,last_name,gender");
        request.setParameters(parameters);
        // Returns immediately; everything after the login continues inside onCompleted.
        request.executeAsync();
    }

    /**
     * Looks the Facebook id up on the server with the current push token. A non-null body means an
     * existing member: the token is re-registered, the member is cached and Home opens. A null
     * body shows a retry message. A failure whose message contains IllegalStateException sends the
     * Facebook values to the Facebook sign-up screen; any other failure only shows a retry
     * message.
     */
    private void facebookCheck(String name, String lastParam, String address,
                               String job, String gender, String bday, String email, String userId, String image) {
        int[] fb_state = new int[1];
        phapp.apiService.FacebookCheck("YOUR_API_KEY", "YOUR_API_PASSWORD",
                userId, newToken).
                enqueue(new Callback<FacebookModel>() {
                    @Override
                    public void onResponse(Call<FacebookModel> call, Response<FacebookModel> response) {
                        // Hidden first so the dialog goes away for both the null and non-null
                        // body.
                        hideProgressDialog();

                        if (response.body() != null) {
                            Toast.makeText(getApplicationContext(), getText(R.string.signInSucc), Toast.LENGTH_SHORT).show();

                            // Fire-and-forget: both callbacks are empty, so re-sending the token
                            // never affects sign-in and the caching below runs without waiting for
                            // it.
                            phapp.apiService.updateToken("YOUR_API_KEY", "YOUR_API_PASSWORD",
                                    newToken, response.body().getReturn().getMemberId()).
                                    enqueue(new Callback<UpdateProfile>() {
                                        @Override
                                        public void onResponse(Call<UpdateProfile> call, Response<UpdateProfile> response) {

                                        }

                                        @Override
                                        public void onFailure(Call<UpdateProfile> call, Throwable t) {

                                        }
                                    });

                            // Each member field is stored under its own key; most keys match the
                            // field name, but the city id goes under "UserCityId" and the address
                            // under "userAddress". Password sign-in writes the same keys, except
                            // "socialId", which only this path stores.
                            String name = response.body().getReturn().getMemberName();
                            Utils.cacheString(LoginActivity.this, "name", name);

                            String userId = response.body().getReturn().getMemberId();
                            Utils.cacheString(LoginActivity.this, "userId", userId);

                            String job = response.body().getReturn().getMemberJob();
                            Utils.cacheString(LoginActivity.this, "job", job);

                            String phone = response.body().getReturn().getMemberPhone();
                            Utils.cacheString(LoginActivity.this, "phone", phone);

                            String govId = response.body().getReturn().getMemberGovId();
                            Utils.cacheString(LoginActivity.this, "govId", govId);

                            String cityId = response.body().getReturn().getMemberCityId();
                            Utils.cacheString(LoginActivity.this, "UserCityId", cityId);

                            String image = response.body().getReturn().getImageUrl();
                            Utils.cacheString(LoginActivity.this, "image", image);

                            String city = response.body().getReturn().getCityName();
                            Utils.cacheString(LoginActivity.this, "city", city);

                            String gov = response.body().getReturn().getGovName();
                            Utils.cacheString(LoginActivity.this, "gov", gov);

                            String email = response.body().getReturn().getMemberEmail();
                            Utils.cacheString(LoginActivity.this, "email", email);

                            String gender = response.body().getReturn().getMemberGender();
                            Utils.cacheString(LoginActivity.this, "gender", gender);

                            String birth = response.body().getReturn().getMemberYearOfBirth();
                            Utils.cacheString(LoginActivity.this, "birth", birth);

                            String commWay = response.body().getReturn().getMemberCommWay();
                            Utils.cacheString(LoginActivity.this, "commWay", commWay);

                            String type = response.body().getReturn().getAccountType();
                            Utils.cacheString(LoginActivity.this, "type", type);

                            String loc = response.body().getReturn().getMemberLocation();
                            Utils.cacheString(LoginActivity.this, "location", loc);

                            // Points are converted to text with toString before being cached as a
                            // string.
                            String point = response.body().getReturn().getTotalPoints().toString();
                            Utils.cacheString(LoginActivity.this, "points", point);

                            String address = response.body().getReturn().getMemberAddress();
                            Utils.cacheString(LoginActivity.this, "userAddress", address);
                            // The userActive flag is set to true together with the profile fields.
                            Utils.cacheBoolean(LoginActivity.this, "userActive", true);

                            String socialId = response.body().getReturn().getMemberSocialId();
                            String whats = response.body().getReturn().getMemberWhatsappNum();
                            Utils.cacheString(LoginActivity.this, "whats", whats);
                            Utils.cacheString(LoginActivity.this, "socialId", socialId);
                            // Finishing removes the login screen, so back from Home does not
                            // return here.
                            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.connectionFieldTryAgain),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<FacebookModel> call, Throwable t) {
                        // String.valueOf turns a null message into "null", so a failure without a
                        // message falls to the retry branch instead of throwing.
                        try {
                            // An unparseable reply means no account exists for this Facebook id yet
                            if (String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException")) {
                                // name, email, userId and image here are the Facebook values
                                // passed into facebookCheck, since the locals of the same names
                                // belong only to onResponse.
                                Intent i = new Intent(LoginActivity.this, SignUpFaceActivity.class);
                                i.putExtra("name", name);
                                i.putExtra("email", email);
                                i.putExtra("userId", userId);
                                i.putExtra("image", image);
                                hideProgressDialog();
                                startActivity(i);
                                finish();

                            } else {
                                hideProgressDialog();
                                fb_state[0] = 2;
                                Toast.makeText(getApplicationContext(), getString(R.string.connectionFieldTryAgain),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ignored) {
                        }

                    }
                });


    }//</editor-fold>

    //<editor-fold desc="Sign in">
    private void signInOnClick(String name, String password) {
        // Sends the credentials with the login method and push token; each response and failure
        // branch hides the dialog.
        showProgressDialog();
        phapp.apiService.LoginData("YOUR_API_KEY", "YOUR_API_PASSWORD", via,
                name, password, newToken).
                enqueue(new Callback<Login>() {
                    @Override
                    public void onResponse(Call<Login> call, Response<Login> response) {
                        if (response.body() != null) {
                            // Status 200 is the only success; any other status shows the server's
                            // own message, and a null body only hides the dialog.
                            if (response.body().getStatus().equals(200)) {
                                hideProgressDialog();
                                Toast.makeText(getApplicationContext(), getText(R.string.signInSucc), Toast.LENGTH_SHORT).show();
                                Log.i("response", response.body().getStatus().toString());

                                // Same cache writes as the Facebook path, minus "socialId".
                                String name = response.body().getReturn().getMemberName();
                                Utils.cacheString(LoginActivity.this, "name", name);

                                String userId = response.body().getReturn().getMemberId();
                                Utils.cacheString(LoginActivity.this, "userId", userId);

                                String job = response.body().getReturn().getMemberJob();
                                Utils.cacheString(LoginActivity.this, "job", job);

                                String phone = response.body().getReturn().getMemberPhone();
                                Utils.cacheString(LoginActivity.this, "phone", phone);

                                String govId = response.body().getReturn().getMemberGovId();
                                Utils.cacheString(LoginActivity.this, "govId", govId);

                                String cityId = response.body().getReturn().getMemberCityId();
                                Utils.cacheString(LoginActivity.this, "UserCityId", cityId);

                                String image = response.body().getReturn().getImageUrl();
                                Utils.cacheString(LoginActivity.this, "image", image);

                                String city = response.body().getReturn().getCityName();
                                Utils.cacheString(LoginActivity.this, "city", city);

                                String gov = response.body().getReturn().getGovName();
                                Utils.cacheString(LoginActivity.this, "gov", gov);

                                String email = response.body().getReturn().getMemberEmail();
                                Utils.cacheString(LoginActivity.this, "email", email);

                                String gender = response.body().getReturn().getMemberGender();
                                Utils.cacheString(LoginActivity.this, "gender", gender);

                                String birth = response.body().getReturn().getMemberYearOfBirth();
                                Utils.cacheString(LoginActivity.this, "birth", birth);

                                String commWay = response.body().getReturn().getMemberCommWay();
                                Utils.cacheString(LoginActivity.this, "commWay", commWay);

                                String type = response.body().getReturn().getAccountType();
                                Utils.cacheString(LoginActivity.this, "type", type);

                                String loc = response.body().getReturn().getMemberLocation();
                                Utils.cacheString(LoginActivity.this, "location", loc);

                                String point = response.body().getReturn().getTotalPoints().toString();
                                Utils.cacheString(LoginActivity.this, "points", point);

                                String address = response.body().getReturn().getMemberAddress();
                                Utils.cacheString(LoginActivity.this, "userAddress", address);

                                String whats = response.body().getReturn().getMemberWhatsappNum();
                                Utils.cacheString(LoginActivity.this, "whats", whats);
                                Utils.cacheBoolean(LoginActivity.this, "userActive", true);


                                // An empty email sends the user to complete the profile first;
                                // otherwise Home opens, and either way this screen finishes.
                                if (!email.equals("")) {
                                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                    finish();
                                } else {
                                    startActivity(new Intent(LoginActivity.this, CompleteProfileActivity.class));
                                    finish();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(),
                                        response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                hideProgressDialog();
                            }
                        }
                        // Runs after every branch, so the dialog is gone even when the body is
                        // null.
                        hideProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<Login> call, Throwable t) {
                        try {
                            // An unparseable reply is treated as wrong credentials
                            if (String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException")) {
                                hideProgressDialog();
                                Toast.makeText(getApplicationContext(), getText(R.string.wrongUser), Toast.LENGTH_SHORT).show();

                            } else {
                                // Any failure message without IllegalStateException, including a
                                // null one, is reported as a connection problem.
                                hideProgressDialog();
                                Toast.makeText(getApplicationContext(), getString(R.string.connectionFieldTryAgain),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ignored) {
                        }

                    }
                });
    }
//</editor-fold>

    private boolean isEmailValid(String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{2,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{2,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{1,25})+";
        pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * matches() must cover the whole input, so the text must be one digit followed by 3 to 20 more
     * characters of any kind: "0123" passes, "012" fails, and a 22-character string fails.
     */
    private boolean isPhoneValid(String phoneNumber) {
        Pattern pattern;
        Matcher matcher;
        final String PHONE_PATTERN = "^[0-9].{3,20}";
        pattern = Pattern.compile(PHONE_PATTERN, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * Facebook's login screen returns its result here; forwarding it is what triggers the
     * callbacks registered in onFaceLogin.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A screen rebuilt while Facebook's login was open has no callbackManager.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task, so back does not
        // return to any earlier screen of the app.
        finishAffinity();
    }
}
