/*
 * Shows one user's deals in a list under a profile header, for the user id passed in the launching
 * intent as "userId". initViews binds the views and compares that id with the cached "userId". It
 * then fills the header either from cached values or from a profile request. After that, onCreate
 * calls onAdsLoad to fetch the deals. A successful response is appended to the shared data list
 * and shown through a new AdsAdapter. A failure swaps the list for either the no-results panel or
 * the no-connection panel, whose retry button runs onAdsLoad again.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.AdsenseReturnModel;
import evvebex.com.phapp.Model.DealsModel;
import evvebex.com.phapp.Model.DealsReturnModel;
import evvebex.com.phapp.Model.Login;
import evvebex.com.phapp.R;
import evvebex.com.phapp.adapters.AdsAdapter;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses showProgressDialog and hideProgressDialog from ParentActivity to bracket the deals request.
 */
public class MyAdsActivity extends ParentActivity {

    private RecyclerView rvAds;
    private AdsAdapter adsAdapter;
    /**
     * Deals shown by the adapter; each successful deals response is appended here, and a new
     * adapter is built over this same list.
     */
    private ArrayList<DealsReturnModel> data;
    private DealsReturnModel dealsReturn;
    private ImageButton ibBack;
    private ImageButton ibAdd;

    private CircleImageView ivUser;
    private ImageView ivType;
    private TextView tvName;

    private String userName;
    private String userType;
    private String imgUrl;
    private RelativeLayout rlNo;

