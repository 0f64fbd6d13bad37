/*
 * Shows one user's posts eight per page, under the same kind of profile header as the ads screen.
 * The signed-in user can like, edit, delete or report posts here. onCreate runs three steps in
 * order: initViews sets up state, views, the adapter and the header; setupListeners attaches the
 * retry, paging and back handlers; getPosts fetches page 1. getPosts appends each page to
 * postModels, the list the HomePostsAdapter was built over, and records totalPages so that
 * end-of-list scrolling knows when to stop. The adapter and the options sheet call back through
 * PostCallback and PostOptionsCallback. Edit and delete are refused unless the post belongs to the
 * cached user, and a successful delete reloads from page 1.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.AdsenseReturnModel;
import evvebex.com.phapp.Model.DeletePost;
import evvebex.com.phapp.Model.LikePost;
import evvebex.com.phapp.Model.Login;
import evvebex.com.phapp.Model.PostModel;
import evvebex.com.phapp.Model.PostsModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.adapters.HomePostsAdapter;
import evvebex.com.phapp.dialogs.HomePostBottomSheet;
import evvebex.com.phapp.dialogs.HomePostReportBottomSheet;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.DialogUtils;
import evvebex.com.phapp.utils.Utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.security.AccessController;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter's PostCallback and the options sheet's PostOptionsCallback, routing likes,
 * edits, deletes and reports to the request methods below.
 */
public class MyPostsActivity extends ParentActivity implements HomePostsAdapter.PostCallback, HomePostBottomSheet.PostOptionsCallback {


    private RecyclerView mHomeRecyclerView;
    private List<PostModel> postModels;
    private HomePostsAdapter mHomePostsAdapter;
    private SwipeRefreshLayout mHomePostsRefresh;
    /**
     * Page that getPosts asks for next, starting at 1.
     */
    private int currentPage;
    /**
     * Page count from the last successful response, 0 until one arrives. Scrolling to the bottom
     * before that raises currentPage from 1 to 2, and 2 > 0 stops without a request.
     */
    private int totalPages;
    private ImageButton ibBack;
    /**
     * True until the first page succeeds; it decides whether a parse failure means there are no
     * posts at all or no more posts.
     */
    private Boolean firstItem;

    private CircleImageView ivUser;
    private ImageView ivType;
    private TextView tvName;

    private String userName;
    private String userType;
    private String imgUrl;
    /**
     * Id of the user whose posts are listed, taken from the intent; it is dereferenced by equals
     * in initViews, so the extra is required.
     */
    private String USER_ID;


    private RelativeLayout rlNo;
    private RelativeLayout rlNoConnection;

