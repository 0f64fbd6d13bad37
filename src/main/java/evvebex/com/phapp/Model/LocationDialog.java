/*
 * Uses the same status, message and sub_message envelope as the other response classes, but its
 * "return" key holds a nested object that Gson decodes into GovCityReturn.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationDialog {


    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("sub_message")
    private String subMessage;
    /**
     * Gson expects an object here, so a response whose "return" is a plain string or number fails
     * to decode as a whole instead of just leaving this field empty.
     */
    @Expose
    @SerializedName("return")
    private GovCityReturn _return;
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * The status is boxed and is null when the key is absent, so check it before unboxing.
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

    public GovCityReturn getReturn() {
        return _return;
    }

    public void setReturn(GovCityReturn _return) {
        this._return = _return;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
