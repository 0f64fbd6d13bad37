/*
 * Shows a paged feed of posts from phapp.apiService, with keyword search, latest/oldest sorting,
 * pull-to-refresh and loading of further pages when the list is scrolled to its end. Each reload
 * after the first resets currentPage, totalPages and firstItem and clears postModels, then
 * rebuilds the adapter through attachPosts and calls getPosts. The getPosts callback appends posts
 * and, once ads are in adsList, inserts null placeholders among them. A bottom-sheet filter dialog
 * collects a keyword and a governorate and opens SearchResultActivity with them instead of
 * filtering here. Callbacks from the adapter and the options sheet lead to like, unlike, edit,
 * delete and report actions, and edit and delete are allowed only for the cached user's own posts.
 */
package evvebex.com.phapp.fragments;

import evvebex.com.phapp.Model.AdsenseModel;
import evvebex.com.phapp.Model.AdsenseReturnModel;
import evvebex.com.phapp.Model.DeletePost;
import evvebex.com.phapp.Model.LikePost;
import evvebex.com.phapp.Model.LocationDialog;
import evvebex.com.phapp.Model.PostModel;
import evvebex.com.phapp.Model.PostsModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.EditPostActivity;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.activities.SearchResultActivity;
import evvebex.com.phapp.adapters.CustomSpinnerAdapter;
import evvebex.com.phapp.adapters.HomePostsAdapter;
import evvebex.com.phapp.dialogs.HomePostBottomSheet;
import evvebex.com.phapp.dialogs.HomePostReportBottomSheet;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.DialogUtils;
import evvebex.com.phapp.utils.Utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's post callback and the options sheet callback, so both report user
 * actions back to this fragment.
 */
public class HomeFragment extends Fragment implements HomePostsAdapter.PostCallback, HomePostBottomSheet.PostOptionsCallback {

    private SwipeRefreshLayout mHomePostsRefresh;
    private RecyclerView mHomeRecyclerView;
    private HomePostsAdapter mHomePostsAdapter;
    private SearchView mHomeSearchView;
    private ImageView searchViewBtn;
    private FloatingActionButton mFilterBtn;
    /**
     * True from each reset until the first post of that load is appended; it suppresses a
     * placeholder before the first post and decides whether failures replace the list with an
     * empty or no-connection view.
     */
    boolean firstItem;
    /**
     * 1-based page to request; the scroll listener increments it before checking it against
     * totalPages.
     */
    private int currentPage;
    /**
     * Taken from the last successful response; 0 after a reset, so no further page loads until the
     * first page returns.
     */
    private int totalPages;
    /**
     * Running count of appended posts, used to space placeholders every five posts; it is set to 0
     * only in initViews, so it keeps counting across refreshes and new searches.
     */
    private int totalItems;
    /**
     * keyword and sortBy are sent with every page request; USER_ID is read from the cache and is
     * null when nothing is cached.
     */
    private String keyword, USER_ID, sortBy;
    private RelativeLayout rlNo, rlResult, rlDefault, rlNoConnection;
    /**
     * Shared with the adapter; null entries mark the placeholder positions added in getPosts.
     */
    private List<PostModel> postModels;
    /**
     * Filled asynchronously by adsense; placeholders are only inserted while it is non-empty.
     */
    private ArrayList<AdsenseReturnModel> adsList;
    private Button btnSearch, btnRefresh;
    private EditText etKeyword;
    private TextView tvResult;
    private BottomSheetDialog dialogFilter;
    private Spinner govSpinner;
    private CustomSpinnerAdapter govAdapter;
    /**
     * govArr holds the spinner labels and govIdArr the ids in the same order, with one extra
     * trailing label in govArr that has no id.
     */
    private ArrayList<String> govArr;
    private ArrayList<String> govIdArr;
    /**
     * Id of the chosen governorate, or an empty string when none is picked; checked by the filter
     * dialog's search button.
     */
    private String govSelected;
    private HomeActivity homeActivity;
    private FragmentManager fragmentManager;
    private ImageView ivFilter;

    private SearchRecentSuggestions suggestions;

