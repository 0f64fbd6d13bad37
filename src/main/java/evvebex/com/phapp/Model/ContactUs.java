/*
 * Wraps a server reply whose return key holds a nested ContactUsReturn object, alongside a status
 * code, a message and a sub-message, all decoded by Gson.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactUs {
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("sub_message")
    @Expose
    private String subMessage;

    /**
     * Here return holds an object, so Gson expects a JSON object under this key. A string or
     * number there makes Gson's parse fail with a syntax error.
     */
    @SerializedName("return")
    @Expose
    private ContactUsReturn _return;

    @SerializedName("message")
    @Expose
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

    public ContactUsReturn getReturn() {
        return _return;
    }

    public void setReturn(ContactUsReturn _return) {
        this._return = _return;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
