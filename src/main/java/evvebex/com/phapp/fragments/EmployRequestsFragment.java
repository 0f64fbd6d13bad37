/*
 * Shows a filterable, paged list of employment requests for the job type passed in the fragment
 * arguments, with ad slots mixed in and a bottom-sheet dialog for the filters. onCreateView builds
 * the views, starts the location and ad requests, fills the filter spinners, wires the listeners
 * and fetches page 1. The spinner listeners only store the chosen values in fields. The Search
 * button and bottom-of-list paging read those fields when they call employRequestsData. The data
 * list is shared with JobRequestsAdapter. The swipe layout's refreshing flag marks a request in
 * flight and stops extra page loads.
 */
package evvebex.com.phapp.fragments;

import evvebex.com.phapp.Model.AdsenseModel;
import evvebex.com.phapp.Model.AdsenseReturnModel;
import evvebex.com.phapp.Model.CVModel;
import evvebex.com.phapp.Model.City;
import evvebex.com.phapp.Model.EmployRequestsModel;
import evvebex.com.phapp.Model.Governorate;
import evvebex.com.phapp.Model.LocationDialog;
import evvebex.com.phapp.Model.SpinnerJobsModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.adapters.CustomSpinnerAdapter;
import evvebex.com.phapp.adapters.JobRequestsAdapter;
import evvebex.com.phapp.adapters.JobsSpinnerAdapter;
import evvebex.com.phapp.phapp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each request asks for 8 results per page. Every step that changes the lists is followed by
 * notifyDataSetChanged.
 */
