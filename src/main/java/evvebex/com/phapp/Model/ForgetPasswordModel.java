/*
 * Wraps a response with a numeric status, two message strings and a "return" value that Gson reads
 * into a String; fields whose keys are absent stay null.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgetPasswordModel {

    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("sub_message")
    private String subMessage;
    @Expose
    @SerializedName("return")
    private String _return;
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

    public String getReturn() {
        return _return;
    }

    public void setReturn(String _return) {
        this._return = _return;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
