/*
 * Wraps a server reply whose return key holds a nested DealReturn object, alongside a status code,
 * a message and a sub-message, all decoded by Gson.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("sub_message")
    @Expose
    private String subMessage;

    /**
     * Gson expects a JSON object under return here. A missing key leaves the field null, so
     * callers check it before reading nested values.
     */
    @SerializedName("return")
    @Expose
    private DealReturn _return;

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

    public DealReturn getReturn() {
        return _return;
    }

    public void setReturn(DealReturn _return) {
        this._return = _return;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
