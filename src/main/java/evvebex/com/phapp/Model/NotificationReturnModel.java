/*
 * Holds one notification entry parsed from JSON, with every field kept as the raw text the server
 * sent, including the read flag and the ids. Gson fills the fields by key and skips the
 * constructor. The constructor lets code build an entry directly from eleven values. A key absent
 * from the JSON leaves its field null.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationReturnModel {

    @SerializedName("notify_id")
    @Expose
    private String notifyId;
    @SerializedName("notify_to_id")
    @Expose
    private String notifyToId;
    /**
     * Stored as a String, so a JSON number such as 1 is kept as the text "1" and a read check must
     * compare strings, not ints.
     */
    @SerializedName("notify_read")
    @Expose
    private String notifyRead;
    @SerializedName("notify_type")
    @Expose
    private String notifyType;
    @SerializedName("notify_text")
    @Expose
    private String notifyText;
    @SerializedName("notify_item_type")
    @Expose
    private String notifyItemType;
    @SerializedName("notify_owner_id")
    @Expose
    private String notifyOwnerId;
    @SerializedName("notify_item_id")
    @Expose
    private String notifyItemId;
    /**
     * Set only by Gson or by setNotifyCreatedAt. The constructor takes no value for it, so an
     * entry built directly keeps this field and notifyUpdatedAt null.
     */
    @SerializedName("notify_created_at")
    @Expose
    private String notifyCreatedAt;
    @SerializedName("notify_updated_at")
    @Expose
    private String notifyUpdatedAt;
    @SerializedName("notify_item_name")
    @Expose
    private String notifyItemName;
    @SerializedName("notify_item_img")
    @Expose
    private String notifyItemImg;
    /**
     * created_since is a separate key from notify_created_at; both are kept as received and
     * neither is derived from the other here.
     */
    @SerializedName("created_since")
    @Expose
    private String createdSince;

    /**
     * All eleven parameters are Strings, so swapping two of them still compiles. The order runs
     * notifyId through notifyItemId, then notifyItemName, notifyItemImg and createdSince, skipping
     * the two timestamps.
     */
    public NotificationReturnModel(String notifyId, String notifyToId, String notifyRead, String notifyType, String notifyText, String notifyItemType, String notifyOwnerId, String notifyItemId, String notifyItemName, String notifyItemImg, String createdSince) {
        this.notifyId = notifyId;
        this.notifyToId = notifyToId;
        this.notifyRead = notifyRead;
        this.notifyType = notifyType;
        this.notifyText = notifyText;
        this.notifyItemType = notifyItemType;
        this.notifyOwnerId = notifyOwnerId;
        this.notifyItemId = notifyItemId;
        this.notifyItemName = notifyItemName;
        this.notifyItemImg = notifyItemImg;
        this.createdSince = createdSince;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getNotifyToId() {
        return notifyToId;
    }

    public void setNotifyToId(String notifyToId) {
        this.notifyToId = notifyToId;
    }

    public String getNotifyRead() {
        return notifyRead;
    }

    /**
     * Changes only this object; nothing here sends the new value back to the server.
     */
    public void setNotifyRead(String notifyRead) {
        this.notifyRead = notifyRead;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public String getNotifyText() {
        return notifyText;
    }

    public void setNotifyText(String notifyText) {
        this.notifyText = notifyText;
    }

    public String getNotifyItemType() {
        return notifyItemType;
    }

    public void setNotifyItemType(String notifyItemType) {
        this.notifyItemType = notifyItemType;
    }

    public String getNotifyOwnerId() {
        return notifyOwnerId;
    }

    public void setNotifyOwnerId(String notifyOwnerId) {
        this.notifyOwnerId = notifyOwnerId;
    }

    public String getNotifyItemId() {
        return notifyItemId;
    }

    public void setNotifyItemId(String notifyItemId) {
        this.notifyItemId = notifyItemId;
    }

    public String getNotifyCreatedAt() {
        return notifyCreatedAt;
    }

    public void setNotifyCreatedAt(String notifyCreatedAt) {
        this.notifyCreatedAt = notifyCreatedAt;
    }

    public String getNotifyUpdatedAt() {
        return notifyUpdatedAt;
    }

    public void setNotifyUpdatedAt(String notifyUpdatedAt) {
        this.notifyUpdatedAt = notifyUpdatedAt;
    }

    public String getNotifyItemName() {
        return notifyItemName;
    }

    public void setNotifyItemName(String notifyItemName) {
        this.notifyItemName = notifyItemName;
    }

    public String getNotifyItemImg() {
        return notifyItemImg;
    }

    public void setNotifyItemImg(String notifyItemImg) {
        this.notifyItemImg = notifyItemImg;
    }

    public String getCreatedSince() {
        return createdSince;
    }

    public void setCreatedSince(String createdSince) {
        this.createdSince = createdSince;
    }

}
