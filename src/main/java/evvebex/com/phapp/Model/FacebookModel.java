/*
 * Reads a response whose "return" value is a single JSON object, parsed into FacebookReturnModel,
 * alongside "status", "sub_message" and "message". Gson builds it through the public no-arg
 * constructor and then sets fields directly. An absent or null "return" leaves getReturn() null,
 * and an absent status is null as well.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacebookModel {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("sub_message")
    @Expose
    private String subMessage;
    @SerializedName("return")
    @Expose
    private FacebookReturnModel _return;
    @SerializedName("message")
    @Expose
    private String message;

    public FacebookModel() {
    }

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

    public FacebookReturnModel getReturn() {
        return _return;
    }

    public void setReturn(FacebookReturnModel _return) {
        this._return = _return;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }



}
