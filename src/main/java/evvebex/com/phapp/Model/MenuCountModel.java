/*
 * An envelope for a counts response: its "return" object goes into MenuCountReturn, and status,
 * message and sub_message sit beside it.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuCountModel {

    /**
     * Null when the key is absent or JSON null, so a chain like getReturn().getNotifyCount()
     * throws NullPointerException without a check.
     */
    @Expose
    @SerializedName("return")
    private MenuCountReturn _return;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("sub_message")
    private String subMessage;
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

    public MenuCountReturn getReturn() {
        return _return;
    }

    public void setReturn(MenuCountReturn _return) {
        this._return = _return;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
