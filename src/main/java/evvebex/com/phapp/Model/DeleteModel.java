package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Same four keys as DefaultRequestModel, with "return" as an Integer. Gson uses the no-arg
 * constructor below.
 */
public class DeleteModel {
    /**
     * status and _return are Integer, so each is null when the server omits it. Unboxing one to
     * int then throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("sub_message")
    @Expose
    private String subMessage;
    /**
     * Named _return because return is a Java keyword.
     */
    @SerializedName("return")
    @Expose
    private Integer _return;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * No args constructor for use in serialization
     * 
     */
    public DeleteModel() {
    }

    /**
     * 
     * @return
     *     The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The subMessage
     */
    public String getSubMessage() {
        return subMessage;
    }

    /**
     * 
     * @param subMessage
     *     The sub_message
     */
    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
    }

    /**
     * 
     * @return
     *     The _return
     */
    public Integer getReturn() {
        return _return;
    }

    /**
     * 
     * @param _return
     *     The return
     */
    public void setReturn(Integer _return) {
        this._return = _return;
    }

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

}
