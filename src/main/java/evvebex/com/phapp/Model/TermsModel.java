/*
 * Gson-mapped response envelope with status, sub_message, return and message keys, where the
 * return payload is read as a single string.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TermsModel {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("sub_message")
    @Expose
    private String subMessage;
    @SerializedName("return")
    @Expose
    private String _return;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * This is the only constructor, and with no no-arg constructor Gson creates instances without
     * running it. Fields missing from the JSON therefore stay null instead of taking these
     * arguments, and status must be null-checked before unboxing.
     */
    public TermsModel(Integer status, String subMessage, String _return, String message) {
        this.status = status;
        this.subMessage = subMessage;
        this._return = _return;
        this.message = message;
    }

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @return The subMessage
     */
    public String getSubMessage() {
        return subMessage;
    }

    /**
     * @param subMessage The sub_message
     */
    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
    }

    /**
     * @return The _return
     */
    public String getReturn() {
        return _return;
    }

    /**
     * @param _return The return
     */
    public void setReturn(String _return) {
        this._return = _return;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

}
