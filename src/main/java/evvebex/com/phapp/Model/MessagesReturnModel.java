/*
 * Holds one message record parsed from JSON. Gson copies each key named in @SerializedName into
 * its field, and the getters and setters read and replace those fields afterwards. A key absent
 * from the JSON leaves its field null, so every getter can return null, including the boxed
 * msgRead.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessagesReturnModel {

    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("msg_text")
    @Expose
    private String msgText;
    @SerializedName("msg_user_id")
    @Expose
    private String msgUserId;
    /**
     * Boxed Integer, so a missing or null msg_read stays null rather than 0; unboxing it into an
     * int without a check throws NullPointerException.
     */
    @SerializedName("msg_read")
    @Expose
    private Integer msgRead;
    @SerializedName("msg_user_name")
    @Expose
    private String msgUserName;
    @SerializedName("msg_user_image")
    @Expose
    private String msgUserImage;
    @SerializedName("since")
    @Expose
    private String since;

    /**
     * Sets all seven fields, for code that builds a message directly; Gson fills the fields itself
     * and does not call this constructor.
     */
    public MessagesReturnModel(String iD, String msgText, String msgUserId, Integer msgRead, String msgUserName, String msgUserImage, String since) {
        this.iD = iD;
        this.msgText = msgText;
        this.msgUserId = msgUserId;
        this.msgRead = msgRead;
        this.msgUserName = msgUserName;
        this.msgUserImage = msgUserImage;
        this.since = since;
    }

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getMsgUserId() {
        return msgUserId;
    }

    public void setMsgUserId(String msgUserId) {
        this.msgUserId = msgUserId;
    }

    public Integer getMsgRead() {
        return msgRead;
    }

    public void setMsgRead(Integer msgRead) {
        this.msgRead = msgRead;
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

    public String getSince() {
        return since;
    }

    public void setSince(String since) {
        this.since = since;
    }

}