public class EmployRequestsFragment extends Fragment {
    private RecyclerView rvEmploy;
    private JobRequestsAdapter jobRequestsAdapter;
    /**
     * Holds the results in server order; a null entry marks an ad slot placed between results.
     */
    private ArrayList<CVModel> data;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set only in onAttach, and only when the host is a HomeActivity. The spinner-building code
     * reads its string resources through this field.
     */
    private HomeActivity homeActivity;
    /**
     * Created once in initViews. Every filter spinner and the Search button live inside its
     * content view.
     */
    private BottomSheetDialog dialog;
    private Spinner typeSpinner, expSpinner, avaSpinner, supportSpinner;
    private FloatingActionButton fbFilter;
    private Button btnSearch,btnRefresh;
    private RelativeLayout rlNo, rlNoConnection;
    /**
     * Job type read from the arguments under "jobType"; every request sends it unchanged.
     */
    private String jobName;
    private Spinner govSpinner;
    private CustomSpinnerAdapter govAdapter;
    private ArrayList<String> govArr, govIdArr;
    /**
     * Filter ids sent to the server. Both start as a single space. An empty string means the "all"
     * choice.
     */
    private String govSelected ;
    private String citySelected;
    private Spinner citySpinner;
    private CustomSpinnerAdapter cityAdapter;
    private ArrayList<String> cityArr, cityIdArr, cityGovIdArr;
    private ArrayList<String> citySelectedArr, citySelectedIdArr;
    /**
     * Raw filter values taken from the chosen SpinnerJobsModel entries. They stay null until a
     * spinner reports a selection.
     */
    private String availability, support, typeSelected, yearsOfExp;
    /**
     * Scratch reference reused while each option list is built.
     */
    private SpinnerJobsModel spinnerModel;
    private JobsSpinnerAdapter typeAdapter;
    private ArrayList<SpinnerJobsModel> typeArr;
    private ArrayList<SpinnerJobsModel> expArr;
    private JobsSpinnerAdapter expAdapter;
    private ArrayList<SpinnerJobsModel> avaArr;
    private JobsSpinnerAdapter avaAdapter;
    private ArrayList<SpinnerJobsModel> supportArr;
    private JobsSpinnerAdapter supportAdapter;
    /**
     * totalItems counts real results only, never the null ad slots. It drives the every-5 ad
     * spacing across pages.
     */
    private int currentPage, totalPages, totalItems;
    /**
     * True until the first result of the current search is added. It blocks a leading ad slot and
     * tells onFailure whether anything has been shown yet.
     */
    private boolean firstItem = true;
    /**
     * Filled asynchronously by adsense(). While it is empty, no ad slots are inserted.
     */
    private ArrayList<AdsenseReturnModel> adsList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves homeActivity null.
        if (context instanceof HomeActivity) {
            homeActivity = (HomeActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters below. initViews creates every list and view the later steps use.
        // setSpinnertxt adds the placeholders that loadData's response later replaces. The
        // listeners must exist before the first fetch can be paged.
        View view = inflater.inflate(R.layout.fragment_employ_requests, container, false);
        getActivity().setTitle(R.string.employRequest);
        ((HomeActivity) getActivity()).selectedTab(R.id.nav_jobs);
        // The fragment must be created with arguments holding "jobType", since initViews reads
        // them straight away.
        initViews(view);
        loadData();
        setSpinnertxt();
        adsense();
        setupListeners();
        // First fetch of page 1. govSelected and citySelected are still the single-space defaults,
        // and the other filters are whatever the spinners have reported so far.
        employRequestsData(jobName, govSelected,citySelected, availability, yearsOfExp, typeSelected, support, currentPage, 8);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to the activity window, so it is closed here rather than left showing
        // after the fragment's view is gone.
        dialog.dismiss();
    }

    private void initViews(View view) {

        // paging
        currentPage = 1;
        // A value of 0 keeps the scroll listener from requesting page 2 before the first response
        // arrives.
        totalPages = 0;
        totalItems = 0;
        refreshLayout = view.findViewById(R.id.swipe_layout);

        // recyclerView
        Bundle bundle = getArguments();
        // getArguments() is used without a null check, so a fragment without arguments fails here.
        jobName = bundle.getString("jobType");
        rvEmploy = view.findViewById(R.id.rv_employ);
        data = new ArrayList<>();
        adsList = new ArrayList<>();

        // The filter views are looked up from the dialog's content, not from the fragment layout.
        dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(R.layout.dialog_employ_filter);
        govArr = new ArrayList<>();
        govIdArr = new ArrayList<>();
        cityArr = new ArrayList<>();
        cityGovIdArr = new ArrayList<>();

        cityIdArr = new ArrayList<>();
        citySelectedArr = new ArrayList<>();
        citySelectedIdArr = new ArrayList<>();

        govSelected = " ";
        citySelected = " ";

        typeSpinner = dialog.findViewById(R.id.spinner_type);
        expSpinner = dialog.findViewById(R.id.spinner_exp);
        avaSpinner = dialog.findViewById(R.id.spinner_available);
        supportSpinner = dialog.findViewById(R.id.spinner_support);
        govSpinner = dialog.findViewById(R.id.spinner_gov);
        citySpinner = dialog.findViewById(R.id.spinner_city);
        // Both adapters wrap the same list objects that loadData and spinGovCreator later clear
        // and refill, so those edits change what the spinners show.
        govAdapter = new CustomSpinnerAdapter(FacebookSdk.getApplicationContext(), govArr);
        cityAdapter = new CustomSpinnerAdapter(FacebookSdk.getApplicationContext(), citySelectedArr);
        fbFilter = view.findViewById(R.id.fb_filter);
        btnSearch = dialog.findViewById(R.id.btn_dialog_search);

        rvEmploy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same data and adsList instances that the fetch and ad callbacks
        // append to.
        jobRequestsAdapter = new JobRequestsAdapter(getActivity(), data, adsList);
        rvEmploy.setAdapter(jobRequestsAdapter);
        rlNo = view.findViewById(R.id.rl_no);
        rlNoConnection = view.findViewById(R.id.rl_no_connection);
        btnRefresh = view.findViewById(R.id.btn_refresh);

    }

    private void setupListeners() {
        // Opening the dialog keeps earlier spinner choices, because the dialog is built once and
        // reused.
        fbFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new search replaces the list. With firstItem true again, no ad slot precedes
                // the first result, and an empty result shows rlNo; totalItems restarts the ad
                // spacing.
                data.clear();
                firstItem = true;
                currentPage = 1;
                totalItems = 0;
                employRequestsData(jobName, govSelected, citySelected, availability, yearsOfExp, typeSelected, support,currentPage, 8);
                dialog.dismiss();
            }
        });
        // A swipe only stops the indicator; it does not reload anything.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
            }
        });
        // Retry after a connection failure. It redoes the location request and spinner setup and
        // reattaches the listeners. It does not clear data or reload ads.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
                setSpinnertxt();
                setupListeners();
                // Sends empty strings for every filter and keeps the current currentPage. The
                // stored filter fields are left as they were, so a later page load uses them
                // again.
                employRequestsData(jobName, "", "", "", "", "","", currentPage, 8);
            }
        });

        // Clearing first lets btnRefresh call setupListeners again without stacking a second
        // scroll listener.
        rvEmploy.clearOnScrollListeners();
        rvEmploy.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At the bottom, the next page is requested while no load is in flight (the
                // spinner shows until it answers) and up to totalPages, so currentPage rises once
                // per page sent. With totalPages 3 and page 3 shown, a bottom reach sends nothing.
                // totalPages is 0 until the first response, so there is no paging before that.
                if (!recyclerView.canScrollVertically(1) && !refreshLayout.isRefreshing() && currentPage < totalPages) {
                    currentPage++;
                    employRequestsData(jobName, govSelected, citySelected,availability, yearsOfExp, typeSelected, support,currentPage, 8);
                }
            }
        });
    }

    private void setSpinnertxt() {

        // These are placeholder entries while location data loads. The spinner stays disabled
        // until loadData enables it. On a retry the city list starts again.
        govArr.add(" ");
        // govArr is not cleared here, so on a retry these entries are added after the old ones
        // until loadData's response rebuilds the list.
        govArr.add(homeActivity.getString(R.string.governorate));
        govSpinner.setAdapter(govAdapter);
        govSpinner.setSelection(govAdapter.getCount());
        govSpinner.setEnabled(false);

        citySelectedArr.clear();
        citySelectedArr.add(" ");
        citySelectedArr.add(homeActivity.getString(R.string.city));
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setSelection(cityAdapter.getCount());
        citySpinner.setEnabled(false);

        typeArr = new ArrayList<>();
        // Each entry pairs a visible label with the value sent to the server. The last entry of
        // each list is the hint, and the initial selection is taken from the adapter's count.
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.allTime), "all");
        typeArr.add(spinnerModel);
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.fullTime), "full_time");
        typeArr.add(spinnerModel);
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.partTime), "part_time");
        typeArr.add(spinnerModel);
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.emergency), "emergency");
        typeArr.add(spinnerModel);
        // The hint's value is a single space, so leaving the hint selected sends a space as the
        // work type.
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.typeOfWork), " ");
        typeArr.add(spinnerModel);
        typeAdapter = new JobsSpinnerAdapter(this.getContext(), typeArr);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setSelection(typeAdapter.getCount());
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only stores the value. No request is sent until Search or a page load.
                typeSelected = typeArr.get(position).value;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        expArr = new ArrayList<>();
        // In this list the "all" entry and the hint both carry a single space, so the server gets
        // the same value for either one.
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.all), " ");
        expArr.add(spinnerModel);
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.noExp), "no_experience");
        expArr.add(spinnerModel);
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.from1to3), "from_1_to_3");
        expArr.add(spinnerModel);
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.from3to5), "from_3_to_5");
        expArr.add(spinnerModel);
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.from5to7), "from_5_to_7");
        expArr.add(spinnerModel);
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.more7), "more_than_7_years");
        expArr.add(spinnerModel);
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.yearsOfExp), " ");
        expArr.add(spinnerModel);
        expAdapter = new JobsSpinnerAdapter(this.getContext(), expArr);
        expSpinner.setAdapter(expAdapter);
        expSpinner.setSelection(expAdapter.getCount());
        expSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                yearsOfExp = expArr.get(position).value;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        avaArr = new ArrayList<>();
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.all), " ");
        avaArr.add(spinnerModel);
        // Availability values: "2" for available, "1" for not available, and a single space for
        // "all" or the hint.
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.available), "2");
        avaArr.add(spinnerModel);
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.notAvailable), "1");
        avaArr.add(spinnerModel);
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.availability), " ");
        avaArr.add(spinnerModel);
        avaAdapter = new JobsSpinnerAdapter(this.getContext(), avaArr);
        avaSpinner.setAdapter(avaAdapter);
        avaSpinner.setSelection(avaAdapter.getCount());
        avaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                availability = avaArr.get(position).value;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        supportArr = new ArrayList<>();
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.all), " ");
        supportArr.add(spinnerModel);
        // Uses the same "2", "1" and space scheme as availability.
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.support), "2");
        supportArr.add(spinnerModel);
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.notSupported), "1");
        supportArr.add(spinnerModel);
        spinnerModel = new SpinnerJobsModel(homeActivity.getString(R.string.supportVerify), " ");
        supportArr.add(spinnerModel);
        supportAdapter = new JobsSpinnerAdapter(this.getContext(), supportArr);
        supportSpinner.setAdapter(supportAdapter);
        supportSpinner.setSelection(supportAdapter.getCount());
        supportSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                support = supportArr.get(position).value;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Every fetch goes through here, whether from first load, Search, retry or paging. It sets
     * refreshing on, and each branch of both callbacks sets it off again.
     */
    private void employRequestsData(String jobType, String govId,String cityId ,String Available,String yearsOfExp, String typeWork, String support, int page, int perPage) {
        // Resets the panels to the list view before each request, so a retry hides the error
        // panel.
        rlNoConnection.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        rlNo.setVisibility(View.GONE);
        // Turning refreshing on here also works as the in-flight flag the scroll listener checks.
        refreshLayout.setRefreshing(true);
        // After Search has cleared data, this makes the list show empty at once, before the
        // response arrives.
        jobRequestsAdapter.notifyDataSetChanged();
        phapp.apiService.EmployRequests("YOUR_API_KEY", "YOUR_API_SECRET", jobType,govId,cityId, Available, yearsOfExp, typeWork, support, page, perPage
        ).enqueue(new Callback<EmployRequestsModel>() {
            @Override
            public void onResponse(Call<EmployRequestsModel> call, Response<EmployRequestsModel> response) {

                // A null body (for example a non-2xx response) adds nothing and only stops the
                // indicator.
                if (response.body()!= null) {
                    for (int i = 0; i < response.body().getReturn().size(); i++)
                    {
                        // totalPages is updated only when the page holds at least one result.
                        totalPages = response.body().getTotalPages();
                        // an ad slot is placed after every 5 items
                        if(totalItems % 5 == 0 && adsList.size() > 0 && !firstItem)
                        {
                            // Worked example with ads loaded: totalItems goes 0..4 with no slot,
                            // so r1..r5 are added. At r6 totalItems is 5, so a null goes in first.
                            // Page 2 of 8 per page puts the next slot before r11.
                            data.add(null);
                        }
                        firstItem = false;
                        data.add(response.body().getReturn().get(i));
                        totalItems++;
                    }
                    // Ads that arrive after a page is shown add no slots to the results already in
                    // the list.
                    jobRequestsAdapter.notifyDataSetChanged();
                }
                refreshLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<EmployRequestsModel> call, Throwable t) {
                try {

                    // String.valueOf turns a null message into the text "null", so contains() is
                    // never called on null.
                    if(String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException") && firstItem)
                    {
                        rlNo.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    else if(String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException"))
                    {
                        // Results are already shown, so a page that ends this way just stops the
                        // indicator and keeps the list.
                        refreshLayout.setRefreshing(false);
                    }
                    else
                    {
                        // Any other failure is shown as a connection problem, and btnRefresh
                        // offers a retry.
                        rlNoConnection.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }catch (Exception ex){}
            }
        });
    }

    private void adsense() {
        // Cleared before the request, so until the response comes the fetch callbacks see no ads.
        adsList.clear();
        // Nothing is retried on failure, and the result list then gets no ad slots.
        phapp.apiService.getAdsense("YOUR_API_KEY", "YOUR_API_SECRET", 3).enqueue(new Callback<AdsenseModel>() {
            @Override
            public void onResponse(Call<AdsenseModel> call, Response<AdsenseModel> response) {
                if(response.body()!=null)
                    adsList.addAll(response.body().getReturn());
            }
            @Override
            public void onFailure(Call<AdsenseModel> call, Throwable t) {
            }
        });
    }

    private void loadData() {
        phapp.apiService.LocationData("YOUR_API_KEY", "YOUR_API_SECRET").enqueue(new Callback<LocationDialog>() {
            @Override
            public void onResponse(Call<LocationDialog> call, Response<LocationDialog> response) {
                if (response.body() != null) {
                    // All five lists are rebuilt together so that the name and id lists stay
                    // aligned.
                    govArr.clear();
                    govIdArr.clear();
                    cityArr.clear();
                    cityIdArr.clear();
                    cityGovIdArr.clear();
                    // Index 0 is "all" with an empty id, so govIdArr[i] is the id of govArr[i].
                    govArr.add(homeActivity.getString(R.string.all));
                    govIdArr .add("");
                    for (int i = 0; i < response.body().getReturn().getGovernorates().size(); i++) {
                        govArr.add(response.body().getReturn().getGovernorates().get(i).getGovName());
                        govIdArr.add(response.body().getReturn().getGovernorates().get(i).getGovId());
                    }

                    for (int i = 0; i < response.body().getReturn().getCities().size(); i++) {
                        cityArr.add(response.body().getReturn().getCities().get(i).getCityName());
                        cityIdArr.add(response.body().getReturn().getCities().get(i).getCityId());
                        cityGovIdArr.add(response.body().getReturn().getCities().get(i).getCityGovId());
                    }

                    // The hint is appended last with no id. With 2 governorates, govArr is [all,
                    // g1, g2, hint] and govIdArr is ["", id1, id2]. Picking the hint at position 3
                    // throws in the listener, and the exception is swallowed.
                    govArr.add(homeActivity.getString(R.string.governorate));
                    govSpinner.setSelection(govAdapter.getCount());
                    govSpinner.setEnabled(true);
                    // The selection listener is attached only after a successful response. Until
                    // then the spinner stays disabled with its placeholders.
                    spinGovCreator();

                }
            }
            @Override
            public void onFailure(Call<LocationDialog> call, Throwable t) {
            }
        });
    }

    private void spinGovCreator() {
        govSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Choosing "all" sets govSelected to "". The filter below then keeps only
                    // cities whose governorate id is also "".
                    govSelected = govIdArr.get(position);
                    // Resets the city, so a city from a previously chosen governorate is not sent
                    // with the new one.
                    citySelected = "";
                    citySelectedArr.clear();
                    citySelectedIdArr.clear();
                    // citySelectedIdArr is kept parallel to citySelectedArr. Example: with city
                    // governorate ids ["5","7","5"], choosing "5" gives [all, c0, c2] with ids
                    // ["", id0, id2].
                    citySelectedArr.add(homeActivity.getString(R.string.all));
                    citySelectedIdArr.add("");
                    // keep only the cities of the selected governorate
                    for (int i = 0; i < cityGovIdArr.size(); i++) {
                        if (govSelected.equals(cityGovIdArr.get(i))) {
                            citySelectedArr.add(cityArr.get(i));
                            citySelectedIdArr.add(cityIdArr.get(i));
                        }
                    }
                    // Rebuilt on every governorate choice, which also attaches a fresh city
                    // listener.
                    spinCityCreator();
                }catch (Exception e ){}
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    private void spinCityCreator() {
        // The city spinner is first enabled here, after a governorate has been chosen.
        citySpinner.setEnabled(true);
        // The hint is appended after filtering, again without an id, so picking it makes the
        // lookup in the listener below throw and be swallowed.
        citySelectedArr.add(homeActivity.getString(R.string.city));
        // Moves the selection to the hint, taken from the adapter's count, so no city is chosen
        // after a new governorate.
        citySpinner.setSelection(cityAdapter.getCount());
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Position 0 gives "", which means all cities of the chosen governorate.
                    citySelected = citySelectedIdArr.get(position);
                    Log.i("citySelectedID", citySelected);
                }catch (Exception e ){}
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
