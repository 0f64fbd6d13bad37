/*
 * Reply of addComment: an Integer status plus, under "return", one Comment object rather than a
 * list.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCommentModel {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("return")
    @Expose
    private Comment _return;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Comment getReturn() {
        return _return;
    }

    public void setReturn(Comment _return) {
        this._return = _return;
    }

}
