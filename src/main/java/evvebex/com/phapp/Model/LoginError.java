/*
 * Has the same four keys as Login, with "return" typed as Integer, so it decodes responses where
 * that value is a number instead of a member object.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginError {

    /**
     * A missing or JSON-null "return" key yields null here, not 0.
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

    /**
     * Like every field in this class, the status may be null when the server omits it.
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
