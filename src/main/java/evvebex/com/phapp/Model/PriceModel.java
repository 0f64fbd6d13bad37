/*
 * Wraps a price response: status, message and sub_message report the outcome, and the return key
 * is parsed into a single PriceReturnModel object rather than a list.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceModel {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("sub_message")
    @Expose
    private String subMessage;
    /**
     * Stays null when the JSON lacks return or sends null for it; a JSON array under that key
     * makes Gson fail the parse.
     */
    @SerializedName("return")
    @Expose
    private PriceReturnModel _return;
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

    public PriceReturnModel getReturn() {
        return _return;
    }

    public void setReturn(PriceReturnModel _return) {
        this._return = _return;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
