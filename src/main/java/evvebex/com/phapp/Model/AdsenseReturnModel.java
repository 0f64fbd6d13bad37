/*
 * One entry of the getAdsense reply: imageUrl and adsUrl, both kept as raw Strings with no URL
 * parsing, null when missing.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsenseReturnModel {

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("adsUrl")
    @Expose
    private String adsUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAdsUrl() {
        return adsUrl;
    }

    public void setAdsUrl(String adsUrl) {
        this.adsUrl = adsUrl;
    }

}