    /**
     * Keeps the activity reference only when the host is a HomeActivity; any other host leaves
     * homeActivity null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeActivity) {
            homeActivity = ((HomeActivity) context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the title, shows the activity's add button and marks the home tab; these cast the
        // host to HomeActivity and use the homeActivity set in onAttach.
        getActivity().setTitle("الرئيسية");
        ((HomeActivity) getActivity()).ib_add.setVisibility(View.VISIBLE);
        homeActivity.selectedTab(R.id.nav_home);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // homeActivity is reassigned from getActivity; the string lookups in the callbacks read
        // it.
        homeActivity = ((HomeActivity) getActivity());
        USER_ID = Utils.getCachedString(getContext(), "userId", null);
        // initViews must run first because the listeners, spinner and popup menu below use the
        // views and lists it creates. adsense and getPosts both run asynchronously, so whether the
        // first page gets placeholders depends on which response arrives first.
        initViews(view);
        setupListeners();
        adsense();
        getPosts("", "");
        setSpinnertxt();
        filterMenu();


        return view;
    }

    /**
     * Resets paging state, looks up views in the fragment layout and in the filter dialog's
     * layout, and builds the first adapter around empty post and ad lists.
     */
    private void initViews(View view) {
        currentPage = 1;
        totalPages = 0;
        totalItems = 0;
        firstItem = true;
        rlNo = view.findViewById(R.id.rl_no);
        mHomeSearchView = view.findViewById(R.id.home_posts_search);
        searchViewBtn = view.findViewById(R.id.home_posts_search_btn);
        mHomePostsRefresh = view.findViewById(R.id.home_posts_refresh);
        mHomeRecyclerView = view.findViewById(R.id.home_posts_recycler);
        mHomeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mFilterBtn = view.findViewById(R.id.home_posts_filter_btn);

        // The SearchView gets its searchable configuration from the system search service for the
        // host activity. Recent queries go to a suggestions store under the app's authority in
        // query mode.
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        suggestions = new SearchRecentSuggestions(getContext(),
                "evvebex.com.phapp", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);

        if (searchManager != null) {
            mHomeSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        }

        TextView searchText = mHomeSearchView.findViewById(R.id.search_src_text);
        searchText.setTypeface(null);
        // The filter dialog is created once and reused; its spinner, keyword field and search
        // button are looked up in the dialog's own layout, not in view.
        dialogFilter = new BottomSheetDialog(getActivity());
        dialogFilter.setContentView(R.layout.dialog_home_filter);
        govSpinner = dialogFilter.findViewById(R.id.spinner_gov);
        govArr = new ArrayList<>();
        // The spinner adapter is built over govArr, which setSpinnertxt and spinGovCreator fill
        // later.
        govAdapter = new CustomSpinnerAdapter(getContext(), govArr);
        govIdArr = new ArrayList<>();
        govSelected = "";
        btnSearch = dialogFilter.findViewById(R.id.btn_dialog_search);
        etKeyword = dialogFilter.findViewById(R.id.et_email);
        tvResult = view.findViewById(R.id.tv_filter);
        rlResult = view.findViewById(R.id.rl_result);
        ivFilter = view.findViewById(R.id.iv_filter);
        fragmentManager = getFragmentManager();
        rlNoConnection = view.findViewById(R.id.rl_no_connection);
        rlDefault = view.findViewById(R.id.rl_default);
        btnRefresh = view.findViewById(R.id.btn_refresh);

        keyword = "";
        sortBy = "";

        postModels = new ArrayList<>();
        adsList = new ArrayList<>();
        mHomePostsAdapter = new HomePostsAdapter(getContext(), this, postModels, adsList);
        mHomeRecyclerView.setAdapter(mHomePostsAdapter);

    }

