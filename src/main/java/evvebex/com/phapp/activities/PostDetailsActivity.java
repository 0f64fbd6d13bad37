/*
 * Shows one post with its media and comments and sends a new comment that can carry one mention.
 * onCreate wires the views and listeners, then either fetches the post by id (getPost) or takes it
 * from the intent; both paths end in bindPost, which sets POST_ID and builds the comments adapter,
 * and the send button does nothing until POST_ID is set. Each edit of the comment box runs
 * afterTextChanged, which searches names through getUserNames into the mentionNames list shown by
 * the mention list. Choosing a name, from that list or from a comment row, goes through onClick,
 * which stores mentionId and mentionName for addComment to send.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.AddCommentModel;
import evvebex.com.phapp.Model.PostModel;
import evvebex.com.phapp.Model.PostsModel;
import evvebex.com.phapp.Model.UserNamesModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.adapters.CommentsAdapter;
import evvebex.com.phapp.adapters.MentionAdapter;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.CustomMediaController;
import evvebex.com.phapp.utils.Utils;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One post with its comments. The post comes as the "Post" extra, or, with "notify" true, is
 * loaded by its int "postId". Typing "@" lists member names; the chosen one is the comment's mention.
 */
public class PostDetailsActivity extends ParentActivity implements CommentsAdapter.SendMention, MentionAdapter.mentionCallback {
    private TextView mUserName, mDate, mContent;
    private CircleImageView mUserImg;
    private ImageView mPostImg;
    private VideoView mPostVideo;
    private RecyclerView mCommentsRv, mMentionRv;
    private EditText mCommentEt;
    private CommentsAdapter mCommentsAdapter;
    /**
     * Shared with the MentionAdapter built in onCreate: getUserNames refills this same list and
     * notifies the adapter, so the list object must not be replaced.
     */
    private List<UserNamesModel.UserNameData> mentionNames = new ArrayList<>();
    /**
     * USER_ID is read once from the cached "userId" and is empty if none is cached; POST_ID stays
     * null until bindPost runs, and the send button checks for that.
     */
    private String USER_ID, POST_ID;
    /**
     * The one mention of the comment being written, with empty strings meaning none; onClick sets
     * both together and afterTextChanged clears both together.
     */
    private String mentionId = "", mentionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);
        mUserName = findViewById(R.id.post_details_user_name);
        mDate = findViewById(R.id.post_details_date);
        mContent = findViewById(R.id.post_details_content);
        mUserImg = findViewById(R.id.post_details_user_img);
        mPostImg = findViewById(R.id.post_details_img);
        mPostVideo = findViewById(R.id.post_details_video);
        mCommentsRv = findViewById(R.id.post_details_comments);
        mCommentsRv.setLayoutManager(new LinearLayoutManager(this));
        mMentionRv = findViewById(R.id.post_details_mentions);
        mMentionRv.setLayoutManager(new LinearLayoutManager(this));
        mMentionRv.setAdapter(new MentionAdapter(mentionNames, this, this));
        mCommentEt = findViewById(R.id.post_details_comment_et);
        USER_ID = Utils.getCachedString(this, "userId", "");
        setupListeners();
        // With notify true, the post is fetched by id, and getIntExtra yields 0 when "postId" is
        // missing, so "0" is requested; otherwise the serialized PostModel is bound at once with
        // no request.
        if (getIntent().getBooleanExtra("notify", false))
            getPost(String.valueOf(getIntent().getIntExtra("postId", 0)));
        else
            bindPost((PostModel) getIntent().getSerializableExtra("Post"));
    }

    private void setupListeners() {
        findViewById(R.id.post_details_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.post_details_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps before a post is bound and when the box holds only whitespace; "
                // hi " is sent as "hi".
                if (POST_ID != null && mCommentEt.getText().toString().trim().length() > 0)
                    addComment(mCommentEt.getText().toString().trim());
            }
        });
        mCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A mention whose name was deleted from the text is dropped; a "@word" being typed
                // without a chosen mention lists the matching names.
                String text = s.toString();
                // Example: with mention "Sam" chosen, a backspace leaves "hi @Sa", which no longer
                // contains "@Sam", so the mention is dropped and the search below can run again.
                if (!mentionId.equals("") && !text.contains("@" + mentionName))
                    mentionId = mentionName = "";
                int at = text.lastIndexOf('@');
                // Only the text after the last "@" counts, and only while it has no space: "hi
                // @jo" searches "jo", "hi @jo x" hides the list, and a trailing "@" searches the
                // empty keyword.
                if (mentionId.equals("") && at >= 0 && !text.substring(at + 1).contains(" "))
                    getUserNames(text.substring(at + 1));
                else
                    mMentionRv.setVisibility(View.GONE);
            }
        });
    }

    private void getPost(String postId) {
        // The progress dialog stays up until one of the two callbacks hides it.
        showProgressDialog();
        phapp.apiService.getPosts("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", USER_ID, 1, postId, "", "", 1, 1, USER_ID)
                .enqueue(new Callback<PostsModel>() {
                    @Override
                    public void onResponse(Call<PostsModel> call, Response<PostsModel> response) {
                        hideProgressDialog();
                        // Only a body with status 200 is bound, using its first post; any other
                        // answer just hides the progress, leaving POST_ID null so sending stays
                        // off.
                        if (response.body() != null && response.body().getStatus() == 200)
                            bindPost(response.body().getPosts().get(0));
                    }

                    @Override
                    public void onFailure(Call<PostsModel> call, Throwable t) {
                        hideProgressDialog();
                        Toast.makeText(PostDetailsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void bindPost(final PostModel post) {
        // Set first: it enables the send button and is the id that addComment sends.
        POST_ID = post.getPostId();
        mUserName.setText(post.getUserName());
        mDate.setText(post.getCreatedSince());
        mContent.setText(post.getPostContent());
        // An empty user image leaves the avatar as laid out; a failed load shows img_change_avatar
        // instead.
        if (!post.getUserImage().equals(""))
            Picasso.get().load(post.getUserImage()).error(R.drawable.img_change_avatar).into(mUserImg);
        // An image takes precedence: the video URL is used only when the image URL is empty, and
        // with neither, both views stay as the layout has them.
        if (!post.getImageUrl().equals("")) {
            mPostImg.setVisibility(View.VISIBLE);
            Picasso.get().load(post.getImageUrl()).into(mPostImg);
            // Each tap builds a new full-screen dialog and loads the same URL into its PhotoView,
            // which lets the image be zoomed.
            mPostImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog fullscreenDialog = new Dialog(PostDetailsActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    fullscreenDialog.setContentView(R.layout.fullscreen_dialog);
                    Picasso.get().load(post.getImageUrl()).into((PhotoView) fullscreenDialog.findViewById(R.id.biv_fullscreen));
                    fullscreenDialog.show();
                }
            });
        } else if (!post.getVideoUrl().equals("")) {
            // The controller is anchored to the video view and also gets the video URL.
            CustomMediaController mediaController = new CustomMediaController(this, post.getVideoUrl());
            mediaController.setAnchorView(mPostVideo);
            mPostVideo.setVisibility(View.VISIBLE);
            mPostVideo.setMediaController(mediaController);
            mPostVideo.setVideoURI(Uri.parse(post.getVideoUrl()));
        }
        // A new adapter replaces any earlier one; this activity is its SendMention callback, so a
        // mention tapped in a comment row reaches mentionComment.
        mCommentsAdapter = new CommentsAdapter(this, post.getComments(), false, mMentionRv, this);
        mCommentsRv.setAdapter(mCommentsAdapter);
    }

    private void getUserNames(String keyword) {
        phapp.apiService.getUserNames("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", keyword)
                .enqueue(new Callback<UserNamesModel>() {
                    @Override
                    public void onResponse(Call<UserNamesModel> call, Response<UserNamesModel> response) {
                        // Cleared before adding, so each answer replaces the shown names instead
                        // of appending, and the list is shown only when it holds names.
                        mentionNames.clear();
                        if (response.body() != null && response.body().getReturn() != null)
                            mentionNames.addAll(response.body().getReturn());
                        mMentionRv.getAdapter().notifyDataSetChanged();
                        mMentionRv.setVisibility(mentionNames.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<UserNamesModel> call, Throwable t) {
                        // No matching name arrives as an unparseable list.
                        mMentionRv.setVisibility(View.GONE);
                    }
                });
    }

    private void addComment(String text) {
        showProgressDialog();
        // mentionId is sent as it stands, so an empty string means the comment has no mention.
        phapp.apiService.addComment("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", USER_ID, POST_ID, text, mentionId)
                .enqueue(new Callback<AddCommentModel>() {
                    @Override
                    public void onResponse(Call<AddCommentModel> call, Response<AddCommentModel> response) {
                        hideProgressDialog();
                        // On status 200 the returned comment is appended through the adapter and
                        // the box is cleared; clearing runs afterTextChanged, which drops the
                        // mention because "" has no "@name" and then hides the list.
                        if (response.body() != null && response.body().getStatus() == 200) {
                            mCommentsAdapter.addComment(response.body().getReturn());
                            mCommentEt.setText("");
                        } else
                            Toast.makeText(PostDetailsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<AddCommentModel> call, Throwable t) {
                        hideProgressDialog();
                        // A network failure shows connectionFieldTryAgain, while a non-200 answer
                        // above shows the general error.
                        Toast.makeText(PostDetailsActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * A chosen name replaces the "@word" being typed (or follows an added "@").
     */
    @Override
    public void onClick(String name, String id) {
        String text = mCommentEt.getText().toString();
        int at = text.lastIndexOf('@');
        // Set before setText, because setText runs afterTextChanged at once, and that must see the
        // new mention to keep it and hide the list.
        mentionId = id;
        mentionName = name;
        // Example: text "hi @Sa" and name "Sam" give at = 3 and the new text "hi @Sam ", with the
        // cursor moved to its end; with no "@", "hi" becomes "hi@Sam ".
        mCommentEt.setText((at < 0 ? text + "@" : text.substring(0, at + 1)) + name + " ");
        mCommentEt.setSelection(mCommentEt.length());
    }

    @Override
    public void mentionComment(String user_id, String user_name) {
        // A mention chosen from a comment row takes the same path, so it also replaces the last
        // "@word" or is appended.
        onClick(user_name, user_id);
    }
}
