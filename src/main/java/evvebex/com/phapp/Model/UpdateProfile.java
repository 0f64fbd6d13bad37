package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Same envelope keys, but "return" is parsed as a nested object into UpdateProfileReturn rather
 * than a scalar.
 */
public class UpdateProfile {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("sub_message")
    @Expose
    private String subMessage;
    /**
     * Null when the key is absent or JSON null, so check it before reading any member field
     * through getReturn().
     */
    @SerializedName("return")
    @Expose
    private UpdateProfileReturn _return;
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
    public UpdateProfileReturn getReturn() {
        return _return;
    }

    /**
     * @param _return The return
     */
    public void setReturn(UpdateProfileReturn _return) {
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
