/*
 * Runs a user search on the server with the keyword and governorate id passed in the intent
 * extras, and lists the users it returns in a RecyclerView inside a swipe layout. onCreate calls
 * initViews before getResults because getResults reads extra and refreshLayout, which initViews
 * sets. The request runs asynchronously. On success the returned users are appended to the list
 * the adapter was built on. On failure either the empty-state layout replaces the list or a toast
 * is shown.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.SearchUsersModel;
import evvebex.com.phapp.Model.SearchUsersReturnModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.adapters.SearchUserAdapter;
import evvebex.com.phapp.phapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultActivity extends ParentActivity
{

    private RecyclerView rvSearch;
    /**
     * The adapter is built on this same list, and the code only appends to it, so each response
     * adds to whatever is already shown.
     */
    private ArrayList<SearchUsersReturnModel> data;
    private RelativeLayout rlNo;
    private SwipeRefreshLayout refreshLayout;
    private SearchUserAdapter adapter;
    private Bundle extra;
    private String keyword, govSelected;

    private ImageButton ibBack;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        setTitle(R.string.searchResults);
        initViews();
        getResults();
    }

    private void initViews()
    {
        rvSearch = findViewById(R.id.rv_Users);
        data = new ArrayList<>();
        ibBack = findViewById(R.id.ib_Back);
        adapter = new SearchUserAdapter(this,data);
        extra = getIntent().getExtras();
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(adapter);
        refreshLayout = findViewById(R.id.swipe_layout);
        ibBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A pull gesture only hides the spinner again; it does not repeat the search.
                refreshLayout.setRefreshing(false);
            }
        });
        rlNo = findViewById(R.id.rl_no);
    }

    private void getResults()
    {
        refreshLayout.setRefreshing(true);
        // Missing extras fall back to empty strings, and those empty strings are sent to the
        // server as they are.
        keyword = extra.getString("keyword","");
        govSelected = extra.getString("govId","");
        phapp.apiService.SearchUsersRequest("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", govSelected, keyword).enqueue(new Callback<SearchUsersModel>()
        {
            @Override
            public void onResponse(Call<SearchUsersModel> call, Response<SearchUsersModel> response)
            {

                // A response with no body leaves the list unchanged, but the spinner is still
                // stopped below.
                if (response.body() != null)
                {
                    data.addAll(response.body().getReturn());
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<SearchUsersModel> call, Throwable t)
            {
                // If t has no message, contains throws a NullPointerException that the empty catch
                // swallows, so neither view changes and only the spinner is stopped.
                try {
                    // A parse failure means the server returned no results
                    if (t.getLocalizedMessage().contains("IllegalStateException")) {
                        refreshLayout.setVisibility(View.GONE);
                        rlNo.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(SearchResultActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e){

                }
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
