/*
 * Shows one conversation and lets the member send messages in it. onCreate sends guests to the
 * login screen before any view is set. Otherwise it wires the list and the send button, then loads
 * the thread. Every successful send clears the field and reloads the whole conversation from the
 * server instead of appending the message locally.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.ChatModel;
import evvebex.com.phapp.Model.ChatModelReturn;
import evvebex.com.phapp.Model.MessageModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.adapters.ChatAdapter;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The conversation of the logged-in member with "otherUserId", oldest first, and a field to send.
 */
public class ChatActivity extends ParentActivity {

    /**
     * userId comes from the cache. otherUserId comes from the extra and is passed to both calls as
     * is, even when null.
     */
    private String userId, otherUserId;
    /**
     * Shared with ChatAdapter, so reloads clear and refill this list in place.
     */
    private ArrayList<ChatModelReturn> data;
    private ChatAdapter adapter;
    private RecyclerView rvChat;
    private EditText etMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guests can get here from an ad: they log in first.
        if (!Utils.getCachedBoolean(this, "userActive", false)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_chat);
        userId = Utils.getCachedString(this, "userId", "");
        otherUserId = getIntent().getStringExtra("otherUserId");
        String name = getIntent().getStringExtra("otherUserName");
        // A missing name gives an empty title.
        setTitle(name == null ? "" : name);
        enableBackButton();

        data = new ArrayList<>();
        adapter = new ChatAdapter(this, data);
        rvChat = findViewById(R.id.rv_chat);
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        rvChat.setAdapter(adapter);
        etMessage = findViewById(R.id.et_message);
        Button btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
        chatLoad();
    }

    /**
     * Replaces the list with the full thread on each call, then scrolls to the last item so the
     * newest message shows. It runs on open and after every successful send.
     */
    private void chatLoad() {
        phapp.apiService.ChatData("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", userId, otherUserId)
                .enqueue(new Callback<ChatModel>() {
                    @Override
                    public void onResponse(Call<ChatModel> call, Response<ChatModel> response) {
                        // Only a body with status 200 updates the list; any other reply leaves the
                        // shown messages unchanged.
                        if (response.body() != null && response.body().getStatus() == 200) {
                            data.clear();
                            data.addAll(response.body().getReturn());
                            adapter.notifyDataSetChanged();
                            rvChat.scrollToPosition(data.size() - 1);
                        }
                    }

                    // Any failure other than that case shows the retry toast. String.valueOf turns
                    // a null message into "null", so the check itself cannot throw.
                    @Override
                    public void onFailure(Call<ChatModel> call, Throwable t) {
                        // "return": 0 (no messages yet) fails with IllegalStateException.
                        if (!String.valueOf(t.getMessage()).contains("IllegalStateException"))
                            Toast.makeText(ChatActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Text that is blank after trimming is not sent. On failure the field keeps its text so the
     * user can send it again.
     */
    private void send() {
        String text = etMessage.getText().toString().trim();
        if (text.equals(""))
            return;
        phapp.apiService.SendMessage("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", userId, otherUserId, text)
                .enqueue(new Callback<MessageModel>() {
                    @Override
                    public void onResponse(Call<MessageModel> call, Response<MessageModel> response) {
                        // Comparing through Integer.valueOf(200).equals treats a null status as a
                        // failure instead of unboxing it.
                        if (response.body() != null && Integer.valueOf(200).equals(response.body().getStatus())) {
                            etMessage.setText("");
                            // The thread is reloaded rather than appended to locally, so the list
                            // shows the server's copy in the server's order.
                            chatLoad();
                        } else
                            Toast.makeText(ChatActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<MessageModel> call, Throwable t) {
                        Toast.makeText(ChatActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
