package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Same envelope keys as TermsModel, but "return" is read as an Integer here. A non-numeric value
 * under that key makes Gson fail on the whole body.
 */
public class UpdateModel {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("sub_message")
    @Expose
    private String subMessage;
    /**
     * Boxed so a missing or null value stays null instead of becoming 0.
     */
    @SerializedName("return")
    @Expose
    private Integer _return;
    @SerializedName("message")
    @Expose
    private String message;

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
    public Integer getReturn() {
        return _return;
    }

    /**
     * @param _return The return
     */
    public void setReturn(Integer _return) {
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
