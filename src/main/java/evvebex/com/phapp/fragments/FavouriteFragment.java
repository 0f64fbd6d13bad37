/*
 * Shows the ads saved in the local favourite table and drops those the server reports as gone.
 * onViewCreated opens readable and writable handles on one database helper, hands them with the
 * data list to FavAdapter, then calls getFavourite. getFavourite loads every row into data, joins
 * their ad ids with commas and passes them to checkRemoved. Its asynchronous reply is split back
 * into ids and fed one at a time to removeFavourite, which deletes each id from both the table and
 * data. After each step the empty-state image and text are shown if data is empty.
 */
package evvebex.com.phapp.fragments;

import evvebex.com.phapp.Model.CheckDealModel;
import evvebex.com.phapp.Model.FavModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.adapters.FavAdapter;
import evvebex.com.phapp.database.FeedReaderDbHelper;
import evvebex.com.phapp.phapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteFragment extends Fragment {



    private RecyclerView rvFav;
    private TextView tvNo;
    private ImageView ivNo;
    private FavAdapter favAdapter;
    private FeedReaderDbHelper mDbHelper;

    /**
     * The same list object is handed to favAdapter, which is then notified of changes instead of
     * being given a new list.
     */
    private ArrayList<FavModel> data;
    private SQLiteDatabase db;
    private SQLiteDatabase dbWrite;
    private FavModel favModel;
    /**
     * First holds the ids of the loaded rows, then is replaced by the ids the server returns.
     */
    private ArrayList<String> checkIdArr;
    private String checkId;


    public FavouriteFragment() {
    }

    public static FavouriteFragment newInstance() {
        return new FavouriteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_favourite, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        getActivity().setTitle(R.string.favourite);
        ((HomeActivity) getActivity()).ib_add.setVisibility(View.GONE);

        rvFav = view.findViewById(R.id.rv_ads);
        ivNo = view.findViewById(R.id.iv_no);
        tvNo = view.findViewById(R.id.tv_no);

        ((HomeActivity) getActivity()).selectedTab(R.id.nav_favourits);

        mDbHelper = new FeedReaderDbHelper(FacebookSdk.getApplicationContext());
        db = mDbHelper.getReadableDatabase();
        // Both handles come from the one helper and are also passed to the adapter, so the adapter
        // reads and deletes through the same database as this fragment.
        dbWrite = mDbHelper.getWritableDatabase();


        data = new ArrayList<>();
        checkIdArr = new ArrayList<>();

        favAdapter = new FavAdapter(getActivity(), data, mDbHelper, db, dbWrite);
        rvFav.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));
        rvFav.setAdapter(favAdapter);

        getFavourite();
    }

    // Asks the server which of the stored ads are gone and deletes them locally
    private void checkRemoved(String checkId) {

        // All stored ids go out in one request; the reply's return field is read as a
        // comma-separated list of ids to drop.
        Call<CheckDealModel> call = phapp.apiService.CheckDeal("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", checkId);
        call.enqueue(new Callback<CheckDealModel>() {
            @Override
            public void onResponse
                    (Call<CheckDealModel> call, Response<CheckDealModel>
                            response) {

                checkIdArr.clear();
                // The guard is needed because "".split(",") yields one empty element, which would
                // still reach removeFavourite. An error status has no body and removes nothing.
                if (response.body() != null && !response.body().getReturn().equals("")) {
                    // A reply of "12,15" becomes ["12", "15"], and each id is passed to
                    // removeFavourite in that order.
                    checkIdArr = new ArrayList<>(Arrays.asList(response.body().getReturn().split(",")));

                    for (int i = 0; i < checkIdArr.size(); i++) {
                        removeFavourite(checkIdArr.get(i));

                    }
                }

                // Runs whether or not anything was removed, so the adapter redraws once the reply
                // has been handled.
                favAdapter.notifyDataSetChanged();
                if (data.size() == 0) {
                    ivNo.setVisibility(View.VISIBLE);
                    tvNo.setVisibility(View.VISIBLE);
                    rvFav.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<CheckDealModel> call,
                                  Throwable t) {

            }
        });
    }

    private void getFavourite() {


        // Reads every column of every stored favourite; with no ORDER BY, rows come back in
        // whatever order the table returns them.
        Cursor cursor = db.rawQuery("SELECT * FROM favourite", null);

        if (cursor.moveToFirst()) {

            while (!cursor.isAfterLast()) {

                favModel = new FavModel(cursor.getString(cursor.getColumnIndexOrThrow("title")),
                        cursor.getString(cursor.getColumnIndexOrThrow("date")),
                        cursor.getString(cursor.getColumnIndexOrThrow("adId")),
                        cursor.getString(cursor.getColumnIndexOrThrow("image")),
                        cursor.getString(cursor.getColumnIndexOrThrow("salary")),
                        cursor.getString(cursor.getColumnIndexOrThrow("price")),
                        cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("count")),
                        cursor.getString(cursor.getColumnIndexOrThrow("discount")),
                        cursor.getString(cursor.getColumnIndexOrThrow("catId")),
                        cursor.getString(cursor.getColumnIndexOrThrow("gov")));

                // Collected for the server check that runs after the loop.
                checkIdArr.add(favModel.getId());

                data.add(favModel);
                cursor.moveToNext();
            }
        }
        cursor.close();

        // Rows with ids 12 and 15 give "12,15"; with no rows the result is an empty string, which
        // is still sent.
        checkId = TextUtils.join(",", checkIdArr);

        // The call is asynchronous. The empty check below runs before any reply, so it reflects
        // only the locally stored rows; the reply checks again after removing the gone ones.
        checkRemoved(checkId);

        if (data.size() == 0) {
            ivNo.setVisibility(View.VISIBLE);
            tvNo.setVisibility(View.VISIBLE);
            rvFav.setVisibility(View.GONE);
        }

    }


    /**
     * Deletes the table rows whose adId matches id under SQL LIKE, then removes matching entries
     * from data; this method doesn't notify the adapter, so its caller does.
     */
    private void removeFavourite(String id) {

        // Define 'where' part of query.
        String selection = "adId LIKE ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {id};
        // Issue SQL statement.
        dbWrite.delete("favourite", selection, selectionArgs);
        // Walks backwards so removing an entry doesn't shift the index of entries not yet checked;
        // every entry with that id is removed, not only the first.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getId().equals(id))
                data.remove(i);
        }

    }
}
