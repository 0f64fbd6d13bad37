/*
 * Gson target for one page of posts: a status, page and item totals, and the PostModel list under
 * the "return" key.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostsModel {

    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * totalPages is a primitive and reads 0 when the key is absent, while status and totalItems
     * are boxed and read null.
     */
    @SerializedName("total_pages")
    @Expose
    private int totalPages;
    @SerializedName("total_items")
    @Expose
    private Integer totalItems;
    @SerializedName("return")
    @Expose
    private List<PostModel> _return;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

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

    /**
     * getPosts and setPosts wrap the field for the "return" key. Gson reads and writes fields
     * rather than accessors, so these names can differ from the key.
     */
    public List<PostModel> getPosts() {
        return _return;
    }

    public void setPosts(List<PostModel> _return) {
        this._return = _return;
    }

}
