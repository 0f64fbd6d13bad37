/*
 * Shows a member profile fetched from the server, either for the logged-in user or for another
 * member whose id arrives in the launching intent's userId extra. onCreate builds the views and
 * listeners, compares the requested id with the cached login id to decide which controls to hide,
 * and then always asks getOnlineUserProfile for the data. The response callback fills the text
 * fields, the level badge and the picture. It also stores the member name that the message button
 * later passes to the chat screen. Intent extras carry the user id on to the posts, ads and chat
 * screens.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.Login;
import evvebex.com.phapp.R;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileActivity extends ParentActivity {
    private ImageView mBackBtn, mUserPic, mUserLevel;
    private TextView mUserName, mUserPoints, mUserJob, mUserBornYear, mUserEmail,
            mUserPhone, mUserGov, mUserCity;
    private ConstraintLayout mCreatePostLayout;
    private LinearLayout mMyPosts, mMyAds;
    private  Button mPublishPost;
    private FloatingActionButton mSendMessage;
    /**
     * USER_ID is set by isMyProfile from the intent; userName stays null until a profile response
     * arrives.
     */
    private String USER_ID,userName;
    /**
     * One fullscreen dialog, created in initViews, is reused every time the loaded picture is
     * tapped.
     */
    private Dialog fullscreenDialog;
    private PhotoView ivFullscreen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        setTitle(R.string.my_account);
        // Views must be bound before setupListeners attaches handlers to them, and both must
        // happen before the branches below change view visibility.
        initViews();
        setupListeners();
        // isMyProfile also stores USER_ID, so it must run before anything reads that field. Both
        // branches load the same profile from the server and differ only in what they hide: your
        // own page hides the message button, and another member's page hides the points line and
        // the create-post area.
        if (isMyProfile()) {
            mSendMessage.setVisibility(View.GONE);
            getOnlineUserProfile(USER_ID);
        } else {
            mUserPoints.setVisibility(View.GONE);
            mCreatePostLayout.setVisibility(View.GONE);
            getOnlineUserProfile(USER_ID);
        }
    }

    private boolean isMyProfile() {
        /* store the requested user id and check whether it belongs to the logged-in user.
         */
        this.USER_ID = getIntent().getStringExtra("userId");
        // The cached login id defaults to "0" when nothing is stored, so an empty cache compares
        // against "0"; the requested id must be present, since equals is called on it.
        return USER_ID.equals(Utils.getCachedString(MyProfileActivity.this,"userId","0"));
    }

    /**
     * Fills the same fields from values cached on the device rather than from the network, using
     * empty text, or "N/A" for the job, when a key is missing.
     */
    private void bindMyProfileData() {
        mUserName.setText(Utils.getCachedString(MyProfileActivity.this, "name", ""));
        mUserEmail.setText(Utils.getCachedString(MyProfileActivity.this, "email", ""));
        mUserPhone.setText(Utils.getCachedString(MyProfileActivity.this, "phone", ""));
        mUserBornYear.setText(Utils.getCachedString(MyProfileActivity.this, "birth", ""));
        mUserJob.setText(Utils.getCachedString(MyProfileActivity.this, "job", "N/A"));
        mUserPoints.setText(R.string.points_number);
        // The label comes from a string resource and the count is appended after a space, e.g. a
        // label L and a cached value "120" give "L 120".
        mUserPoints.append(" " + Utils.getCachedString(MyProfileActivity.this, "points", ""));
        // The picture is loaded only when an image URL is cached; the change-avatar image shows if
        // loading fails.
        if (!Utils.getCachedString(MyProfileActivity.this, "image", "").equals(""))
            Picasso.get().load(Utils.getCachedString(MyProfileActivity.this, "image", "")).error(R.drawable.img_change_avatar).into(mUserPic);
        // An unrecognised or empty type matches no case, so the level badge keeps the image from
        // the layout.
        switch (Utils.getCachedString(MyProfileActivity.this, "type", "")) {
            case "silver":
                mUserLevel.setImageResource(R.drawable.pharmacy_tool3);
                break;
            case "golden":
                mUserLevel.setImageResource(R.drawable.pharmacy_tool);
                break;
            case "diamond":
                mUserLevel.setImageResource(R.drawable.pharmacy_tool2);
                break;
            case "platinum":
                mUserLevel.setImageResource(R.drawable.pharmacy_tool1);
                break;
        }
    }

    private void initViews() {
        mBackBtn = findViewById(R.id.my_profile_back_btn);
        mUserPic = findViewById(R.id.my_profile_user_picture);
        mUserLevel = findViewById(R.id.my_profile_user_level);
        mUserName = findViewById(R.id.my_profile_user_name);
        mUserPoints = findViewById(R.id.my_profile_points_number);
        mUserJob = findViewById(R.id.my_profile_user_job);
        mUserBornYear = findViewById(R.id.my_profile_user_born_year);
        mUserEmail = findViewById(R.id.my_profile_user_email);
        mUserPhone = findViewById(R.id.my_profile_user_phone);
        mUserGov = findViewById(R.id.my_profile_user_gov);
        mUserCity = findViewById(R.id.my_profile_user_city);
        mCreatePostLayout = findViewById(R.id.my_profile_add_post_layout);
        mMyPosts = findViewById(R.id.my_profile_my_posts_layout);
        mMyAds = findViewById(R.id.my_profile_my_ads_layout);
        mPublishPost = findViewById(R.id.my_profile_share_post_btn);
        // The dialog uses a full-screen black theme with no title bar; its image view comes from
        // the dialog's own layout, not the activity's.
        fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        fullscreenDialog.setContentView(R.layout.fullscreen_dialog);
        ivFullscreen = fullscreenDialog.findViewById(R.id.biv_fullscreen);
        mSendMessage = findViewById(R.id.preview_cv_send_msg_btn);
    }

    private void setupListeners() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both the create-post area and the share button open the same post editor screen.
        mCreatePostLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent createPostIntent =
                        new Intent(MyProfileActivity.this, CreatePostActivity.class);
                startActivity(createPostIntent);
            }
        });
        mPublishPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent createPostIntent =
                        new Intent(MyProfileActivity.this, CreatePostActivity.class);
                startActivity(createPostIntent);
            }
        });
        mMyPosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing USER_ID lets the posts and ads screens list the viewed member's items,
                // not necessarily the logged-in user's.
                startActivity(new Intent(MyProfileActivity.this, MyPostsActivity.class).putExtra("userId",USER_ID));
            }
        });
        mMyAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyProfileActivity.this, MyAdsActivity.class).putExtra("userId",USER_ID));
            }
        });
        mSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userName is filled only by the profile response, so a tap before it arrives
                // passes a null name.
                startActivity(new Intent(MyProfileActivity.this,ChatActivity.class).putExtra("otherUserId",USER_ID).putExtra("otherUserName",userName));
            }
        });
    }

    private void getOnlineUserProfile(String userId) {
        // The progress dialog stays up until one of the two callbacks hides it.
        showProgressDialog();
        // The two key strings and the member id go to the profile endpoint; enqueue runs the
        // request off the main thread and Retrofit on Android delivers the callbacks back on it,
        // so views can be updated directly.
        Call<Login> call = phapp.apiService.getUserProfile("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", userId);
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                // A missing body leaves every field as it was, but the code still falls through to
                // hide the progress dialog.
                if (response.body() != null) {
                        mUserName.setText(response.body().getReturn().getMemberName());
                    mUserEmail.setText(response.body().getReturn().getMemberEmail());
                    mUserPhone.setText(response.body().getReturn().getMemberPhone());
                    mUserBornYear.setText(response.body().getReturn().getMemberYearOfBirth());
                    // Known job codes are shown as localised strings; any other value is displayed
                    // exactly as received.
                    switch (response.body().getReturn().getMemberJob()) {
                        case "manager":
                            mUserJob.setText(getString(R.string.manager));
                            break;
                        case "pharmacist":
                            mUserJob.setText(getString(R.string.pharmacist));
                            break;
                        case "casher":
                            mUserJob.setText(getString(R.string.casher));
                            break;
                        case "assistant":
                            mUserJob.setText(getString(R.string.assistant));
                            break;
                        case "delivery":
                            mUserJob.setText(getString(R.string.delivery));
                            break;
                        default:
                            mUserJob.setText(response.body().getReturn().getMemberJob());
                            break;
                    }
                    mUserPoints.setText(R.string.points_number);
                    mUserPoints.append(" " + response.body().getReturn().getTotalPoints());
                    mUserGov.setText(response.body().getReturn().getGovName());
                    // The government name alone is set first and replaced when a city exists, e.g.
                    // government G and city C give "G/C", while an empty city leaves just "G".
                    if (!response.body().getReturn().getCityName().equals(""))
                        mUserGov.setText(response.body().getReturn().getGovName() + "/" + response.body().getReturn().getCityName());
                    /* Load the profile picture; once loaded, tapping it opens it full screen */
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .error(R.drawable.img_change_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Using the application context ties this load to the app rather than to this
                    // screen's lifecycle.
                    Glide.with(getApplicationContext()).load(response.body().getReturn().getImageUrl())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide show the error avatar set in the
                                    // options; no tap handler is attached, so a picture that
                                    // failed to load cannot be opened full screen.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The tap handler is attached only once the picture has
                                    // loaded; the full-screen view loads the same URL again into
                                    // the dialog's zoomable image.
                                    mUserPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Glide.with(MyProfileActivity.this).load(Uri.parse(response.body().getReturn().getImageUrl())).into(ivFullscreen);
                                            fullscreenDialog.show();
                                        }
                                    });
                                    // Returning false lets Glide still place the drawable into
                                    // mUserPic.
                                    return false;
                                }
                            }).apply(options).into(mUserPic);
                    // Uses the same type-to-badge mapping as bindMyProfileData; an unknown type
                    // leaves the badge unchanged.
                    switch (response.body().getReturn().getAccountType()) {
                        case "silver":
                            mUserLevel.setImageResource(R.drawable.pharmacy_tool3);
                            break;
                        case "golden":
                            mUserLevel.setImageResource(R.drawable.pharmacy_tool);
                            break;
                        case "diamond":
                            mUserLevel.setImageResource(R.drawable.pharmacy_tool2);
                            break;
                        case "platinum":
                            mUserLevel.setImageResource(R.drawable.pharmacy_tool1);
                            break;
                    }
                    // Saved for the send-message button, which passes it to the chat screen.
                    userName = response.body().getReturn().getMemberName();
                    mUserPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number filled in; it does not
                            // place the call itself.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + response.body().getReturn().getMemberPhone()));
                            startActivity(callIntent);
                        }
                    });
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                // On a network failure the dialog is hidden and a generic error toast is shown;
                // the fields keep their layout text.
                hideProgressDialog();
                Toast.makeText(MyProfileActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The fullscreen picture closes with the screen, so its window does not outlive it.
        fullscreenDialog.dismiss();
        super.onDestroy();
    }
}
