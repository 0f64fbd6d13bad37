/*
 * Holds one deal category, either read from JSON or built by hand. Gson fills all nine fields from
 * their keys. The four-argument constructor sets only id, title, image URL and icon, leaving the
 * thumb id, icon id, both timestamps and createdSince null.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealsCategoriesReturn {
    /**
     * The class has no parameterless constructor, so Gson creates instances without running this
     * one. It is used only when building an entry by hand.
     */
    public DealsCategoriesReturn(String catId, String catTitle, String imageUrl, String catIcon){
        this.catId=catId;
        this.catTitle=catTitle;
        this.imageUrl=imageUrl;
        this.catIcon=catIcon;
    }

  @SerializedName("cat_id")
  @Expose
  private String catId;
  @SerializedName("cat_title")
  @Expose
  private String catTitle;
  @SerializedName("cat_thumb_id")
  @Expose
  private String catThumbId;
  @SerializedName("cat_icon_id")
  @Expose
  private String catIconId;
  @SerializedName("cat_created_at")
  @Expose
  private String catCreatedAt;
  @SerializedName("cat_updated_at")
  @Expose
  private String catUpdatedAt;
  /**
   * catIcon and catIconId come from different keys. The constructor fills catIcon only, so a
   * hand-built entry returns null from getCatIconId.
   */
  @SerializedName("cat_icon")
  @Expose
  private String catIcon;
  @SerializedName("created_since")
  @Expose
  private String createdSince;
  @SerializedName("imageUrl")
  @Expose
  private String imageUrl;

  public String getCatId() {
    return catId;
  }

  public void setCatId(String catId) {
    this.catId = catId;
  }

  public String getCatTitle() {
    return catTitle;
  }

  public void setCatTitle(String catTitle) {
    this.catTitle = catTitle;
  }

  public String getCatThumbId() {
    return catThumbId;
  }

  public void setCatThumbId(String catThumbId) {
    this.catThumbId = catThumbId;
  }

  public String getCatIconId() {
    return catIconId;
  }

  public void setCatIconId(String catIconId) {
    this.catIconId = catIconId;
  }

  public String getCatCreatedAt() {
    return catCreatedAt;
  }

  public void setCatCreatedAt(String catCreatedAt) {
    this.catCreatedAt = catCreatedAt;
  }

  public String getCatUpdatedAt() {
    return catUpdatedAt;
  }

  public void setCatUpdatedAt(String catUpdatedAt) {
    this.catUpdatedAt = catUpdatedAt;
  }

  public String getCatIcon() {
    return catIcon;
  }

  public void setCatIcon(String catIcon) {
    this.catIcon = catIcon;
  }

  public String getCreatedSince() {
    return createdSince;
  }

  public void setCreatedSince(String createdSince) {
    this.createdSince = createdSince;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

}
