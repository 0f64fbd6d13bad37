/*
 * Shows a paged list of deal ads for one category, with a keyword search, a sort menu and a
 * bottom-sheet filter by location, category, price range and deal type. onViewCreated wires the
 * views and starts independent asynchronous requests: ad entries (adsense), the first deals page
 * (onAdsLoad), price bounds (priceRange), and the category and location lists that fill the filter
 * spinners. Browsing appends pages to the shared data list as the list reaches its bottom.
 * searchName and adsFilter instead clear data and fill it with a single result set. The filter
 * button and the dialog's search button get their click listeners only when the deals and price
 * responses arrive, and the spinners are enabled only after their lists load.
 */
package evvebex.com.phapp.fragments;

import evvebex.com.phapp.Model.AdsenseModel;
import evvebex.com.phapp.Model.AdsenseReturnModel;
import evvebex.com.phapp.Model.DealsCategoriesModel;
import evvebex.com.phapp.Model.DealsModel;
import evvebex.com.phapp.Model.DealsReturnModel;
import evvebex.com.phapp.Model.LocationDialog;
import evvebex.com.phapp.Model.PriceModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.AddAdsActivity;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.adapters.AdsAdapter;
import evvebex.com.phapp.adapters.CustomSpinnerAdapter;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsFragment extends Fragment {

    private EditText etSearch;
    private ImageView ivSearch, ivNo, ivFilter;
    private TextView  tvNo, tvResult, tvMax, tvMin;
    private RelativeLayout rlNo, rlTop, rlNoConnection;
    private HomeActivity homeActivity;
    private RecyclerView rvAds;
    private AdsAdapter adsAdapter;
    private RelativeLayout rlAdd;
    private FloatingActionButton fbFilter;
    private BottomSheetDialog dialog;
    private CrystalRangeSeekbar rangeSeekbar;
    /**
     * True until a deal is added after a reset; onAdsLoad uses it to skip an ad slot before the
     * very first item and to tell an empty first page from an empty later one.
     */
    private boolean firstItem;
    /**
     * currentPage is the last browse page requested and totalPages the count the server last
     * reported. totalItems counts browse deals added since the last reset and sets where ad slots
     * fall. min and max hold the range the price seekbar last reported, 0 until it reports.
     */
    private int currentPage, totalPages, totalItems, min, max;
    private Button btnDialogSearch, btnRefresh;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout rlDefault, dealTypeLayout;
    /**
     * Rows shown by adsAdapter: deals with null entries between them. The list is cleared and
     * refilled in place and never reassigned after onViewCreated, so the adapter and every loader
     * work on the same list object.
     */
    private ArrayList<DealsReturnModel> data;
    private ArrayList<AdsenseReturnModel> adsList;
    /**
     * catId is the fragment's own category, used for browsing, keyword search and the add screen.
     * catSelected, govSelected, citySelected and dealTypeSelected hold ids picked in the filter
     * dialog, and only adsFilter sends them.
     */
    private String catId, govSelected, citySelected, keyword, catSelected, activeUserId, dealTypeSelected;
    /**
     * Name lists pair index by index with their id lists (govArr with govIdArr, catArr with
     * catIdArr, dealTypeArr with dealTypeIdArr, citySelectedArr with citySelectedIdArr). cityArr,
     * cityIdArr and cityGovIdArr hold every city with its governorate id, so the city spinner can
     * be filtered.
     */
    private ArrayList<String> govArr, govIdArr, cityArr, cityGovIdArr, cityIdArr, citySelectedArr, citySelectedIdArr, catArr, catIdArr, dealTypeArr, dealTypeIdArr;
    private Spinner govSpinner, citySpinner, catSpinner, dealTypeSpinner;
    private CustomSpinnerAdapter cityAdapter, catAdapter, govAdapter, dealTypeAdapter;
    private DealsReturnModel dealsReturn;
    private FragmentManager fragmentManager;

    /**
     * The empty bundle keeps getArguments() non-null in onViewCreated, where getString is called
     * on it directly.
     */
    public static AdsFragment newInstance() {
        AdsFragment fragment = new AdsFragment();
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
        return inflater.inflate(R.layout.fragment_ads, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        ((HomeActivity) getActivity()).ib_add.setVisibility(View.GONE);
        ((HomeActivity)getActivity()).selectedTab(R.id.nav_ads);

        ivNo = view.findViewById(R.id.iv_no);
        tvNo = view.findViewById(R.id.tv_no);
        rlNo = view.findViewById(R.id.rl_no);
        refreshLayout = view.findViewById(R.id.swipe_layout);
        etSearch  = view.findViewById(R.id.et_search);
        ivSearch = view.findViewById(R.id.iv_search);
        // The cached user id, or an empty string when none is cached, goes with every deals
        // request.
        activeUserId = Utils.getCachedString(FacebookSdk.getApplicationContext(), "userId", "");
        // Arguments must be supplied by the caller; newInstance gives an empty bundle. The default
        // of "1" applies when the key is missing. onCatLoad later parses this value as a spinner
        // position, so it must be a numeric string.
        catId = getArguments().getString("catId", "1");
        rvAds = view.findViewById(R.id.rv_ads);
        rvAds.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));
        data   = new ArrayList<>();
        adsList = new ArrayList<>();
        fbFilter = view.findViewById(R.id.fb_filter);
        etSearch  = view.findViewById(R.id.et_search);
        ivSearch = view.findViewById(R.id.iv_search);
        rlAdd = view.findViewById(R.id.rl_add);
        getActivity().setTitle(R.string.ads);

        // The filter dialog is built once per view. Its spinners, seekbar and search button are
        // looked up inside the dialog, not in the fragment layout.
        dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(R.layout.dialog_ads_filter);
        tvMax = dialog.findViewById(R.id.tv_range_max);
        tvMin = dialog.findViewById(R.id.tv_range_min);
        rangeSeekbar = dialog.findViewById(R.id.seekbar_range);
        btnDialogSearch = dialog.findViewById(R.id.btn_dialog_search);
        govArr = new ArrayList<>();
        govIdArr = new ArrayList<>();
        cityArr = new ArrayList<>();
        cityGovIdArr = new ArrayList<>();
        cityIdArr = new ArrayList<>();
        citySelectedArr = new ArrayList<>();
        citySelectedIdArr = new ArrayList<>();
        catArr = new ArrayList<>();
        catIdArr = new ArrayList<>();
        dealTypeArr = new ArrayList<>();
        dealTypeIdArr = new ArrayList<>();
        // These starting values are what adsFilter sends if the dialog search runs before the user
        // changes the matching spinner.
        govSelected = "0";
        citySelected = "";
        catSelected = "";
        keyword = "";
        govSpinner = dialog.findViewById(R.id.spinner_gov);
        citySpinner = dialog.findViewById(R.id.spinner_city);
        catSpinner = dialog.findViewById(R.id.spinner_cat);
        dealTypeSpinner = dialog.findViewById(R.id.spinner_type);
        dealTypeLayout = dialog.findViewById(R.id.layout_spin_type);
        govAdapter = new CustomSpinnerAdapter(FacebookSdk.getApplicationContext(), govArr);
        // The city spinner shows citySelectedArr, the filtered subset, not cityArr with every
        // city.
        cityAdapter = new CustomSpinnerAdapter(FacebookSdk.getApplicationContext(), citySelectedArr);
        catAdapter = new CustomSpinnerAdapter(FacebookSdk.getApplicationContext(), catArr);
        dealTypeAdapter = new CustomSpinnerAdapter(getContext(), dealTypeArr);
        fragmentManager = getFragmentManager();
        adsAdapter = new AdsAdapter(getActivity(), data, this.adsList,getFragmentManager());
        rvAds.setAdapter(adsAdapter);
        ivFilter = view.findViewById(R.id.iv_filter);
        tvResult = view.findViewById(R.id.tv_filter);
        rlTop = view.findViewById(R.id.rl_top_tab);
        rlNoConnection = view.findViewById(R.id.rl_no_connection);
        rlDefault = view.findViewById(R.id.rl_default);
        btnRefresh = view.findViewById(R.id.btn_refresh);
        // Paging state starts fresh; btnRefresh resets the same four values before it reloads.
        currentPage = 1;
        totalPages = 0;
        totalItems = 0;
        firstItem = true;


        // The six loads have no order between their answers. Ad slots are inserted only if adsense
        // has answered before a deal page is processed. setSpinnertxt runs at once, so its
        // placeholder entries are in the lists before the category and location callbacks run on
        // the main thread.
        adsense();
        onAdsLoad(currentPage);
        priceRange(catId);
        setSpinnertxt();
        onCatLoad();
        locationData();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A non-empty word is kept in keyword, so later sort choices in filterMenu repeat
                // the same name search; an empty box only shows a toast. The keyboard is hidden
                // here but not in the search icon handler.
                if (!etSearch.getText().toString().equals("")) {
                    keyword = etSearch.getText().toString();
                    searchName(keyword," ");
                    InputMethodManager inputMethodManager =  (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }else Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.enterWord), Toast.LENGTH_LONG).show();
                return false;
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!etSearch.getText().toString().equals("")) {
                    keyword = etSearch.getText().toString();
                    searchName(keyword," ");
                }else Toast.makeText(FacebookSdk.getApplicationContext(), getString(R.string.enterWord), Toast.LENGTH_LONG).show();
            }
        });

        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen receives the fragment's own catId, not the dialog's catSelected.
                startActivity(new Intent(FacebookSdk.getApplicationContext(), AddAdsActivity.class).putExtra("catId", catId));
            }
        });


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh only stops the spinner; btnRefresh is the control that
                // reloads.
                refreshLayout.setRefreshing(false);
            }
        });
        filterMenu();

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paging is reset and data cleared before all six sources reload, so the first
                // page and its ad slots are rebuilt from the start. filterMenu builds a new popup
                // attached to ivFilter.
                refreshLayout.setRefreshing(true);
                currentPage = 1;
                totalPages = 0;
                totalItems = 0;
                firstItem = true;
                adsense();
                data.clear();
                onAdsLoad(currentPage);
                priceRange(catId);
                setSpinnertxt();
                onCatLoad();
                locationData();
                filterMenu();
            }
        });

        rvAds.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The next page is requested once the list cannot scroll further down, while no
                // load is in flight (the spinner shows until it answers) and up to totalPages.
                // totalPages stays 0 until the first page answers, so no extra page is requested
                // before then; a keyword or filter search sets it back to 0, so its results are
                // not followed by browse pages.
                if(!recyclerView.canScrollVertically(1) && !refreshLayout.isRefreshing() && currentPage<totalPages){
                    currentPage = currentPage+1;
                    onAdsLoad(currentPage);
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bottom sheet is dismissed when the view goes, so it does not stay on screen after
        // the fragment's view is gone.
        dialog.dismiss();
    }

    /**
     * Each of the four menu items maps to an order string sent to the server. With a keyword in
     * place the name search repeats in that order. Otherwise adsFilter re-runs the dialog filter,
     * which also clears keyword. Any other item returns false.
     */
    private void filterMenu() {
        final PopupMenu popup = new PopupMenu(getActivity(), ivFilter);
        popup.getMenuInflater().inflate(R.menu.filter_menu, popup.getMenu());
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.show();
            }
        });

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.nav_latest:
                        if(!keyword.equals(""))searchName(keyword, "latest");
                        else adsFilter("latest");
                        return true;

                    case R.id.nav_oldest:
                        if(!keyword.equals(""))searchName(keyword,"oldest");
                        else adsFilter("oldest");
                        return true;

                    case R.id.nav_most:
                        if(!keyword.equals(""))searchName(keyword,"mostPrice");
                        else adsFilter("mostPrice");
                        return true;

                    case R.id.nav_less:
                        if(!keyword.equals(""))searchName(keyword, "lessPrice");
                        else adsFilter("lessPrice");
                        return true;


                }
                return false;
            }
        });
    }

    /**
     * Fetches the price bounds for a category id and sets them as both the seekbar limits and its
     * starting thumbs, so the full range is selected after each category change. The range
     * listener and the dialog search button are installed only on a response with a body, so until
     * then the dialog search does nothing.
     */
    private void priceRange(final String id){
        Call<PriceModel> call = phapp.apiService.PriceData("API_KEY_PLACEHOLDER","API_SECRET_PLACEHOLDER", id );
        call.enqueue(new Callback<PriceModel>() {
            @Override
            public void onResponse(Call<PriceModel> call, final Response<PriceModel> response) {
                if (response.body()!=null){
                    rangeSeekbar.setMaxValue(response.body().getReturn().getMax().intValue());
                    rangeSeekbar.setMinValue(response.body().getReturn().getMin().intValue());
                    rangeSeekbar.setMinStartValue(response.body().getReturn().getMin().intValue());
                    rangeSeekbar.setMaxStartValue(response.body().getReturn().getMax().intValue());

                    rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                        @Override
                        public void valueChanged(Number minValue, Number maxValue) {
                            // These fields feed adsFilter's min and max parameters; nothing else
                            // in the fragment writes them.
                            min = minValue.intValue();
                            max = maxValue.intValue();
                            Log.i("min", minValue.toString());
                            Log.i("max", maxValue.toString());
                            tvMax.setText(maxValue.toString());
                            tvMin.setText(minValue.toString());
                        }
                    });

                    btnDialogSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // data is cleared here and again inside adsFilter, so earlier rows are
                            // not mixed with filter results.
                            data.clear();
                            adsFilter("");
                        }
                    });
                }
            }
            @Override
            public void onFailure(Call<PriceModel> call, Throwable t) {

            }
        });
    }

    /**
     * Loads one browse page of 8 deals for catId, appends it to data and switches to the browse
     * layout: add button shown, filter icon and result count hidden. Pages must be requested in
     * order, because ad slot positions come from totalItems, which keeps counting across pages.
     */
    private void onAdsLoad(final int pageNum) {
        rlAdd.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.GONE);
        tvResult.setVisibility(View.GONE);
        rlDefault.setVisibility(View.VISIBLE);
        rlNoConnection.setVisibility(View.GONE);
        rlNo.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(true);
        Call<DealsModel> call = phapp.apiService.DealsData("API_KEY_PLACEHOLDER","API_SECRET_PLACEHOLDER", catId, pageNum, 8 , activeUserId);
        call.enqueue(new Callback<DealsModel>() {
            @Override
            public void onResponse(Call<DealsModel> call, Response<DealsModel> response) {
                if (response.body() != null) {
                    // Each answer's totalPages sets the limit the scroll listener checks before it
                    // requests the next page.
                    totalPages = response.body().getTotalPages();
                    // Slots follow every fifth deal counted across pages. With ads present, page 1
                    // gives 5 deals, a null, then 3 deals (9 rows). Page 2 starts at totalItems 8
                    // and puts a null before its third deal, when totalItems reaches 10.
                    for (int i = 0; i < response.body().getReturn().size(); i++){
                        tvResult.setText(response.body().getTotalItems() +" نتيجة" );
                        // a null entry marks a slot for an ad in the adapter
                        if (totalItems % 5 == 0 && adsList.size() > 0 && !firstItem) data.add(null);
                        firstItem = false;
                        data.add(response.body().getReturn().get(i));
                        totalItems++;
                    }
                    adsAdapter.notifyDataSetChanged();
                    // Any exception from hideProgressDialog is swallowed, such as the one thrown
                    // when getActivity() returns null after the fragment is detached.
                    try {
                        ((HomeActivity)getActivity()).hideProgressDialog();
                    }catch (Exception e){

                    }
                    // fbFilter gets its click listener here, so the dialog opens from it once a
                    // deals page has answered with a body.
                    fbFilter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.show();
                        }
                    });
                    refreshLayout.setRefreshing(false);
                    // firstItem is still true only if no deal has been added since the last reset.
                    // So an empty first page shows the empty view, while an empty later page
                    // leaves the list as it is.
                    if (response.body().getReturn().size() == 0 && firstItem){
                        refreshLayout.setVisibility(View.GONE);
                        rlNo.setVisibility(View.VISIBLE);
                        Log.i(".", "..");
                    }
                }
            }
            @Override
            public void onFailure(Call<DealsModel> call, Throwable t) {
                try {
                    // A failure whose message mentions IllegalStateException is treated as "no
                    // results". On the first page it shows the empty view; on later pages it only
                    // stops the spinner. Any other failure, one without a message too, shows the
                    // no-connection view.
                    if (String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException") && firstItem ) {
                        rlNo.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    else if(String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException") ){
                        refreshLayout.setRefreshing(false);
                    }else {
                        rlNoConnection.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }catch (Exception e){

                }

            }

        });
    }

    /**
     * Puts a blank entry and a label into the governorate, city and category lists, selects the
     * position equal to each adapter's count and disables those spinners; locationData and
     * onCatLoad enable them later.
     */
    private void setSpinnertxt() {
        govArr.add(" ");
        govArr.add(homeActivity.getResources().getString(R.string.governorate));
        govSpinner.setAdapter(govAdapter);
        govSpinner.setSelection(govAdapter.getCount());
        govSpinner.setEnabled(false);
        citySelectedArr.add(" ");
        citySelectedArr.add(homeActivity.getResources().getString(R.string.city));
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setSelection(cityAdapter.getCount());
        citySpinner.setEnabled(false);
        catArr.add(" ");
        catArr.add(homeActivity.getString(R.string.cat));
        catSpinner.setAdapter(catAdapter);
        catSpinner.setSelection(catAdapter.getCount());
        catSpinner.setEnabled(false);
        // The deal type lists are rebuilt from scratch. The two named choices map to ids "sale"
        // and "rent", and both label entries map to " ", so choosing a label sends a blank type,
        // as does leaving the initial " ".
        dealTypeSelected = " ";
        dealTypeArr.clear();
        dealTypeIdArr.clear();
        dealTypeArr.add("بيع");
        dealTypeArr.add("ايجار");
        dealTypeArr.add(homeActivity.getResources().getString(R.string.saleRent));
        dealTypeArr.add(homeActivity.getResources().getString(R.string.saleRent));

        dealTypeIdArr.add("sale");
        dealTypeIdArr.add("rent");
        dealTypeIdArr.add(" ");
        dealTypeIdArr.add(" ");

        dealTypeSpinner.setAdapter(dealTypeAdapter);
        dealTypeSpinner.setSelection(dealTypeAdapter.getCount());
        dealTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes dealTypeIdArr; a position past its end throws inside the
                    // try and keeps the previous value.
                    dealTypeSelected = dealTypeIdArr.get(position);
                    Log.i("dealType", dealTypeSelected);
                }catch (Exception e){

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Each governorate choice rebuilds the city list: an "all" entry with id " ", then the cities
     * whose governorate id equals the chosen one, and spinCityCreator appends the label. For
     * example, choosing id "3" when the cities carry governorate ids "3", "5", "3" gives all,
     * first city, third city, then the label. The previous city choice is reset to empty.
     */
    private void spinGovCreator(){
        govSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    govSelected = govIdArr.get(position);
                    citySelected = "";
                    citySelectedArr.clear();
                    citySelectedIdArr.clear();
                    citySelectedArr.add(homeActivity.getString(R.string.all));
                    citySelectedIdArr.add(" ");
                    for (int i = 0; i< cityGovIdArr.size(); i++){
                        if(govSelected.equals(cityGovIdArr.get(i))){
                            citySelectedArr.add(cityArr.get(i));
                            citySelectedIdArr.add(cityIdArr.get(i));
                        }
                    }
                    spinCityCreator();

                }catch (Exception e){

                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Enables the city spinner, appends the city label after the filtered cities and selects the
     * position equal to the adapter's count. The label has no id in citySelectedIdArr, so choosing
     * it throws inside the try and leaves citySelected as it was, which is empty right after a
     * governorate change.
     */
    private void spinCityCreator(){
        citySpinner.setEnabled(true);
        citySelectedArr.add(homeActivity.getResources().getString(R.string.city));
        citySpinner.setSelection(cityAdapter.getCount());
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    citySelected = citySelectedIdArr.get(position);
                    Log.i("citySelectedID",citySelected );
                }catch (Exception e){

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Loads governorates and cities and fills the dialog lists. govArr gets an "all" entry with id
     * " ", the governorate names and a trailing label. cityArr, cityIdArr and cityGovIdArr keep
     * every city index-aligned for spinGovCreator to filter. The governorate spinner is enabled
     * and given its listener only after a response with a body.
     */
    private void locationData() {
        Call<LocationDialog> call = phapp.apiService.LocationData("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER");
        call.enqueue(new Callback<LocationDialog>() {
            @Override
            public void onResponse(Call<LocationDialog> call, Response<LocationDialog> response) {
                if (response.body() != null) {
                    govArr.clear();
                    cityArr.clear();
                    cityIdArr.clear();
                    cityGovIdArr.clear();
                    govArr.add(homeActivity.getString(R.string.all));
                    govIdArr.add(" ");
                    for (int i = 0; i < response.body().getReturn().getGovernorates().size(); i++) {
                        govArr.add(response.body().getReturn().getGovernorates().get(i).getGovName());
                        govIdArr.add(response.body().getReturn().getGovernorates().get(i).getGovId());
                    }
                    for (int i = 0; i < response.body().getReturn().getCities().size(); i++) {
                        cityArr.add(response.body().getReturn().getCities().get(i).getCityName());
                        cityIdArr.add(response.body().getReturn().getCities().get(i).getCityId());
                        cityGovIdArr.add(response.body().getReturn().getCities().get(i).getCityGovId());
                    }

                    govArr.add(homeActivity.getResources().getString(R.string.governorate));
                    govSpinner.setSelection(govAdapter.getCount());
                    govSpinner.setEnabled(true);
                    spinGovCreator();
                }

            }

            @Override
            public void onFailure(Call<LocationDialog> call, Throwable t) {

            }
        });
    }

    /**
     * Fills the category list with an "all" entry at position 0, the fetched titles and a trailing
     * label, then selects the position given by catId. With the default "1", the first fetched
     * category is preselected. The listener sets catSelected, reloads price bounds for that
     * category and shows the deal type row only for category id "1".
     */
    private void onCatLoad() {
        Call<DealsCategoriesModel> call = phapp.apiService.DealsCatData("API_KEY_PLACEHOLDER","API_SECRET_PLACEHOLDER");
        call.enqueue(new Callback<DealsCategoriesModel>() {
            @Override
            public void onResponse(Call<DealsCategoriesModel> call, Response<DealsCategoriesModel> response) {
                if (response.body() != null) {
                    catArr.clear();
                    catArr.add(homeActivity.getString(R.string.all));
                    catIdArr.add(" ");
                    for (int i =0 ; i<response.body().getReturn().size(); i++){
                        catArr.add(response.body().getReturn().get(i).getCatTitle());
                        catIdArr.add(response.body().getReturn().get(i).getCatId());
                    }
                    catArr.add(homeActivity.getString(R.string.cat));
                    catSpinner.setSelection(Integer.parseInt(catId));
                    catSpinner.setEnabled(true);



                    catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                catSelected = catIdArr.get(position);
                                priceRange(catSelected);

                                if(catSelected.equals("1"))dealTypeLayout.setVisibility(View.VISIBLE);
                                else  dealTypeLayout.setVisibility(View.GONE);
                            }catch (Exception e){

                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                }
            }

            @Override
            public void onFailure(Call<DealsCategoriesModel> call, Throwable t) {

            }
        });

    }

    /**
     * Runs an unpaged name search within catId, not the dialog's catSelected, with blank location,
     * price and type filters and the given order. The screen switches to the result layout: add
     * button hidden, filter icon and result count shown.
     */
    private void searchName(String name, String order){

        rlAdd.setVisibility(View.GONE);
        ivFilter.setVisibility(View.VISIBLE);
        tvResult.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        rlNo.setVisibility(View.GONE);
        rlDefault.setVisibility(View.VISIBLE);
        rlNoConnection.setVisibility(View.GONE);
        refreshLayout.setRefreshing(true);
        data.clear();
        totalPages = 0;
        Call<DealsModel> call = phapp.apiService.SearchAdsModel("API_KEY_PLACEHOLDER","API_SECRET_PLACEHOLDER", catId , "", "", "","" , name, order, "", activeUserId );
        call.enqueue(new Callback<DealsModel>() {
            @Override
            public void onResponse(Call<DealsModel> call, Response<DealsModel> response) {
                if (response.body() != null){
                    // data is cleared again when the answer arrives, so rows from any other answer
                    // that landed after the request was sent are dropped.
                    data.clear();
                    for (int i=0; i < response.body().getReturn().size(); i++) {
                        // A slot goes before every fifth result when ads are loaded: 12 results
                        // give 5, null, 5, null, 2, which is 14 rows.
                        if (i % 5 == 0 && adsList.size() > 0 && i != 0) data.add(null);
                        data.add(response.body().getReturn().get(i));
                    }
                    adsAdapter.notifyDataSetChanged();
                    tvResult.setText(response.body().getTotalItems()+" نتيجة");
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<DealsModel> call, Throwable t) {
                // On failure the list is emptied. A message mentioning IllegalStateException
                // counts as no matches and shows the empty view with a zero count; any other
                // failure shows the no-connection view.
                refreshLayout.setRefreshing(false);
                try {
                    adsAdapter.notifyDataSetChanged();
                    data.clear();
                    if(String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException")){
                        refreshLayout.setVisibility(View.GONE);
                        rlNo.setVisibility(View.VISIBLE);
                        tvResult.setText("0 نتيجة ");
                    }else {
                        refreshLayout.setVisibility(View.GONE);
                        rlNoConnection.setVisibility(View.VISIBLE);
                        rlDefault.setVisibility(View.GONE);
                    }
                }catch (Exception e){

                }

            }
        });
    }

    /**
     * Runs the dialog's filter in the chosen order, sending category, governorate, city, price
     * range and deal type, with a single space as the name. The deal type is kept only for
     * category id "1" and blanked otherwise. keyword is cleared, so later sort choices come back
     * here and not to searchName.
     */
    private void adsFilter(String order) {
        if(!catSelected.equals("1"))dealTypeSelected = "";
        keyword = "";
        dialog.cancel();
        refreshLayout.setVisibility(View.VISIBLE);
        rlNo.setVisibility(View.GONE);
        refreshLayout.setRefreshing(true);
        rlAdd.setVisibility(View.GONE);
        ivFilter.setVisibility(View.VISIBLE);
        tvResult.setVisibility(View.VISIBLE);
        data.clear();
        totalPages = 0;
        // min and max are sent as decimal strings, "0" for both if the seekbar has not reported.
        Call<DealsModel> call = phapp.apiService.SearchAdsModel("API_KEY_PLACEHOLDER","API_SECRET_PLACEHOLDER", catSelected , govSelected, citySelected,Integer.toString(min),Integer.toString(max), " ", order,dealTypeSelected, activeUserId );
        call.enqueue(new Callback<DealsModel>() {
            @Override
            public void onResponse(Call<DealsModel> call, Response<DealsModel> response) {
                if (response.body() != null) {
                    rlDefault.setVisibility(View.VISIBLE);
                    rlNoConnection.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    rlNo.setVisibility(View.GONE);
                    tvResult.setText(response.body().getTotalItems()+" نتيجة");
                    for (int i = 0; i < response.body().getReturn().size(); i++) {
                        if (i % 5 == 0 && adsList.size() > 0 && i != 0) data.add(null);
                        data.add(response.body().getReturn().get(i));
                    }
                    adsAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    // An answer that leaves data empty shows the empty view and a zero count
                    // instead of a blank list.
                    if(data.size()==0){
                        refreshLayout.setVisibility(View.GONE);
                        rlNo.setVisibility(View.VISIBLE);
                        tvResult.setText("0 نتيجة");
                    }
                }
            }

            @Override
            public void onFailure(Call<DealsModel> call, Throwable t) {
                // Failure handling matches searchName's: an IllegalStateException message means no
                // results, and any other failure shows the no-connection view.
                keyword = "";
                refreshLayout.setVisibility(View.GONE);
                data.clear();
                adsAdapter.notifyDataSetChanged();
                if(String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException")){
                    refreshLayout.setVisibility(View.GONE);
                    rlNo.setVisibility(View.VISIBLE);
                    tvResult.setText("0 نتيجة ");
                }else {
                    refreshLayout.setVisibility(View.GONE);
                    rlNoConnection.setVisibility(View.VISIBLE);
                    rlDefault.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * Loads the ad entries that fill the adapter's null slots; adsList is cleared and refilled in
     * place. The deal loaders insert slots only if the list is non-empty when a deal answer is
     * processed. A failed request leaves it empty, so no slots are added.
     */
    private void adsense(){
        adsList.clear();
        Call<AdsenseModel> call = phapp.apiService.getAdsense("API_KEY_PLACEHOLDER","API_SECRET_PLACEHOLDER", 2);
        call.enqueue(new Callback<AdsenseModel>() {
            @Override
            public void onResponse(Call<AdsenseModel> call, Response<AdsenseModel> response) {
                if (response.body()!= null) adsList.addAll(response.body().getReturn());
            }

            @Override
            public void onFailure(Call<AdsenseModel> call, Throwable t) {

            }
        });
    }
}