    /**
     * Wires the refresh, search, suggestion, filter, retry and scroll listeners; each reload path
     * resets paging before it calls getPosts.
     */
    private void setupListeners() {
        mHomePostsRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and keeps the current keyword and sort.
                postModels.clear();
                currentPage = 1;
                totalPages = 0;
                firstItem = true;
                attachPosts(postModels);
                getPosts(keyword, sortBy);
            }
        });

        mHomeSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submitted query is saved as a recent suggestion, then the feed restarts at
                // page 1 for that keyword with the default sort.
                new SearchRecentSuggestions(getContext(),
                        "evvebex.com.phapp", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES).saveRecentQuery(query, null);
                currentPage = 1;
                totalPages = 0;
                firstItem = true;
                keyword = query;
                sortBy="";
                postModels.clear();
                Log.i("keyword", query);
                currentPage = 1;
                totalPages = 0;
                firstItem = true;
                attachPosts(postModels);
                getPosts(keyword, sortBy);

                mHomeSearchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The separate submit button is visible only while there is text; returning true
                // for non-empty text marks the change as handled.
                if (newText.length() > 0) {
                    searchViewBtn.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    searchViewBtn.setVisibility(View.INVISIBLE);
                    return false;
                }
            }
        });
        // This piece of code is to handle search suggestions
        mHomeSearchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return true;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The suggestion's cursor row supplies the text in SUGGEST_COLUMN_TEXT_1. setQuery
                // with submit true sends it through onQueryTextSubmit, so a picked suggestion
                // reloads the feed like a typed query.
                Cursor cursor = (Cursor) mHomeSearchView.getSuggestionsAdapter().getItem(position);
                int indexColumnSuggestion = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1);
                mHomeSearchView.setQuery(cursor.getString(indexColumnSuggestion), true);
                return true;
            }
        });

        mHomeSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHomeSearchView.setIconified(false);
            }
        });

        mHomeSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search view calls the adapter's filterList with an empty string; it
                // does not reset keyword or reload posts.
                mHomePostsAdapter.filterList("");
                return true;
            }
        });

        searchViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resubmits the current query text, which then runs through onQueryTextSubmit.
                mHomeSearchView.setQuery(mHomeSearchView.getQuery(),
                        true); //submit query now
            }
        });


        mFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFilter.show();
            }
        });

        // The SearchView's close button gets its own listener. It asks for confirmation and, on
        // yes, clears every saved recent query; the no button only cancels the dialog.
        mHomeSearchView.findViewById(R.id.search_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(homeActivity.getString(R.string.clearHistory));
                builder.setPositiveButton(homeActivity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        suggestions = new SearchRecentSuggestions(getContext(),
                                "evvebex.com.phapp", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
                        suggestions.clearHistory();
                    }
                });
                builder.setNegativeButton(homeActivity.getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });


        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs a keyword or a governorate, and shows a toast when both are empty.
                // Otherwise the typed keyword and governorate id go to SearchResultActivity as the
                // extras "keyword" and "govId". The dialog closes either way.
                if (etKeyword.getText().toString().equals("") && govSelected.equals("")) {
                    Toast.makeText(getContext(), homeActivity.getString(R.string.please_enter_valid_data), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getContext(), SearchResultActivity.class);
                    intent.putExtra("keyword", etKeyword.getText().toString());
                    intent.putExtra("govId", govSelected);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                dialogFilter.cancel();
            }
        });

        // Retry button of the no-connection view: reloads the governorate list and page 1 with the
        // current keyword and an empty sort argument. The sortBy field keeps its value, and later
        // pages use it.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSpinnertxt();
                postModels.clear();
                currentPage = 1;
                totalPages = 0;
                firstItem = true;
                attachPosts(postModels);
                getPosts(keyword, "");
            }
        });

        // scroll to bottom to load more
        mHomeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false once the list cannot scroll further down.
                // currentPage advances on each such scroll-state change, and a request is made
                // only while it stays within totalPages; for example, with totalPages 3 after page
                // 1, the next stop at the end requests page 2.
                if (!recyclerView.canScrollVertically(1)) {
                    currentPage++;
                    if (currentPage <= totalPages) {
                        getPosts(keyword, sortBy);
                    }
                }
            }
        });
    }

    /**
     * Installs a new adapter over the given list and adsList, and returns early when the fragment
     * has no context, leaving the current adapter in place. getPosts notifies whichever adapter
     * was attached last.
     */
    private void attachPosts(List<PostModel> postModels) {
        if (getContext() == null) {
            return;
        }
        mHomePostsAdapter = new HomePostsAdapter(getContext(), this, postModels, adsList);
        mHomeRecyclerView.setAdapter(mHomePostsAdapter);
    }

    private void getPosts(String keyword, String sortBy) {
        // Shows the spinner and the default list layout, hides the empty and no-connection views,
        // and shows the result bar only for a non-empty keyword.
        mHomePostsRefresh.setRefreshing(true);
        mHomePostsRefresh.setVisibility(View.VISIBLE);
        rlNo.setVisibility(View.GONE);
        rlDefault.setVisibility(View.VISIBLE);
        rlNoConnection.setVisibility(View.GONE);
        if (keyword.equals("")) {
            rlResult.setVisibility(View.GONE);
        } else {
            rlResult.setVisibility(View.VISIBLE);
        }
        // The request carries USER_ID, keyword, sortBy and currentPage; the callback handles the
        // result asynchronously.
        phapp.apiService.getPosts(
                "YOUR_MAIN_KEY",
                "YOUR_APP_KEY",
                USER_ID,
                1,
                "",
                keyword,
                sortBy,
                currentPage,
                8,
                USER_ID
        ).enqueue(new Callback<PostsModel>() {
            @Override
            public void onResponse(@NonNull Call<PostsModel> call, @NonNull Response<PostsModel> response) {
                // Only a body with status 200 changes the list; any other response just stops the
                // spinner.
                if (mHomePostsRefresh != null) {
                    mHomePostsRefresh.setRefreshing(false);
                    if (response.body() != null) {
                        if (response.body().getStatus() == 200) {
                            // totalPages is refreshed from each page, and tvResult shows the
                            // response's total item count followed by a label.
                            totalPages = response.body().getTotalPages();


                            tvResult.setText(response.body().getTotalItems().toString() + "نتيجة");
                            for (int i = 0; i < response.body().getPosts().size(); i++) {
                                // While ads are loaded, a null is added before a post whenever
                                // totalItems is a multiple of five, except before the first post
                                // of a load. Starting from totalItems 0 with 7 posts, the list
                                // becomes five posts, a null and two posts, and totalItems ends at
                                // 7.
                                if (totalItems % 5 == 0 && adsList.size() > 0) {
                                    if (firstItem) {

                                    } else {
                                        postModels.add(null);
                                    }
                                }

                                // Clearing firstItem after the first append means only the first
                                // post of a load skips its placeholder.
                                firstItem = false;
                                postModels.add(response.body().getPosts().get(i));
                                totalItems++;
                            }
                            // A single notify after the loop redraws the list with all appended
                            // posts and placeholders.
                            mHomePostsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PostsModel> call, @NonNull Throwable t) {
                // Same null guard as in onResponse: the spinner is stopped and the message logged
                // before the view to show is chosen.
                if (mHomePostsRefresh != null) {
                    mHomePostsRefresh.setRefreshing(false);
                    Log.i("message", String.valueOf(t.getLocalizedMessage()));

                    try {
                        // A failure whose message contains "IllegalStateException" is shown as an
                        // empty result when nothing has loaded yet. On later pages it only stops
                        // the spinner. Any other failure shows the no-connection view only on the
                        // first load and keeps already loaded posts visible; a null message counts
                        // as such a failure.
                        if (String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException") && firstItem) {

                            mHomePostsRefresh.setVisibility(View.GONE);
                            rlNo.setVisibility(View.VISIBLE);
                            tvResult.setText("0 نتيجة");


                        } else if (String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException")) {
                            mHomePostsRefresh.setRefreshing(false);
                        } else {
                            if (firstItem) {
                                rlDefault.setVisibility(View.GONE);
                                rlNoConnection.setVisibility(View.VISIBLE);

                            }


                        }
                    } catch (Exception e) {

                    }

                }
            }
        });
    }


    /**
     * Seeds the spinner with a blank entry and the governorate label, selects position getCount
     * and disables the spinner, then requests the real list. govArr is appended to here, not
     * cleared, before spinGovCreator replaces its contents.
     */
    private void setSpinnertxt() {
        govArr.add(" ");
        govArr.add(homeActivity.getString(R.string.governorate));
        govSpinner.setAdapter(govAdapter);
        govSpinner.setSelection(govAdapter.getCount());
        govSpinner.setEnabled(false);
        spinGovCreator();
    }

    private void spinGovCreator() {
        // Both lists are cleared as soon as a response arrives. With a non-null body they are
        // refilled in parallel from the governorates, the label is appended to govArr only, and
        // the spinner is reselected and enabled. A null body or a failure leaves the spinner
        // disabled.
        phapp.apiService.LocationData("YOUR_MAIN_KEY", "YOUR_APP_KEY").enqueue(new Callback<LocationDialog>() {
            @Override
            public void onResponse(Call<LocationDialog> call, Response<LocationDialog> response) {
                govArr.clear();
                govIdArr.clear();
                if (response.body() != null) {
                    for (int i = 0; i < response.body().getReturn().getGovernorates().size(); i++) {
                        String name = response.body().getReturn().getGovernorates().get(i).getGovName();
                        String id = response.body().getReturn().getGovernorates().get(i).getGovId();
                        govArr.add(name);
                        govIdArr.add(id);
                    }
                    govArr.add(homeActivity.getString(R.string.governorate));
                    govSpinner.setSelection(govAdapter.getCount());
                    govSpinner.setEnabled(true);
                    // Maps the selected position to an id through govIdArr. The trailing label has
                    // no id, so its position is out of range; the exception is caught and
                    // govSelected keeps its previous value.
                    govSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                            try {
                                govSelected = govIdArr.get(pos);
                                for (int i = 0; i < govIdArr.size(); i++) {
                                    if (govSelected.equals(govIdArr.get(i))) {
                                    }
                                }

                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<LocationDialog> call, Throwable t) {

            }
        });


    }

    /**
     * Sends a like for the cached user. Success is silent, and a null body, a status other than
     * 200 or a network failure shows an error toast.
     */
    private void likePost(String postId) {
        phapp.apiService.likePost("YOUR_MAIN_KEY", "YOUR_APP_KEY", USER_ID, postId)
                .enqueue(new Callback<LikePost>() {
                    @Override
                    public void onResponse(@NonNull Call<LikePost> call, @NonNull Response<LikePost> response) {
                        if (response.body() != null) {
                            if (response.body().getStatus() != 200) {
                                Toast.makeText(getContext(), homeActivity.getString(R.string.error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), homeActivity.getString(R.string.error), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<LikePost> call, @NonNull Throwable t) {
                        Toast.makeText(getContext(), homeActivity.getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Mirrors likePost for removing a like, and also logs the failure message.
     */
    private void unLikePost(String postId) {
        phapp.apiService.unLikePost("YOUR_MAIN_KEY", "YOUR_APP_KEY", USER_ID, postId)
                .enqueue(new Callback<LikePost>() {
                    @Override
                    public void onResponse(@NonNull Call<LikePost> call, @NonNull Response<LikePost> response) {
                        if (response.body() != null) {
                            if (response.body().getStatus() != 200) {
                                Toast.makeText(getContext(), homeActivity.getString(R.string.error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), homeActivity.getString(R.string.error), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<LikePost> call, @NonNull Throwable t) {
                        Log.e("PostUnLikeError", String.valueOf(t.getMessage()));
                        Toast.makeText(getContext(), homeActivity.getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows a progress dialog while the delete request runs and dismisses it on every response and
     * failure path. A 200 status shows a confirmation and reloads page 1; any other status shows
     * an error toast; a null body only dismisses the dialog.
     */
    private void deletePost(String postId) {
        ProgressDialog progressDialog = DialogUtils.showProgressDialog(getContext(), R.string.delete_in_progress, false);
        phapp.apiService.deletePost("YOUR_MAIN_KEY", "YOUR_APP_KEY", postId).enqueue(new Callback<DeletePost>() {
            @Override
            public void onResponse(@NonNull Call<DeletePost> call, @NonNull Response<DeletePost> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        Toast.makeText(getContext(), homeActivity.getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                        // After a delete, the list restarts at page 1 with the current keyword and sort.
                        currentPage = 1;
                        totalPages = 0;
                        firstItem = true;
                        postModels.clear();
                        attachPosts(postModels);
                        getPosts(keyword, sortBy);
                    } else {
                        Toast.makeText(getContext(), homeActivity.getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<DeletePost> call, @NonNull Throwable t) {
                // The toast sits inside a try, so an exception while showing it still lets the
                // dialog below be dismissed.
                try {
                    Toast.makeText(getContext(), homeActivity.getString(R.string.error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Method 0 removes the like and 1 adds it; any other value does nothing.
     */
    @Override
    public void onPostLikeClick(String postId, int method) {
        switch (method) {
            case 0:
                unLikePost(postId);
                break;
            case 1:
                likePost(postId);
                break;
        }
    }

    /**
     * Builds a fresh options sheet for the post, registers this fragment as its callback and
     * passes the post with its like count.
     */
    @Override
    public void onOptionsClicked(PostModel post, String likeNum) {
        View mPostOptionsSheet = getLayoutInflater().inflate(R.layout.bottom_sheet_home_post, null);
        HomePostBottomSheet mHomePostBottomSheet = new HomePostBottomSheet(getContext());
        mHomePostBottomSheet.SetOptionsCallback(this);
        mHomePostBottomSheet.setContentView(mPostOptionsSheet);
        mHomePostBottomSheet.setPost(post, likeNum);
        mHomePostBottomSheet.show();
    }

    /**
     * Opens a report sheet for the post and hands it the fragment manager.
     */
    @Override
    public void onOptionsReportClicked(PostModel post) {
        View mPostOptionsSheet = getLayoutInflater().inflate(R.layout.bottom_sheet_home_post_report, null);
        HomePostReportBottomSheet mHomePostReportBottomSheet = new HomePostReportBottomSheet(getContext());
        mHomePostReportBottomSheet.setContentView(mPostOptionsSheet);
        mHomePostReportBottomSheet.setPostModel(post, getFragmentManager());
        mHomePostReportBottomSheet.show();
    }

    /**
     * Editing is allowed only when the post's owner id equals USER_ID; with no cached USER_ID the
     * comparison is false and the toast appears. The owner gets EditPostActivity with the post id,
     * content, thumbnail and video ids and URLs.
     */
    @Override
    public void onPostEdit(PostModel postModel) {
        if (postModel.getPostUserId().equals(USER_ID)) {
            Intent intent = new Intent(getActivity(), EditPostActivity.class);
            intent.putExtra("postId", postModel.getPostId());
            intent.putExtra("content", postModel.getPostContent());
            intent.putExtra("imageId", postModel.getPostThumbId());
            intent.putExtra("ImageURL", postModel.getImageUrl());
            intent.putExtra("videoId", postModel.getPostVideoId());
            intent.putExtra("VideoURL", postModel.getVideoUrl());
            getActivity().startActivity(intent);

        } else {
            Toast.makeText(getContext(), homeActivity.getString(R.string.cannot_edit_this_post), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same owner check as onPostEdit. The owner confirms in a dialog before deletePost runs, and
     * the negative button does nothing; non-owners see the same cannot-edit message.
     */
    @Override
    public void onPostDelete(PostModel postModel) {
        if (postModel.getPostUserId().equals(USER_ID)) {
            DialogUtils.showConfirmDialog(getContext(), homeActivity.getString(R.string.alert_delete),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deletePost(postModel.getPostId());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        } else {
            Toast.makeText(getContext(), homeActivity.getString(R.string.cannot_edit_this_post), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Attaches a sort popup to ivFilter. Latest sets sortBy to empty and oldest sets it to
     * "oldest"; both reset paging, clear the list and reload page 1 with the current keyword. Any
     * other item returns false, so the menu treats it as unhandled.
     */
    private void filterMenu() {
        PopupMenu popup = new PopupMenu(getActivity(), ivFilter);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.filter_home_menu, popup.getMenu());

        ivFilter.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                popup.show();//showing popup menu
            }
        });//closing the setOnClickListener method

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_latest:
                        currentPage = 1;
                        totalPages = 0;
                        sortBy = "";
                        postModels.clear();
                        firstItem = true;
                        attachPosts(postModels);
                        getPosts(keyword, "");

                        return true;

                    case R.id.nav_oldest:
                        currentPage = 1;
                        totalPages = 0;
                        sortBy = "oldest";
                        postModels.clear();
                        firstItem = true;
                        attachPosts(postModels);
                        getPosts(keyword, sortBy);
                        return true;

                }
                return false;
            }
        });

    }

    /**
     * Clears adsList, requests ads with the argument 2 and appends the returned list when the body
     * is non-null. A failure leaves the list empty, so getPosts inserts no placeholders, and pages
     * loaded before the response arrives get none either.
     */
    private void adsense() {
        adsList.clear();
        phapp.apiService.getAdsense("YOUR_MAIN_KEY", "YOUR_APP_KEY", 2)
                .enqueue(new Callback<AdsenseModel>() {
                    @Override
                    public void onResponse(@NonNull Call<AdsenseModel> call, @NonNull Response<AdsenseModel> response) {
                        if (response.body() != null) {
                            adsList.addAll(response.body().getReturn());
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<AdsenseModel> call, @NonNull Throwable t) {
                    }
                });
    }
}
