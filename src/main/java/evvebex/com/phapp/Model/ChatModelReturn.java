/*
 * Represents one chat message, either decoded by Gson from a message JSON object or built directly
 * with the seven-argument constructor. Each @SerializedName binds a field to its JSON key. All
 * values, flags and timestamps included, are kept as text, and the accessors only read or replace
 * single fields.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatModelReturn {

    @SerializedName("msg_id")
    @Expose
    private String msgId;

    @SerializedName("msg_from_id")
    @Expose
    private String msgFromId;

    @SerializedName("msg_to_id")
    @Expose
    private String msgToId;

    @SerializedName("msg_content")
    @Expose
    private String msgContent;

    @SerializedName("msg_parent_id")
    @Expose
    private String msgParentId;

    /**
     * Read state is kept once per side as text, one flag for the sender and one for the recipient.
     * The class never derives one flag from the other, so each has to be set on its own.
     */
    @SerializedName("msg_from_read")
    @Expose
    private String msgFromRead;

    @SerializedName("msg_to_read")
    @Expose
    private String msgToRead;

    @SerializedName("msg_created_at")
    @Expose
    private String msgCreatedAt;

    @SerializedName("msg_updated_at")
    @Expose
    private String msgUpdatedAt;

    @SerializedName("created_since")
    @Expose
    private String createdSince;

    @SerializedName("msg_user_name")
    @Expose
    private String msgUserName;

    @SerializedName("msg_user_image")
    @Expose
    private String msgUserImage;

    /**
     * Sets only the id, sender, recipient, content, age text, user name and user image. The parent
     * id, both read flags and both timestamps stay null until their setters run. The class has no
     * no-argument constructor, so Gson creates instances without running this one and fills fields
     * straight from the JSON keys.
     */
    public ChatModelReturn(String id, String frmId, String toId, String content, String createdSince, String UserName, String UserImage) {
        this.msgId = id;
        this.msgFromId = frmId;
        this.msgToId = toId;
        this.msgContent = content;
        this.createdSince = createdSince;
        this.msgUserName = UserName;
        this.msgUserImage = UserImage;
    }


    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgFromId() {
        return msgFromId;
    }

    public void setMsgFromId(String msgFromId) {
        this.msgFromId = msgFromId;
    }

    public String getMsgToId() {
        return msgToId;
    }

    public void setMsgToId(String msgToId) {
        this.msgToId = msgToId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgParentId() {
        return msgParentId;
    }

    public void setMsgParentId(String msgParentId) {
        this.msgParentId = msgParentId;
    }

    public String getMsgFromRead() {
        return msgFromRead;
    }

    public void setMsgFromRead(String msgFromRead) {
        this.msgFromRead = msgFromRead;
    }

    public String getMsgToRead() {
        return msgToRead;
    }

    public void setMsgToRead(String msgToRead) {
        this.msgToRead = msgToRead;
    }

    public String getMsgCreatedAt() {
        return msgCreatedAt;
    }

    public void setMsgCreatedAt(String msgCreatedAt) {
        this.msgCreatedAt = msgCreatedAt;
    }

    public String getMsgUpdatedAt() {
        return msgUpdatedAt;
    }

    public void setMsgUpdatedAt(String msgUpdatedAt) {
        this.msgUpdatedAt = msgUpdatedAt;
    }

    public String getCreatedSince() {
        return createdSince;
    }

    public void setCreatedSince(String createdSince) {
        this.createdSince = createdSince;
    }

    public String getMsgUserName() {
        return msgUserName;
    }

    public void setMsgUserName(String msgUserName) {
        this.msgUserName = msgUserName;
    }

    public String getMsgUserImage() {
        return msgUserImage;
    }

    public void setMsgUserImage(String msgUserImage) {
        this.msgUserImage = msgUserImage;
    }
}
