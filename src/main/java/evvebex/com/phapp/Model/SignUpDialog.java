/*
 * Wraps a sign-up response: status, message and sub_message report the outcome, and the return key
 * is parsed into one SignUpReturn member record.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpDialog {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("sub_message")
    @Expose
    private String subMessage;
    /**
     * Null when the response has no return key or sends null for it, so callers must check it
     * before reading member fields.
     */
    @SerializedName("return")
    @Expose
    private SignUpReturn _return;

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

    public SignUpReturn getReturn() {
        return _return;
    }

    public void setReturn(SignUpReturn _return) {
        this._return = _return;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