    /**
     * Passed to AdsAdapter together with the deals; this class only creates it empty.
     */
    private ArrayList<AdsenseReturnModel> adsList;
    private Button btnRefresh;
    private RelativeLayout rlNoConnection;
    /**
     * Signed-in user's id from the cache, "" when nothing is cached, so with no cached id it
     * matches no real viewed id.
     */
    private String activeUserId;
    /**
     * Id of the user whose deals are listed; every request in this class is made for this id.
     */
    private String viewedUserId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ads);
        // Must run before onAdsLoad, which reads viewedUserId and the rvAds, rlNo and
        // rlNoConnection views bound here.
        initViews();

        onAdsLoad();

    }

    private void initViews() {
        rvAds = findViewById(R.id.rv_ads);
        rvAds.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        tvName = findViewById(R.id.tv_name);
        ivUser = findViewById(R.id.iv_photo);
        ivType = findViewById(R.id.iv_type);
        ibBack = findViewById(R.id.ib_back);
        ibAdd = findViewById(R.id.ib_add);
        rlNo = findViewById(R.id.rl_no);

        data = new ArrayList<>();
        adsList = new ArrayList<>();

        activeUserId = Utils.getCachedString(MyAdsActivity.this, "userId", "");
        // viewedUserId is dereferenced by equals just below, so the launching intent has to carry
        // a "userId" string extra.
        viewedUserId = getIntent().getStringExtra("userId");





        // Own profile: the header is filled from the cache right away and the add button is shown;
        // for anyone else, the profile response fills the header and hides the add button.
        if(viewedUserId.equals(activeUserId)) {

            ibAdd.setVisibility(View.VISIBLE);

            imgUrl = Utils.getCachedString(MyAdsActivity.this, "image", "");
            userType = Utils.getCachedString(MyAdsActivity.this, "type", "");
            userName = Utils.getCachedString(MyAdsActivity.this, "name", "");
            tvName.setText(userName);

            // Center-cropped avatar, falling back to img_change_avatar if the load fails, with
            // DiskCacheStrategy.ALL keeping both the source and the transformed image on disk.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .error(R.drawable.img_change_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(this).applyDefaultRequestOptions(requestOptions)
                    .load(imgUrl).into(ivUser);

            // Maps the cached account tier to a badge drawable; any other value, "" included,
            // leaves ivType as laid out.
            switch (Utils.getCachedString(MyAdsActivity.this, "type", "")) {
                case "silver":
                    ivType.setImageResource(R.drawable.pharmacy_tool3);
                    break;
                case "diamond":
                    ivType.setImageResource(R.drawable.pharmacy_tool2);
                    break;
                case "platinum":
                    ivType.setImageResource(R.drawable.pharmacy_tool1);
                    break;
                case "golden":
                    ivType.setImageResource(R.drawable.pharmacy_tool);
                    break;

            }
        }

            else {

                // This is another user's profile, so the name, photo and badge come from the
                // server. The header stays as laid out until a body arrives. A failed call, or an
                // answer after the screen is gone, changes nothing.
                phapp.apiService.getUserProfile("BASIC_AUTH_PLACEHOLDER", "CUSTOM_AUTH_PLACEHOLDER", viewedUserId)
                        .enqueue(new Callback<Login>() {
                            @Override
                            public void onResponse(Call<Login> call, Response<Login> response) {
                                if (response.body() != null && !isDestroyed()) {
                                    imgUrl = response.body().getReturn().getImageUrl();
                                    userType = response.body().getReturn().getAccountType();
                                    userName = response.body().getReturn().getMemberName();
                                    tvName.setText(userName);
                                    RequestOptions requestOptions = new RequestOptions()
                                            .centerCrop()
                                            .error(R.drawable.img_change_avatar)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL);

                                    Glide.with(MyAdsActivity.this).applyDefaultRequestOptions(requestOptions)
                                            .load(imgUrl).into(ivUser);

                                    // Same tier-to-badge mapping as the cached branch, driven by
                                    // the server's account type.
                                    switch (userType) {
                                        case "silver":
                                            ivType.setImageResource(R.drawable.pharmacy_tool3);
                                            break;
                                        case "diamond":
                                            ivType.setImageResource(R.drawable.pharmacy_tool2);
                                            break;
                                        case "platinum":
                                            ivType.setImageResource(R.drawable.pharmacy_tool1);
                                            break;
                                        case "golden":
                                            ivType.setImageResource(R.drawable.pharmacy_tool);
                                            break;

                                    }
                                    // The add button is hidden only once a profile body arrives;
                                    // until then it keeps the visibility it has in the layout.
                                    ibAdd.setVisibility(View.GONE);
                                }

                            }

                            @Override
                            public void onFailure(Call<Login> call, Throwable t) {

                            }
                        });

            }
        // Logs the viewed id under the tag "currentUser"; this runs before any profile response
        // has arrived.
        Log.i("currentUser",viewedUserId);


        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ibAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen for adding an ad; initViews makes this button visible for the
                // own profile.
                startActivity(new Intent(MyAdsActivity.this,AddAdsActivity.class));
            }
        });


        // Bound here, after the header branches but before onCreate calls onAdsLoad, which hides
        // this panel first.
        rlNoConnection = findViewById(R.id.rl_no_connection);
        btnRefresh = findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the whole load again, which resets both panels and shows the list.
                onAdsLoad();
            }
        });

    }

    /**
     * Resets the screen to the list state, hiding both empty panels, then shows progress and
     * requests the deals of viewedUserId. The retry button calls this again, so every panel it
     * might have shown is hidden first.
     */
    private void onAdsLoad(){

        rvAds.setVisibility(View.VISIBLE);
        rlNoConnection.setVisibility(View.GONE);
        rlNo.setVisibility(View.GONE);

        showProgressDialog();

        // Both callbacks run after the request completes and update the views of this activity.
        phapp.apiService.MyDeals("BASIC_AUTH_PLACEHOLDER", "CUSTOM_AUTH_PLACEHOLDER"
                , viewedUserId).enqueue(new Callback<DealsModel>() {
                    @Override
                    public void onResponse(Call<DealsModel> call, Response<DealsModel> response) {


                        if (response.body() != null) {
                            // A null body leaves data unchanged, but the progress dialog below
                            // still closes.
                            data.addAll(response.body().getReturn());
                            adsAdapter = new AdsAdapter(MyAdsActivity.this, data,adsList, getSupportFragmentManager());
                            // Setting a new adapter makes the RecyclerView rebind every row from
                            // the updated list.
                            rvAds.setAdapter(adsAdapter);
                        }

                        hideProgressDialog();

                    }

                    @Override
                    public void onFailure(Call<DealsModel> call, Throwable t) {

                        // String.valueOf turns a null message into "null", so a throwable without
                        // a message takes the no-connection branch; any exception while switching
                        // panels is swallowed.
                        try {
                            // An empty result surfaces as a parse failure
                            if (String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException")) {
                                hideProgressDialog();
                                rvAds.setVisibility(View.GONE);
                                // An empty result shows the no-results panel in place of the list.
                                rlNo.setVisibility(View.VISIBLE);
                            } else {
                                hideProgressDialog();
                                // Any other failure is treated as a connection problem and shows
                                // the panel whose button calls onAdsLoad again.
                                rlNoConnection.setVisibility(View.VISIBLE);
                                rvAds.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }

                    }
                });
    }
    }