    private ArrayList<AdsenseReturnModel> adsList;
    private Button btnRefresh;
    /**
     * Cached signed-in id sent with each posts request; activeUserId reads the same key and is
     * used for likes and ownership checks.
     */
    private String currentUserId;
    private String activeUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_posts);

        // initViews has to run first, because setupListeners and getPosts use the views, the
        // adapter and USER_ID that it sets.
        initViews();

        setupListeners();

        getPosts();
    }

    private void initViews() {
        currentPage = 1;
        totalPages = 0;
        firstItem = true;
        currentUserId = Utils.getCachedString(MyPostsActivity.this, "userId", "");


        tvName = findViewById(R.id.tv_name);
        ivUser = findViewById(R.id.iv_photo);
        ivType = findViewById(R.id.iv_type);
        ibBack = findViewById(R.id.ib_back);
        rlNo = findViewById(R.id.rl_no);
        mHomePostsRefresh = findViewById(R.id.home_posts_refresh);
        mHomeRecyclerView = findViewById(R.id.home_posts_recycler);
        mHomeRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Keeps up to 20 off-screen rows bound, so scrolling back over them does not rebind them.
        mHomeRecyclerView.setItemViewCacheSize(20);

        postModels = new ArrayList<>();
        adsList = new ArrayList<>();

        // The adapter holds postModels itself, so later updates change this list in place and then
        // notify, instead of replacing it.
        mHomePostsAdapter = new HomePostsAdapter(this, this, postModels,adsList);
        mHomeRecyclerView.setAdapter(mHomePostsAdapter);


        rlNoConnection = findViewById(R.id.rl_no_connection);
        btnRefresh = findViewById(R.id.btn_refresh);


        activeUserId = Utils.getCachedString(MyPostsActivity.this, "userId", "");


        USER_ID = getIntent().getStringExtra("userId");


          // Own profile: the header comes from the cache; otherwise it comes from the profile
          // request below.
          if (USER_ID.equals(activeUserId)){

              imgUrl = Utils.getCachedString(MyPostsActivity.this, "image", "");
              userType = Utils.getCachedString(MyPostsActivity.this, "type", "");
              userName = Utils.getCachedString(MyPostsActivity.this, "name", "");
              tvName.setText(userName);

              RequestOptions requestOptions = new RequestOptions()
                      .centerCrop()
                      .error(R.drawable.img_change_avatar)
                      .diskCacheStrategy(DiskCacheStrategy.ALL);

              Glide.with(this).applyDefaultRequestOptions(requestOptions)
                      .load(imgUrl).into(ivUser);

              // Maps the cached account tier to a badge drawable; unknown values, "" included,
              // leave ivType as laid out.
              switch (Utils.getCachedString(MyPostsActivity.this, "type", "")) {
                  case "silver":
                      ivType.setImageResource(R.drawable.pharmacy_tool3);
                      break;
                  case "diamond":
                      ivType.setImageResource(R.drawable.pharmacy_tool2);
                      break;
                  case "platinum":
                      ivType.setImageResource(R.drawable.pharmacy_tool1);
                      break;
                  case "golden":
                      ivType.setImageResource(R.drawable.pharmacy_tool);
                      break;

              }

          }
          else {
              // For another user the header stays as laid out until a profile body arrives. A
              // failed call, or an answer after the screen is gone, changes nothing.
              phapp.apiService.getUserProfile("BASIC_AUTH_PLACEHOLDER", "CUSTOM_AUTH_PLACEHOLDER", USER_ID)
                      .enqueue(new Callback<Login>() {
                          @Override
                          public void onResponse(Call<Login> call, Response<Login> response) {
                              if (response.body() != null && !isDestroyed()) {
                                  imgUrl = response.body().getReturn().getImageUrl();
                                  userType = response.body().getReturn().getAccountType();
                                  userName = response.body().getReturn().getMemberName();
                                  tvName.setText(userName);
                                  RequestOptions requestOptions = new RequestOptions()
                                          .centerCrop()
                                          .error(R.drawable.img_change_avatar)
                                          .diskCacheStrategy(DiskCacheStrategy.ALL);

                                  Glide.with(MyPostsActivity.this).applyDefaultRequestOptions(requestOptions)
                                          .load(imgUrl).into(ivUser);

                                  // Same tier mapping as the cached branch, using the server's
                                  // account type.
                                  switch (userType) {
                                      case "silver":
                                          ivType.setImageResource(R.drawable.pharmacy_tool3);
                                          break;
                                      case "diamond":
                                          ivType.setImageResource(R.drawable.pharmacy_tool2);
                                          break;
                                      case "platinum":
                                          ivType.setImageResource(R.drawable.pharmacy_tool1);
                                          break;
                                      case "golden":
                                          ivType.setImageResource(R.drawable.pharmacy_tool);
                                          break;

                                  }
                              }
                          }

                          @Override
                          public void onFailure(Call<Login> call, Throwable t) {

                          }
                      });
          }

    }

    private void setupListeners(){

        // Pull-to-refresh only stops the spinner and does not reload; reloads come from the retry
        // button, a delete or end-of-list scrolling.
        mHomePostsRefresh.setOnRefreshListener(() -> mHomePostsRefresh.setRefreshing(false));

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the list and paging state first, so that page 1 is not appended after the
                // posts already shown.
                postModels.clear();
                mHomePostsAdapter.notifyDataSetChanged();

                currentPage = 1;
                totalPages = 0;

                getPosts();
            }
        });

        mHomeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false once the list cannot move further down. For
                // example, with totalPages 3 and page 3 shown, currentPage becomes 4, 4 > 3, and
                // no request is sent.
                if (!recyclerView.canScrollVertically(1)) {

                    currentPage += 1;

                    if (currentPage > totalPages)
                        return;

                    getPosts();

                }
            }
        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getPosts() {

        // Shows the spinner and resets both panels, so a retry starts again from the list state.
        mHomePostsRefresh.setRefreshing(true);
        mHomePostsRefresh.setVisibility(View.VISIBLE);
        rlNo.setVisibility(View.GONE);
        rlNoConnection.setVisibility(View.GONE);



        // Requests page currentPage of USER_ID's posts with a page size of 8, also passing the
        // viewer's cached id.
        phapp.apiService.getPosts("BASIC_AUTH_PLACEHOLDER", "CUSTOM_AUTH_PLACEHOLDER",
                USER_ID, 0, "", "",
                "", currentPage, 8, currentUserId).enqueue(new Callback<PostsModel>() {
            @Override
            public void onResponse(Call<PostsModel> call, Response<PostsModel> response) {
                if (mHomePostsRefresh != null) {
                    mHomePostsRefresh.setRefreshing(false);
                    // Only a body with status 200 counts. It clears firstItem and stores
                    // totalPages before the posts are appended, so the scroll listener sees the
                    // new limit.
                    if (response.body() != null && response.body().getStatus() == 200) {
                        firstItem = false;
                        totalPages = response.body().getTotalPages();
                        attachPosts(response.body().getPosts());
                    } else {
                        // A non-200 status or an empty body only shows a toast; the list and the
                        // panels stay as they are.
                        Toast.makeText(MyPostsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<PostsModel> call, Throwable t) {
                if (mHomePostsRefresh != null) {

                    mHomePostsRefresh.setRefreshing(false);

                    // Any exception thrown while switching panels is swallowed.
                    try {
                        // An empty result surfaces as a parse failure
                        if (String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException") && firstItem) {
                            mHomePostsRefresh.setVisibility(View.GONE);
                            rlNo.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(t.getLocalizedMessage()).contains("IllegalStateException")) {
                            mHomePostsRefresh.setRefreshing(false);
                        } else {
                            // Any other failure hides the list and shows the retry panel, whose
                            // button reloads from page 1.
                            mHomePostsRefresh.setVisibility(View.GONE);
                            rlNoConnection.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }

                }
            }
        });
    }

    private void attachPosts(List<PostModel> posts) {
        if (AccessController.getContext() == null) return;
        // Appends in place to the list the adapter holds, then redraws all rows.
        postModels.addAll(posts);
        mHomePostsAdapter.notifyDataSetChanged();
    }

    private void deletePost(String postId) {

        // The dialog stays up until one of the two callbacks dismisses it.
        ProgressDialog progressDialog = DialogUtils.showProgressDialog(MyPostsActivity.this, R.string.delete_in_progress, false);
        phapp.apiService.deletePost("BASIC_AUTH_PLACEHOLDER", "CUSTOM_AUTH_PLACEHOLDER", postId)
                .enqueue(new Callback<DeletePost>() {
                    @Override
                    public void onResponse(Call<DeletePost> call, Response<DeletePost> response) {
                        if (response.body() == null || response.body().getStatus() != 200)
                            Toast.makeText(MyPostsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        else {
                            Toast.makeText(MyPostsActivity.this, R.string.deleted, Toast.LENGTH_SHORT).show();
                            // Instead of removing the one row, the list is cleared and reloaded
                            // from page 1, and getPosts replaces totalPages when that page
                            // arrives.
                            postModels.clear();
                            mHomePostsAdapter.notifyDataSetChanged();
                            currentPage = 1;
                            getPosts();
                        }

                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<DeletePost> call, Throwable t) {
                        Toast.makeText(MyPostsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * isLiked == 1 sends a like and any other value sends an unlike, both for activeUserId. The
     * responses only show an error toast; the row's like state is not changed here.
     */
    private void likePost(String postId,int isLiked) {

        (isLiked == 1 ? phapp.apiService.likePost("BASIC_AUTH_PLACEHOLDER", "CUSTOM_AUTH_PLACEHOLDER", activeUserId, postId)
                : phapp.apiService.unLikePost("BASIC_AUTH_PLACEHOLDER", "CUSTOM_AUTH_PLACEHOLDER", activeUserId, postId)).enqueue(new Callback<LikePost>() {
            @Override
            public void onResponse(Call<LikePost> call, Response<LikePost> response) {
                if (response.body() == null || response.body().getStatus() != 200)
                    Toast.makeText(MyPostsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<LikePost> call, Throwable t) {
                Toast.makeText(MyPostsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onPostLikeClick(String postId,int isLiked) {
        likePost(postId,isLiked);
    }



    @Override
    public void onOptionsClicked(PostModel post, String likeNum) {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_home_post, null);
        HomePostBottomSheet homePostBottomSheet = new HomePostBottomSheet(MyPostsActivity.this);
        homePostBottomSheet.SetOptionsCallback(MyPostsActivity.this);
        homePostBottomSheet.setContentView(view);
        homePostBottomSheet.setPost(post, likeNum);
        homePostBottomSheet.show();
    }

    @Override
    public void onOptionsReportClicked(PostModel post) {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_home_post_report, null);
        HomePostReportBottomSheet homePostReportBottomSheet = new HomePostReportBottomSheet(MyPostsActivity.this);
        homePostReportBottomSheet.setContentView(view);
        homePostReportBottomSheet.setPostModel(post, getSupportFragmentManager());
        homePostReportBottomSheet.show();
    }




    @Override
    public void onPostEdit(PostModel postModel) {

        // Only the post's owner, as given by the cached user id, may edit; anyone else just gets a
        // toast.
        if (!postModel.getPostUserId().equals(activeUserId)) {
            Toast.makeText(this, R.string.cannot_edit_this_post, Toast.LENGTH_SHORT).show();
            return;
        }

        // Hands the post's id, text, and image and video ids and URLs to the edit screen as extras
        // under these exact keys.
        Intent intent = new Intent(this, EditPostActivity.class);
        intent.putExtra("postId", postModel.getPostId());
        intent.putExtra("content", postModel.getPostContent());
        intent.putExtra("imageId", postModel.getPostThumbId());
        intent.putExtra("ImageURL", postModel.getImageUrl());
        intent.putExtra("videoId", postModel.getPostVideoId());
        intent.putExtra("VideoURL", postModel.getVideoUrl());
        startActivity(intent);

    }

    @Override
    public void onPostDelete(PostModel postModel) {

        // Same ownership check and message as for editing.
        if (!postModel.getPostUserId().equals(activeUserId)) {
            Toast.makeText(this, R.string.cannot_edit_this_post, Toast.LENGTH_SHORT).show();
            return;
        }

        // The positive button starts the delete; the negative one only closes the dialog.
        DialogUtils.showConfirmDialog(MyPostsActivity.this, R.string.alert_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePost(postModel.getPostId());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }


}
