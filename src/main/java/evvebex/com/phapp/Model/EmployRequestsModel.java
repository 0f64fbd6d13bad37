/*
 * Gson maps a paged JSON reply onto this class. "total_pages" becomes the page count, and "return"
 * holds the CVModel list; because "return" is a Java keyword, that list is stored in _return.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmployRequestsModel {

    @SerializedName("total_pages")
    @Expose
    private int totalPages;
    @SerializedName("return")
    @Expose
    private List<CVModel> _return;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<CVModel> getReturn() {
        return _return;
    }

    public void setReturn(List<CVModel> _return) {
        this._return = _return;
    }

}
