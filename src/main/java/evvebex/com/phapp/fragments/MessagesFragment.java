/*
 * Lists the current user's message threads fetched from the server; pull-to-refresh and a retry
 * button both call messagesLoad. onViewCreated reads the cached user id once, wires the
 * RecyclerView to MessagesAdapter over the data list and starts the first load. messagesLoad
 * resets every view to the list state, clears data and enqueues the request. Depending on the
 * status, the body and the failure type, the callback then fills the list, shows the empty state
 * or shows the no-connection panel.
 */
package evvebex.com.phapp.fragments;

import evvebex.com.phapp.Model.MessagesModel;
import evvebex.com.phapp.Model.MessagesReturnModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.adapters.MessagesAdapter;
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

public class MessagesFragment extends Fragment {


    private RecyclerView rvMessages;
    private RelativeLayout rlNoConnection;
    private Button btnRefresh;
    private ImageView ivNo;
    private TextView tvNo;

    /**
     * Read once from cached preferences with "" as the default; every load sends this same value.
     */
    private String activeUserId;
    private MessagesReturnModel messagesReturnModel;
    private ArrayList<MessagesReturnModel> data;
    private MessagesAdapter messagesAdapter;

    private SwipeRefreshLayout refreshLayout;

    public MessagesFragment() {
    }


    public static MessagesFragment newInstance() {
        return new MessagesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_messages, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FragmentManager fragmentManager = getFragmentManager();

        ((HomeActivity) getActivity()).selectedTab(R.id.nav_message);
        ((HomeActivity) getActivity()).ib_add.setVisibility(View.GONE);

        refreshLayout = view.findViewById(R.id.swipe_layout);

        ivNo = view.findViewById(R.id.iv_no);
        tvNo = view.findViewById(R.id.tv_no);
        rvMessages = view.findViewById(R.id.rv_messages);
        rvMessages.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));

        data = new ArrayList<>();

        getActivity().setTitle(R.string.messages);

        activeUserId = Utils.getCachedString(FacebookSdk.getApplicationContext(), "userId", "");

        messagesAdapter = new MessagesAdapter(FacebookSdk.getApplicationContext(), data, fragmentManager);
        rvMessages.setAdapter(messagesAdapter);

        rlNoConnection = view.findViewById(R.id.rl_no_connection);
        btnRefresh = view.findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messagesLoad();

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                messagesLoad();
            }
        });

        // The first load starts as soon as the view exists; later loads come only from the swipe
        // or the retry button.
        messagesLoad();

    }

    private void messagesLoad() {

        // Each load starts from the list state so an earlier empty or no-connection screen doesn't
        // linger while the new request runs.
        ivNo.setVisibility(View.GONE);
        tvNo.setVisibility(View.GONE);
        rvMessages.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        rlNoConnection.setVisibility(View.GONE);


        refreshLayout.setRefreshing(true);

        // Cleared before the request so a refresh replaces the entries instead of appending
        // duplicates.
        data.clear();
        messagesAdapter.notifyDataSetChanged();


        Call<MessagesModel> call = phapp.apiService.MessagesData("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", activeUserId);
        call.enqueue(new Callback<MessagesModel>() {
            @Override
            public void onResponse
                    (Call<MessagesModel> call, Response<MessagesModel>
                            response) {


                if (response.body() != null) {

                    // The body's own status field, not the HTTP code, chooses between list and
                    // empty state; any value other than 200 counts as no messages.
                    if (response.body().getStatus() == 200) {


                        // Each returned item is copied field by field into a new
                        // MessagesReturnModel and appended to data in server order.
                        for (int i = 0; i < response.body().getReturn().size(); i++) {

                            messagesReturnModel = new MessagesReturnModel(response.body().getReturn().get(i).getID(),
                                    response.body().getReturn().get(i).getMsgText(),
                                    response.body().getReturn().get(i).getMsgUserId(),
                                    response.body().getReturn().get(i).getMsgRead(),
                                    response.body().getReturn().get(i).getMsgUserName(),
                                    response.body().getReturn().get(i).getMsgUserImage(),
                                    response.body().getReturn().get(i).getSince());


                            data.add(messagesReturnModel);


                        }


                        messagesAdapter.notifyDataSetChanged();
                        // The spinner is stopped only after the adapter has been notified.
                        refreshLayout.setRefreshing(false);
                    } else {
                        refreshLayout.setRefreshing(false);

                        ivNo.setVisibility(View.VISIBLE);
                        tvNo.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        rvMessages.setVisibility(View.GONE);

                    }
                } else {
                    // An error status has no body: the retry panel is shown as for a failure.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setVisibility(View.GONE);
                    rlNoConnection.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<MessagesModel> call,
                                  Throwable t) {
                // The refresh layout is hidden first; the code below then decides whether the
                // empty state or the retry panel takes its place.
                refreshLayout.setRefreshing(false);
                refreshLayout.setVisibility(View.GONE);
                // A null localized message counts as a connection failure.
                try {

                    // A parse failure means the server sent no message list
                    if (String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException")) {

                        // A failure whose message mentions IllegalStateException shows the empty
                        // state; a message such as a timeout or unknown host falls to the retry
                        // panel.
                        ivNo.setVisibility(View.VISIBLE);
                        tvNo.setVisibility(View.VISIBLE);
                        rvMessages.setVisibility(View.GONE);

                    } else
                        rlNoConnection.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            }
        });
    }
}
