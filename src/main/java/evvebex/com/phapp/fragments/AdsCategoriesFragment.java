/*
 * Lists the ad categories fetched from the backend inside HomeActivity. onViewCreated marks the
 * ads tab, hides the activity's add button, reads six category ids from the arguments and calls
 * onCatLoad. onCatLoad shows the refresh spinner, requests the categories, and builds an
 * AdsCatAdapter over the results, the fragment manager and the id list. A failure or a null body
 * swaps the list for a no-connection panel, and that panel's button clears the data and loads
 * again.
 */
package evvebex.com.phapp.fragments;

import evvebex.com.phapp.Model.DealsCategoriesModel;
import evvebex.com.phapp.Model.DealsCategoriesReturn;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.adapters.AdsCatAdapter;
import evvebex.com.phapp.phapp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.FacebookSdk;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsCategoriesFragment extends Fragment {
    private RecyclerView rvAdsCat;
    private AdsCatAdapter adsCatAdapter;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Collects categories across loads; the retry button clears it before reloading so entries are
     * not added twice.
     */
    private ArrayList<DealsCategoriesReturn> data;
    private DealsCategoriesReturn dealsCategoriesReturn;
    private RelativeLayout rlNoConnection;
    private Button btnRefresh;
    /**
     * Set only when attached to a HomeActivity; otherwise it stays null and the adapter receives
     * null.
     */
    private HomeActivity homeActivity;
    private ArrayList<String> listCatID;

    public AdsCategoriesFragment() {
    }

    public static AdsCategoriesFragment newInstance() {
        AdsCategoriesFragment fragment = new AdsCategoriesFragment();
        // An empty Bundle keeps getArguments() non-null for instances made here; every category id
        // then defaults to "0".
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeActivity) {
            homeActivity = (HomeActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ads_categories, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HomeActivity) getActivity()).selectedTab(R.id.nav_ads);
        ((HomeActivity) getActivity()).ib_add.setVisibility(View.GONE);

        refreshLayout = view.findViewById(R.id.swipe_layout);
        rvAdsCat = view.findViewById(R.id.rv_ads_cat);
        // The layout manager takes the application context from the Facebook SDK instead of the
        // fragment's context.
        rvAdsCat.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));

        data = new ArrayList<>();
        listCatID = new ArrayList<>();
        getActivity().setTitle(R.string.ads);
        rlNoConnection = view.findViewById(R.id.rl_no_connection);
        btnRefresh = view.findViewById(R.id.btn_refresh);

        // Six entries are always added, in order dealCat1 to dealCat6, and a missing key
        // contributes "0".
        listCatID.add(getArguments().getString("dealCat1", "0"));
        listCatID.add(getArguments().getString("dealCat2", "0"));
        listCatID.add(getArguments().getString("dealCat3", "0"));
        listCatID.add(getArguments().getString("dealCat4", "0"));
        listCatID.add(getArguments().getString("dealCat5", "0"));
        listCatID.add(getArguments().getString("dealCat6", "0"));

        onCatLoad();

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.clear();
                onCatLoad();
            }
        });

        // Pulling down only stops the spinner and does not reload; reloading is done through the
        // retry button.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
            }
        });

    }

    private void onCatLoad() {
        // The spinner runs while the request is pending, and the list is made visible again in
        // case an earlier failure hid it.
        refreshLayout.setRefreshing(true);
        refreshLayout.setVisibility(View.VISIBLE);
        rlNoConnection.setVisibility(View.GONE);

        phapp.apiService.DealsCatData("API_KEY_PLACEHOLDER",
                "API_SECRET_PLACEHOLDER")
                .enqueue(new Callback<DealsCategoriesModel>() {
                    @Override
                    public void onResponse(Call<DealsCategoriesModel> call, Response<DealsCategoriesModel> response) {
                        // A null body shows the no-connection panel with its retry, as a failure
                        // does.
                        if (response.body() != null) {
                            // Each returned entry is copied into a new DealsCategoriesReturn,
                            // keeping the server's order.
                            for (int i = 0; i < response.body().getReturn().size(); i++) {
                                String dealsCatId = response.body().getReturn().get(i).getCatId();
                                String dealsCatTitle = response.body().getReturn().get(i).getCatTitle();
                                String dealsCatImage = response.body().getReturn().get(i).getImageUrl();
                                String dealsCatIcon = response.body().getReturn().get(i).getCatIcon();
                                dealsCategoriesReturn = new DealsCategoriesReturn(dealsCatId, dealsCatTitle, dealsCatImage, dealsCatIcon);
                                data.add(dealsCategoriesReturn);
                            }
                            // Each successful load creates a new adapter instead of updating the
                            // existing one.
                            FragmentManager fm = getFragmentManager();
                            adsCatAdapter = new AdsCatAdapter(homeActivity, data, fm, listCatID);
                            rvAdsCat.setAdapter(adsCatAdapter);
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            rlNoConnection.setVisibility(View.VISIBLE);
                        }
                        // The spinner is stopped in both branches.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<DealsCategoriesModel> call, Throwable t) {
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setVisibility(View.GONE);
                        rlNoConnection.setVisibility(View.VISIBLE);
                    }
                });
    }
}
