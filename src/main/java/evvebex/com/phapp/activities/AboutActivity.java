/*
 * Shows about-us pages fetched from the API in a swipeable ViewPager with page indicators.
 * onCreate runs initView before getAboutData because the request and its callbacks use the views
 * and the data list that initView sets up. Each request first shows the content area. It then
 * fills the pager when the response has a body, or swaps to the no-connection panel on failure,
 * whose refresh button repeats the request. Back navigation depends on the login flag cached at
 * startup.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.AboutModel;
import evvebex.com.phapp.Model.AboutReturn;
import evvebex.com.phapp.R;
import evvebex.com.phapp.adapters.MyViewPagerAdapter;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import net.alexandroid.utils.indicators.IndicatorsView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutActivity extends ParentActivity {

    private IndicatorsView mIndicatorsView;
    private ViewPager mViewPager;
    private ImageButton ibBack;
    private MyViewPagerAdapter mSectionsPagerAdapter;
    /**
     * Backing list handed to the pager adapter; each response appends its returned items to it.
     */
    private ArrayList<AboutReturn> data;
    private Boolean isLogin;
    private RelativeLayout rlNoConnection, rlAbout;
    private Button btnRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(R.string.knowUs);
        initView();
        getAboutData();
    }

    private void initView() {
        ibBack = findViewById(R.id.ib_Back);
        mViewPager = findViewById(R.id.container);
        mIndicatorsView = findViewById(R.id.indicatorsView);
        data = new ArrayList<>();
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Read once here and reused by onBackPressed, so a login change while this screen is open
        // is not seen.
        isLogin = Utils.getCachedBoolean(this, "userActive", false);
        rlNoConnection = findViewById(R.id.rl_no_connection);
        rlAbout = findViewById(R.id.relative_layout);
        btnRefresh = findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAboutData();
            }
        });

    }

    /**
     * Resets the screen to its content state before each request, so a retry from the
     * no-connection panel hides that panel at once.
     */
    private void getAboutData(){
        rlNoConnection.setVisibility(View.GONE);
        rlAbout.setVisibility(View.VISIBLE);
        mIndicatorsView.setVisibility(View.VISIBLE);
        phapp.apiService.aboutData("YOUR_API_KEY"
                ,"YOUR_API_SECRET")
                .enqueue(new Callback<AboutModel>() {
                    @Override
                    public void onResponse(Call<AboutModel> call, Response<AboutModel> response) {
                        // Retrofit gives a null body for non-success HTTP codes; that case changes
                        // nothing and leaves the content state shown.
                        if (response.body()!=null){
                            for (int i=0; i< response.body().getReturn().size(); i++){
                                data.add(response.body().getReturn().get(i));
                            }
                            // A new adapter is built on every response, and the indicators are
                            // bound after setAdapter so they reflect the pager's current pages.
                            mSectionsPagerAdapter = new MyViewPagerAdapter(AboutActivity.this, data);
                            mViewPager.setAdapter(mSectionsPagerAdapter);
                            mIndicatorsView.setViewPager(mViewPager);
                            mIndicatorsView.setSmoothTransition(true);
                            mIndicatorsView.setIndicatorsClickChangePage(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<AboutModel> call, Throwable t) {
                        // Retrofit calls this for transport errors, not for HTTP error codes; the
                        // panel's refresh button calls getAboutData again.
                        rlNoConnection.setVisibility(View.VISIBLE);
                        rlAbout.setVisibility(View.GONE);
                        mIndicatorsView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Logged-out users are sent to HomeActivity instead of going back, and this activity
        // finishes, so back from home does not return to it.
        if (isLogin)
            super.onBackPressed();
        else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }
}
