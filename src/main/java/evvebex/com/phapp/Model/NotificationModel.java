/*
 * Wraps a notification list response: status, message and sub_message describe the result, and the
 * return key carries zero or more NotificationReturnModel entries.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationModel {

    @SerializedName("status")
    @Expose
    private Integer status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("sub_message")
    @Expose
    private String subMessage;

    /**
     * Named _return because return is a Java keyword. When the JSON has no return key this stays
     * null, so callers must check it before iterating.
     */
    @SerializedName("return")
    @Expose
    private List<NotificationReturnModel> _return = null;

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

    public List<NotificationReturnModel> getReturn() {
        return _return;
    }

    public void setReturn(List<NotificationReturnModel> _return) {
        this._return = _return;
    }

}
