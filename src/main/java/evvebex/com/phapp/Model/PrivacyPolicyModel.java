/*
 * Wraps a response whose return key holds plain text, read through getReturn, next to the usual
 * status, message and sub_message fields.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivacyPolicyModel {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("sub_message")
    @Expose
    private String subMessage;
    /**
     * Typed String, so a JSON object or array under return makes Gson throw instead of parsing,
     * while a number is kept as its text.
     */
    @SerializedName("return")
    @Expose
    private String _return;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Parameter order is status, subMessage, _return, message. Gson does not call this
     * constructor, so it only serves code that builds a response directly.
     */
    public PrivacyPolicyModel(Integer status, String subMessage, String _return, String message) {
        this.status = status;
        this.subMessage = subMessage;
        this._return = _return;
        this.message = message;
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
