/*
 * Represents one comment on a post, decoded by Gson from a JSON object: ids, content, audit
 * fields, soft-deletion data, display data and an optional mention. Each @SerializedName binds a
 * field to its key, and every value, the deletion flag included, is text. The class is
 * Serializable, so a whole comment can be passed through Java serialization, and its accessors
 * only read or replace single fields.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class's structure. Adding,
 * removing or retyping a field makes older serialized forms fail to deserialize.
 */
public class Comment implements Serializable {

    @SerializedName("comm_id")
    @Expose
    private String commId;

    @SerializedName("comm_content")
    @Expose
    private String commContent;

    @SerializedName("comm_post_id")
    @Expose
    private String commPostId;

    @SerializedName("comm_user_id")
    @Expose
    private String commUserId;

    @SerializedName("comm_author_id")
    @Expose
    private String commAuthorId;

    @SerializedName("comm_created_at")
    @Expose
    private String commCreatedAt;

    @SerializedName("comm_updated_at")
    @Expose
    private String commUpdatedAt;

    @SerializedName("comm_updated_by")
    @Expose
    private String commUpdatedBy;

    /**
     * Deletion is a soft flag kept as text, next to who deleted the comment and when. Nothing in
     * this class hides deleted comments, so callers must check the flag themselves.
     */
    @SerializedName("comm_is_deleted")
    @Expose
    private String commIsDeleted;

    @SerializedName("comm_deleted_at")
    @Expose
    private String commDeletedAt;

    @SerializedName("comm_deleted_by")
    @Expose
    private String commDeletedBy;


    /**
     * The user name and image are sent along with the comment, so a list can show them without a
     * separate lookup.
     */
    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("user_image")
    @Expose
    private String userImage;

    /**
     * These two fields keep the JSON's snake_case as their Java names, so their accessors are
     * getComm_mention_id and getMention_user_name. The id and the name come from separate keys and
     * nothing ties them together, so absent keys leave either one null.
     */
    @SerializedName("comm_mention_id")
    @Expose
    private String comm_mention_id;

    @SerializedName("mention_user_name")
    @Expose
    private String mention_user_name;

    public void setMention_user_name(String mention_user_name) {
        this.mention_user_name = mention_user_name;
    }

    public String getMention_user_name() {
        return mention_user_name;
    }

    public String getComm_mention_id() {
        return comm_mention_id;
    }

    public void setComm_mention_id(String comm_mention_id) {
        this.comm_mention_id = comm_mention_id;
    }

    public String getCommId() {
        return commId;
    }

    public void setCommId(String commId) {
        this.commId = commId;
    }

    public String getCommContent() {
        return commContent;
    }

    public void setCommContent(String commContent) {
        this.commContent = commContent;
    }

    public String getCommPostId() {
        return commPostId;
    }

    public void setCommPostId(String commPostId) {
        this.commPostId = commPostId;
    }

    public String getCommUserId() {
        return commUserId;
    }

    public void setCommUserId(String commUserId) {
        this.commUserId = commUserId;
    }

    public String getCommAuthorId() {
        return commAuthorId;
    }

    public void setCommAuthorId(String commAuthorId) {
        this.commAuthorId = commAuthorId;
    }

    public String getCommCreatedAt() {
        return commCreatedAt;
    }

    public void setCommCreatedAt(String commCreatedAt) {
        this.commCreatedAt = commCreatedAt;
    }

    public String getCommUpdatedAt() {
        return commUpdatedAt;
    }

    public void setCommUpdatedAt(String commUpdatedAt) {
        this.commUpdatedAt = commUpdatedAt;
    }

    public String getCommUpdatedBy() {
        return commUpdatedBy;
    }

    public void setCommUpdatedBy(String commUpdatedBy) {
        this.commUpdatedBy = commUpdatedBy;
    }

    public String getCommIsDeleted() {
        return commIsDeleted;
    }

    public void setCommIsDeleted(String commIsDeleted) {
        this.commIsDeleted = commIsDeleted;
    }

    public String getCommDeletedAt() {
        return commDeletedAt;
    }

    public void setCommDeletedAt(String commDeletedAt) {
        this.commDeletedAt = commDeletedAt;
    }

    public String getCommDeletedBy() {
        return commDeletedBy;
    }

    public void setCommDeletedBy(String commDeletedBy) {
        this.commDeletedBy = commDeletedBy;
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
}
