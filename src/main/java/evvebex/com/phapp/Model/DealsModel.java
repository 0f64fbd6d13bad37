/*
 * Reply shared by DealsData, SearchAdsModel and MyDeals: paging totals plus the "return" list of
 * DealsReturnModel rows.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealsModel {

    /**
     * A primitive int, so a reply without total_pages reads as 0, while the Integer total_items
     * below is null in that case.
     */
    @SerializedName("total_pages")
    @Expose
    private int totalPages;
    @SerializedName("total_items")
    @Expose
    private Integer totalItems;
    @SerializedName("return")
    @Expose
    private List<DealsReturnModel> _return;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public Integer getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }

    public List<DealsReturnModel> getReturn() {
        return _return;
    }

    public void setReturn(List<DealsReturnModel> _return) {
        this._return = _return;
    }

}
