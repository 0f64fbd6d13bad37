/*
 * Decodes a response whose "return" key is read as an Integer, together with status, message and
 * sub_message; its shape is the same as LoginError.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageModel {

    /**
     * A boxed Integer, so an absent key leaves null, and unboxing needs a null check first.
     */
    @Expose
    @SerializedName("return")
    private Integer _return;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("sub_message")
    private String subMessage;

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

    public Integer getReturn() {
        return _return;
    }

    public void setReturn(Integer _return) {
        this._return = _return;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String mess) {
        this.message = mess;
    }
}
