/*
 * Wraps a category-list response. Gson maps "status", "sub_message" and "message", and turns each
 * entry of the "return" array into a DealsCategoriesReturn.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealsCategoriesModel {

  @SerializedName("status")
  @Expose
  private Integer status;
  @SerializedName("sub_message")
  @Expose
  private String subMessage;
  /**
   * Named _return because return is a Java keyword. It is null, not empty, when the key is absent,
   * so callers must check it before iterating.
   */
  @SerializedName("return")
  @Expose
  private List<DealsCategoriesReturn> _return = null;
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

  public List<DealsCategoriesReturn> getReturn() {
    return _return;
  }

  public void setReturn(List<DealsCategoriesReturn> _return) {
    this._return = _return;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

}
