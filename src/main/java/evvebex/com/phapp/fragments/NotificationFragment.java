/*
 * Shows the notifications for the user id cached under "userId" in a swipe-to-refresh list hosted
 * by HomeActivity. onViewCreated binds the views, builds the adapter over an empty list and starts
 * the first load. The pull-down gesture and the retry button call the same loader. Each load
 * resets the panels and asks the API service for that user's notifications. On reply it refills
 * the list, or switches to the empty-state or retry panel.
 */
package evvebex.com.phapp.fragments;

import evvebex.com.phapp.Model.NotificationModel;
import evvebex.com.phapp.Model.NotificationReturnModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.adapters.NotificationAdapter;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class NotificationFragment extends Fragment {

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }
    private RecyclerView rvNotify;
    private SwipeRefreshLayout   refreshLayout;
    /**
     * The list is refilled in place by every load rather than replaced, and the adapter is
     * notified afterwards.
     */
    private ArrayList<NotificationReturnModel>data ;
    /**
     * Only a temporary while each reply item is copied; it ends up holding the last row built.
     */
    private NotificationReturnModel returnModel;
    private NotificationAdapter notificationAdapter;
    private TextView tvNo ;
    private ImageView ivNo ;


    private RelativeLayout rlNoConnection;
    private Button btnRefresh;

    /**
     * Read once per view creation, with an empty string when nothing is cached; every load sends
     * it unchanged.
     */
    private String activeUserId;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The casts below require the host to be HomeActivity, otherwise they throw
        // ClassCastException; they mark the notification tab and hide the activity's add button.
        super.onViewCreated(view, savedInstanceState);
        ((HomeActivity) getActivity()).selectedTab(R.id.nav_notification);
        ((HomeActivity) getActivity()).ib_add.setVisibility(View.GONE);
        FragmentManager fragmentManager;
        fragmentManager= getFragmentManager();

        ivNo = view.findViewById(R.id.iv_no);

        tvNo = view.findViewById(R.id.tv_no);

        refreshLayout = view.findViewById(R.id.swipe_layout);
        // recycler view
        rvNotify = view.findViewById(R.id.rv_notify);
        // The layout manager, adapter and cache lookup use the application context from the
        // Facebook SDK, not the fragment's own context.
        rvNotify.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));

        // data & adapter
        data = new ArrayList<>();
        getActivity().setTitle(R.string.notification);
        notificationAdapter = new NotificationAdapter(FacebookSdk.getApplicationContext(), data,fragmentManager);
        rvNotify.setAdapter(notificationAdapter);
        activeUserId = Utils.getCachedString(FacebookSdk.getApplicationContext(), "userId","");
        // SwipeRefreshView
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reloads from scratch; both callbacks stop the spinner again.
                notificationLoad();
            }
        });
        // no connection
        rlNoConnection = view.findViewById(R.id.rl_no_connection);
        // refresh
        btnRefresh = view.findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationLoad();
            }
        });
        // The first load runs last, after every view the loader touches has been looked up;
        // calling it earlier would reach null views.
        notificationLoad();
    }

    /**
     *  Load notification
     */
    private void notificationLoad() {
        // Every panel is reset to the list state first, so leftovers from an earlier failure or
        // empty result disappear. setRefreshing(true) also shows the spinner when the load comes
        // from the retry button or first open.
        ivNo.setVisibility(View.GONE);
        tvNo.setVisibility(View.GONE);
        rvNotify.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        rlNoConnection.setVisibility(View.GONE);
        refreshLayout.setRefreshing(true);
        // The call is asynchronous; the callbacks run later and change the views reset above.
        phapp.apiService.NotificationData("YOUR_API_CODE","YOUR_API_TOKEN",activeUserId).enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                // Clearing first means a repeated load replaces the rows instead of appending
                // duplicates.
                data.clear();
                // Retrofit gives a null body for unsuccessful responses; then no rows are added
                // and the retry panel is shown as for a failure.
                if (response.body() != null) {
                    // Each reply item is copied field by field, eleven values, into a new
                    // NotificationReturnModel. A reply with an empty list leaves the list empty,
                    // and the empty-state panel stays hidden.
                    for (int i = 0; i < response.body().getReturn().size(); i++) {


                        returnModel = new NotificationReturnModel(
                                response.body().getReturn().get(i).getNotifyId(),
                                response.body().getReturn().get(i).getNotifyToId(),
                                response.body().getReturn().get(i).getNotifyRead(),
                                response.body().getReturn().get(i).getNotifyType(),
                                response.body().getReturn().get(i).getNotifyText(),
                                response.body().getReturn().get(i).getNotifyItemType(),
                                response.body().getReturn().get(i).getNotifyOwnerId(),
                                response.body().getReturn().get(i).getNotifyItemId(),
                                response.body().getReturn().get(i).getNotifyItemName(),
                                response.body().getReturn().get(i).getNotifyItemImg(),
                                response.body().getReturn().get(i).getCreatedSince());

                        data.add(returnModel);
                    }
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rlNoConnection.setVisibility(View.VISIBLE);
                }
                // Runs in both branches, so the list redraws, empty after an unsuccessful reply,
                // and the spinner stops.
                notificationAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
                // Any exception here is ignored. A null failure message counts as a connection
                // failure.
                try {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setVisibility(View.GONE);
                    // This matches the message text, not the exception type. A message containing
                    // the word IllegalStateException selects the empty-state image and text; any
                    // other text selects the retry panel.
                    if (String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException")) {
                        ivNo.setVisibility(View.VISIBLE);
                        tvNo.setVisibility(View.VISIBLE);
                    }
                    else {
                        rlNoConnection.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e){

                }
            }
        });
    }
}
