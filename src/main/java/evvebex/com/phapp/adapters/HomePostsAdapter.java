/*
 * Feeds a RecyclerView with a mix of posts and ad slots, where a null entry in postModels is an ad
 * and any other entry is a post card. onCreateViewHolder picks the layout by the view type from
 * getItemViewType, and PostViewHolder looks up only the views of that layout. onBindViewHolder
 * fills a post card (author, text, image, uploaded video or YouTube thumbnail, likes, first
 * comment, age) and then setupPostListeners wires taps to activities, a share chooser, a
 * fullscreen image dialog, or the PostCallback. Ad slots take images from adsList in turn through
 * the count field, which every ad bind reads and advances. filterList and updatePosts change the
 * caller's list in place and keep backupPostModels in step once it exists.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.AdsenseReturnModel;
import evvebex.com.phapp.Model.Comment;
import evvebex.com.phapp.Model.PostModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.MyProfileActivity;
import evvebex.com.phapp.activities.PostDetailsActivity;
import evvebex.com.phapp.utils.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomePostsAdapter extends RecyclerView.Adapter<HomePostsAdapter.PostViewHolder> {


    /**
     * View-type constants; getItemId returns the same two values.
     */
    private static final int CONTENT = 0;
    private static final int AD = 1;

    /**
     * Index of the next ad to show. It is shared by every ad bind, so which ad a slot shows
     * depends on the order slots are bound, not on their position.
     */
    private int count = 0;
    private boolean isFull;

    private Context context;
    private List<PostModel> postModels;
    /**
     * Null until the first filterList call, which takes a snapshot of the full list here;
     * updatePosts appends its posts to it too.
     */
    private List<PostModel> backupPostModels;

    /**
     * Read once at construction from the cached "userId"; the more-button listener compares each
     * post's owner id against it.
     */
    private final String USER_ID;

    private PostCallback postCallback;
    private ArrayList<AdsenseReturnModel> adsList;

    /**
     * The list is kept by reference, so filterList and updatePosts change the caller's list as
     * well.
     */
    public HomePostsAdapter(Context context, PostCallback callback, List<PostModel> postModels, ArrayList<AdsenseReturnModel> ads) {
        this.context = context;
        this.postCallback = callback;
        this.postModels = postModels;
        USER_ID = Utils.getCachedString(context, "userId", null);
        adsList = ads;
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType comes from getItemViewType, so a null entry gets the ad layout.
        if (viewType == AD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adsense, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_post, parent, false);
        }
        // The holder needs the view type because the two layouts have different view ids.
        return new PostViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, final int position) {
        if (getItemViewType(position) == CONTENT) {
            // Final so the click listeners below can capture this post.
            final PostModel postModel = postModels.get(position);

            // User name & content
            holder.postUserName.setText(null);
            holder.postContent.setText(null);
            holder.postUserName.setText(postModel.getUserName());
            holder.postContent.setText(postModel.getPostContent());

            // User profile image
            if (!postModel.getUserImage().equals("")) {
                // Loads only for a non-empty URL; an empty one shows the layout's avatar.
                Picasso.get().load(postModel.getUserImage()).error(R.drawable.img_change_avatar).resize(150, 150).into(holder.postUserImage);
            } else {
                Picasso.get().load(R.drawable.img_change_avatar).into(holder.postUserImage);
            }

            // User type: an account type not listed here shows no level icon.
            holder.postUserLevel.setImageDrawable(null);
            // Switching on a null String throws, so a missing account type skips the switch and
            // leaves the level icon cleared.
            if (postModel.getAccountType() != null) {
                switch (postModel.getAccountType()) {
                    case "platinum":
                        holder.postUserLevel.setImageResource(R.drawable.pharmacy_tool1);
                        break;
                    case "diamond":
                        holder.postUserLevel.setImageResource(R.drawable.pharmacy_tool2);
                        break;
                    case "golden":
                        holder.postUserLevel.setImageResource(R.drawable.pharmacy_tool);
                        break;
                    case "silver":
                        holder.postUserLevel.setImageResource(R.drawable.pharmacy_tool3);
                        break;
                }
            }

            // Post image
            if (!postModel.getImageUrl().equals("")) {
                holder.postContentImg.setVisibility(View.VISIBLE);

                // fit() sizes the image to the view's measured bounds and centerInside() keeps the
                // whole picture visible.
                Picasso.get().load(postModel.getImageUrl()).fit().centerInside().into(holder.postContentImg);
            } else {
                // Recycled holders may still show a previous post's image, so the view is hidden
                // explicitly.
                holder.postContentImg.setVisibility(View.GONE);
            }

            // Post video
            if (!postModel.getVideoUrl().equals("") || postModel.getPostContent().contains("https://www.youtube.com") || postModel.getPostContent().contains("https://youtu.be")) {
                // The video block is shown for an uploaded video URL or for a YouTube link written
                // into the post text.
                holder.vedioLayout.setVisibility(View.VISIBLE);
            } else {
                holder.vedioLayout.setVisibility(View.GONE);
            }

            // This condition is the exact negation of the one above, so the video views are hidden
            // in the same cases as the block.
            if (postModel.getVideoUrl().equals("") && !postModel.getPostContent().contains("https://www.youtube.com") && !postModel.getPostContent().contains("https://youtu.be")) {
                // Video player & button
                holder.youtubeThumb.setVisibility(View.GONE);
                holder.startVideoBtn.setVisibility(View.GONE);
                holder.videoFrame.setVisibility(View.GONE);
            } else {

                holder.videoFrame.setVisibility(View.VISIBLE);

                // A YouTube link in the text takes precedence over videoUrl when both are present.
                if (postModel.getPostContent().contains("https://www.youtube.com") || postModel.getPostContent().contains("https://youtu.be")) {

                    String vedioId;
                    if (postModel.getPostContent().contains("https://www.youtube.com")) {
                        String[] vedio = postModel.getPostContent().split("v=");
                        vedioId = vedio[1];
                    } else {
                        String[] vedio = postModel.getPostContent().split(".be/");
                        vedioId = vedio[1];
                    }

                    // The video id runs up to the first space
                    StringBuilder videoIdBuilder = new StringBuilder();
                    // Copies characters up to the first space, so "abc123 now" becomes "abc123";
                    // any text after a newline is still attached at this point.
                    for (int i = 0; i < vedioId.length(); i++) {
                        if (vedioId.charAt(i) == ' ')
                            break;
                        videoIdBuilder.append(vedioId.charAt(i));
                    }
                    holder.videoView.setVisibility(View.GONE);
                    holder.youtubeThumb.setVisibility(View.VISIBLE);

                    // Initialization is asynchronous; only the success callback loads the
                    // thumbnail, and a failure leaves the thumbnail view empty.
                    holder.youtubeThumb.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
                        @Override
                        public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                            // Drops anything after a newline, since the loop above stops only at
                            // spaces. For example, "abc123\nNext line" becomes "abc123".
                            String videoID = videoIdBuilder.toString().split("\\n")[0];
                            youTubeThumbnailLoader.setVideo(videoID);

                        }

                        @Override
                        public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {

                        }
                    });

                    holder.videoView.setVisibility(View.GONE);
                    holder.youtubeThumb.setVisibility(View.VISIBLE);
                    // The uploaded-video thumbnail view is hidden so a recycled holder does not
                    // show a previous post's frame.
                    holder.iv_thumb.setVisibility(View.GONE);
                    holder.startVideoBtn.setVisibility(View.VISIBLE);

                } else {
                    holder.videoView.setVisibility(View.GONE);
                    holder.youtubeThumb.setVisibility(View.GONE);
                    holder.iv_thumb.setVisibility(View.VISIBLE);
                    holder.startVideoBtn.setVisibility(View.VISIBLE);
                    // Glide loads the uploaded video's URL into iv_thumb as the preview shown
                    // under the play button.
                    Glide.with(context).load(Uri.parse(postModel.getVideoUrl())).into(holder.iv_thumb);
                }

                // Both the YouTube and the uploaded-video cases reach here, and both open the
                // post's details screen; nothing plays inline.
                holder.startVideoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The post is passed as the "Post" extra. FLAG_ACTIVITY_NEW_TASK lets
                        // startActivity work even when context is not an Activity.
                        context.startActivity(new Intent(context, PostDetailsActivity.class)
                                .putExtra("Post", postModel)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        );
                    }
                });
            }

            //   Post liks
            if (postModel.getIsLiked() == 1) {
                // An isLiked value of 1 means the current user already likes the post; any other
                // value shows the empty icon.
                holder.postLikeImg.setImageResource(R.drawable.ic_post_liked);
            } else {
                holder.postLikeImg.setImageResource(R.drawable.icn_post_like);
            }
            // The like count must parse as an integer, or this throws. A count of zero shows no number.
            if (Integer.parseInt(postModel.getPostLiks()) > 0) {
                holder.postLikeText.setText(postModel.getPostLiks());
            } else {
                holder.postLikeText.setText("");
            }

            // Post comments
            if (postModel.getComments().size() > 0) {
                // The text shown is the post's commentsCount string, not the size of the loaded
                // comments list.
                holder.postCommentNum.setText(postModel.getCommentsCount());
                Comment firstComment = postModel.getComments().get(0);
                // Only the first loaded comment is previewed on the card.
                showFirstComment(holder, position, firstComment);
            } else {
                holder.postCommentNum.setText("");
                // Hidden here so a recycled holder does not keep a previous post's comment.
                holder.postFirstCommentLayout.setVisibility(View.GONE);
            }

            // Post date
            holder.postSince.setText(postModel.getCreatedSince());

            // Post click listeners
            setupPostListeners(holder, position, postModel);

        } else if (getItemViewType(position) == AD) {

            // Ads are shown in turn, starting over after the last one
            if (count == adsList.size()) {
                count = 0;
            }
            try {


                // fitCenterTransform scales the ad image to fit inside the view.
                Glide.with(context).applyDefaultRequestOptions(RequestOptions.fitCenterTransform()).load(adsList.get(count).getImageUrl()).into(holder.ivAdsense);

                // Captures the index now because count will have moved on by the time the ad is
                // tapped.
                final int adIndex = count;
                holder.ivAdsense.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("countClickced", String.valueOf(adIndex));
                        // An ad with an empty link does nothing when tapped.
                        if (!adsList.get(adIndex).getAdsUrl().equals("")) {
                            Uri uri = Uri.parse(adsList.get(adIndex).getAdsUrl());
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(i);
                        }
                    }
                });
                // Advanced only when nothing above threw, so a failed ad is retried on the next ad
                // bind.
                count++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the first comment under the post; the avatar loads only when its URL is non-empty, and
     * an empty one shows the default avatar.
     */
    private void showFirstComment(PostViewHolder holder, int position, Comment comment) {
        holder.postFirstCommentLayout.setVisibility(View.VISIBLE);
        holder.postF_CommentUserName.setText(comment.getUserName());
        holder.postF_CommentContent.setText(comment.getCommContent());

        if (comment.getUserImage().length() > 0) {
            Picasso.get().load(comment.getUserImage()).resize(150, 150).placeholder(R.drawable.img_change_avatar)
                    .error(R.drawable.img_change_avatar).into(holder.postF_CommentUserImage);
        } else {
            Picasso.get().load(R.drawable.img_change_avatar).into(holder.postF_CommentUserImage);
        }
    }

    /**
     * Runs on every bind so each listener captures the post now shown in this recycled holder.
     */
    private void setupPostListeners(PostViewHolder postViewHolder, int position, PostModel postModel) {
        postViewHolder.postUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MyProfileActivity.class)
                        .putExtra("userId", postModel.getPostUserId())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        postViewHolder.postUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MyProfileActivity.class)
                        .putExtra("userId", postModel.getPostUserId())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        postViewHolder.postLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates the model and the views before reporting to the callback. For example,
                // "4" likes with isLiked 0 become "5" with isLiked 1 and a callback of 1; tapping
                // again gives "4", isLiked 0 and a callback of 0. A non-numeric like string throws
                // here.
                if (postModel.getIsLiked() == 0) {
                    int num = Integer.parseInt(postModel.getPostLiks()) + 1;
                    postModel.setPostLiks(String.valueOf(num));
                    postViewHolder.postLikeImg.setImageResource(R.drawable.ic_post_liked);
                    postViewHolder.postLikeText.setText(String.valueOf(num));
                    postModel.setIsLiked(1);
                    postCallback.onPostLikeClick(postModel.getPostId(), 1);
                } else {
                    int num = Integer.parseInt(postModel.getPostLiks()) - 1;
                    postModel.setPostLiks(String.valueOf(num));
                    postViewHolder.postLikeImg.setImageResource(R.drawable.icn_post_like);
                    postViewHolder.postLikeText.setText(String.valueOf(num));
                    postModel.setIsLiked(0);
                    postCallback.onPostLikeClick(postModel.getPostId(), 0);
                }
            }
        });
        postViewHolder.postFirstCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PostDetailsActivity.class)
                        .putExtra("Post", postModel)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                );
            }
        });
        postViewHolder.postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("COMMENTS COUNT", postModel.getCommentsCount() + postModel.getComments().size());
                context.startActivity(new Intent(context, PostDetailsActivity.class)
                        .putExtra("Post", postModel)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                );
            }
        });
        postViewHolder.postShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares only the post's URL as plain text through the system chooser.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(android.content.Intent.EXTRA_TEXT, postModel.getPostUrl());
                context.startActivity(Intent.createChooser(share, "Share with")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        postViewHolder.postMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner gets the options menu along with the current like count; anyone
                // else gets the report option.
                if (postModel.getPostUserId().equals(USER_ID)) {
                    postCallback.onOptionsClicked(postModel, postModel.getPostLiks());
                } else {
                    postCallback.onOptionsReportClicked(postModel);
                }
            }
        });
        postViewHolder.postContentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the post image in a fullscreen dialog that uses a PhotoView, which lets
                // the user zoom and pan.
                final Dialog fullscreenDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                fullscreenDialog.setContentView(R.layout.fullscreen_dialog);
                PhotoView photoView = fullscreenDialog.findViewById(R.id.biv_fullscreen);
                // An empty image URL leaves the dialog's PhotoView blank.
                if (postModel.getImageUrl().length() > 0) {
                    Picasso.get().load(postModel.getImageUrl()).into(photoView);
                }
                fullscreenDialog.show();
                fullscreenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return postModels.size();
    }

    /**
     * The first call snapshots the full list into backupPostModels. Every call then rebuilds
     * postModels from that snapshot, keeping posts whose text contains filterText,
     * case-sensitively. An empty filterText matches every post, so it restores the full list.
     */
    public void filterList(String filterText) {
        if (backupPostModels == null) {
            backupPostModels = new ArrayList<>();
            backupPostModels.addAll(postModels);
        }
        postModels.clear();
        for (int i = 0; i < backupPostModels.size(); i++) {
            if (backupPostModels.get(i).getPostContent().contains(filterText)) {
                postModels.add(backupPostModels.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the visible list and, once filtering has started, to the snapshot too, so a later
     * filter still finds these posts.
     */
    public void updatePosts(List<PostModel> newPostModels) {
        postModels.addAll(newPostModels);
        if (backupPostModels != null) {
            backupPostModels.addAll(newPostModels);
        }
        notifyDataSetChanged();
    }

    // A null entry in the list marks an ad slot
    @Override
    public int getItemViewType(int position) {
        // Ad slots are null placeholders inserted into the post list itself.
        if (postModels.get(position) == null) {
            return AD;
        }

        return CONTENT;
    }

    @Override
    public long getItemId(int position) {
        if (postModels.get(position) == null) {
            return AD;
        }
        return CONTENT;
    }

    /**
     * Only the fields for the layout of this holder's view type are looked up; the others stay
     * null.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {
        private ImageView postContentImg, postLikeImg, postCommentImg, postShareImg, postMoreBtn;
        private TextView postUserName, postContent, postF_CommentUserName, postF_CommentContent, postLikeText, postCommentNum, postSince;
        private CircleImageView postUserImage, postF_CommentUserImage;
        private LinearLayout postLike, postComment, postShare;
        private ImageView postUserLevel;
        private Button startVideoBtn;
        private View postFirstCommentLayout;
        private RelativeLayout vedioLayout;
        private FrameLayout videoFrame;
        private VideoView videoView;
        private ImageView iv_thumb;
        private YouTubePlayerView postYoutubeVideo;
        private YouTubeThumbnailView youtubeThumb;
        ImageView ivAdsense;

        PostViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == CONTENT) {
                postMoreBtn = itemView.findViewById(R.id.item_post_more);

                postUserImage = itemView.findViewById(R.id.item_post_user_img);
                postF_CommentUserImage = itemView.findViewById(R.id.item_post_comment_user_img);

                postUserName = itemView.findViewById(R.id.item_post_user_name);
                postContent = itemView.findViewById(R.id.item_post_content);
                postContentImg = itemView.findViewById(R.id.item_post_content_img);
                postF_CommentUserName = itemView.findViewById(R.id.item_post_comment_user_name);
                postF_CommentContent = itemView.findViewById(R.id.item_post_comment_content);

                postUserLevel = itemView.findViewById(R.id.item_post_user_level);

                postLike = itemView.findViewById(R.id.item_post_like_layout);
                postComment = itemView.findViewById(R.id.item_post_comment_layout);

                postLikeText = itemView.findViewById(R.id.item_post_like_text);

                postLikeImg = itemView.findViewById(R.id.item_post_like_img);
                postCommentImg = itemView.findViewById(R.id.item_post_comment_img);
                postShareImg = itemView.findViewById(R.id.item_post_share_img);

                postShare = itemView.findViewById(R.id.item_post_share_layout);

                postFirstCommentLayout = itemView.findViewById(R.id.item_post_first_comment_layout);

                vedioLayout = itemView.findViewById(R.id.item_post_content_video_layout);
                startVideoBtn = itemView.findViewById(R.id.item_post_play_video_btn);
                postYoutubeVideo = itemView.findViewById(R.id.item_post_content_youtube);
                postCommentNum = itemView.findViewById(R.id.item_post_comment_count);
                videoFrame = itemView.findViewById(R.id.item_post_frame_video);
                postSince = itemView.findViewById(R.id.item_user_date);
                videoView = itemView.findViewById(R.id.videoplayer);
                iv_thumb = itemView.findViewById(R.id.iv_image);
                youtubeThumb = itemView.findViewById(R.id.youtube_thumb);
            } else {
                ivAdsense = itemView.findViewById(R.id.iv_adSense);

            }
        }
    }

    /**
     * Receives the actions the adapter cannot handle itself. isLiked is 1 for a like and 0 for an
     * unlike, sent after the local count has already changed; likeNum is the post's current like
     * count string.
     */
    public interface PostCallback {
        void onPostLikeClick(String postId, int isLiked);

        void onOptionsClicked(PostModel post, String likeNum);

        void onOptionsReportClicked(PostModel post);

    }

}
