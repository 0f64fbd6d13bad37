/*
 * Gson target for one feed post, covering its author, text, media, like state and comments. It
 * implements Serializable, so a whole post can go into an Intent or a Bundle. Serializing the
 * comments list also requires every Comment it holds to be serializable, or writing the post
 * throws NotSerializableException. All identifiers and counts except is_liked arrive as strings.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PostModel implements Serializable {

    @SerializedName("post_id")
    @Expose
    private String postId;
    @SerializedName("post_user_id")
    @Expose
    private String postUserId;
    @SerializedName("post_content")
    @Expose
    private String postContent;
    /**
     * post_thumb_id and the post_video_id below are ids kept as strings. They are separate from
     * imageUrl and videoUrl, the ready-to-load addresses whose JSON keys are camelCase, unlike the
     * snake_case keys of the other fields.
     */
    @SerializedName("post_thumb_id")
    @Expose
    private String postThumbId;
    @SerializedName("post_video_id")
    @Expose
    private String postVideoId;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("videoUrl")
    @Expose
    private String videoUrl;
    @SerializedName("postUrl")
    @Expose
    private String postUrl;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    @SerializedName("account_type")
    @Expose
    private String accountType;
    /**
     * A primitive int, so a reply without "is_liked" leaves it at 0 rather than null.
     */
    @SerializedName("is_liked")
    @Expose
    private int isLiked;
    @SerializedName("post_likes")
    @Expose
    private String postLiks;
    /**
     * comments is whatever list the reply carries, and null if the key is absent. The separate
     * comments_count string is not tied to comments.size() anywhere here, so the two can differ.
     */
    @SerializedName("comments")
    @Expose
    private List<Comment> comments;
    @SerializedName("comments_count")
    @Expose
    private String commentsCount;
    /**
     * Text as the server sends it. No date or time parsing happens in this class.
     */
    @SerializedName("created_since")
    @Expose
    private String createdSince;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostUserId() {
        return postUserId;
    }

    public void setPostUserId(String postUserId) {
        this.postUserId = postUserId;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getPostThumbId() {
        return postThumbId;
    }

    public void setPostThumbId(String postThumbId) {
        this.postThumbId = postThumbId;
    }

    public String getPostVideoId() {
        return postVideoId;
    }

    public void setPostVideoId(String postVideoId) {
        this.postVideoId = postVideoId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public String getPostLiks() {
        return postLiks;
    }

    public void setPostLiks(String postLiks) {
        this.postLiks = postLiks;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getCreatedSince() {
        return createdSince;
    }

    public void setCreatedSince(String createdSince) {
        this.createdSince = createdSince;
    }

}
