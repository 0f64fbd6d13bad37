/*
 * Decodes a login response whose "return" key holds a member object, read into LoginReturn,
 * alongside status, message and sub_message.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Login {

    /**
     * LoginError has the same four keys but reads "return" as an Integer. A response whose
     * "return" is a number rather than an object does not fit this class, and Gson reports a
     * syntax error for it.
     */
    @Expose
    @SerializedName("return")
    private LoginReturn _return;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("sub_message")
    private String subMessage;

    /**
     * The status is boxed, so compare it with equals or check it for null before unboxing.
     */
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

    public LoginReturn getReturn() {
        return _return;
    }

    public void setReturn(LoginReturn _return) {
        this._return = _return;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
