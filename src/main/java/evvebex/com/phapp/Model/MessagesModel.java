/*
 * Decodes a response whose "return" key is a JSON array, with each element read into
 * MessagesReturnModel, next to status, message and sub_message.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesModel {

    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("sub_message")
    private String subMessage;
    /**
     * The explicit null is the same as the default. If the key is missing or null, the list stays
     * null rather than empty, so loops over getReturn() must check for null first.
     */
    @Expose
    @SerializedName("return")
    private List<MessagesReturnModel> _return = null;
    @Expose
    @SerializedName("message")
    private String message;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSubMessage() {
        return subMessage;
    }

    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
    }

    public List<MessagesReturnModel> getReturn() {
        return _return;
    }

    /**
     * Stores the list reference as given, without a copy, so later changes to the caller's list
     * show through getReturn().
     */
    public void setReturn(List<MessagesReturnModel> _return) {
        this._return = _return;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String mess) {
        this.message = mess;
    }
}
