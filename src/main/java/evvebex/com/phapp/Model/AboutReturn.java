/*
 * One about entry: about_title and about_content map to camel-case fields while imageUrl keeps its
 * JSON name; each is a String and stays null when its key is missing.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutReturn {

    @SerializedName("about_title")
    @Expose
    private String aboutTitle;
    @SerializedName("about_content")
    @Expose
    private String aboutContent;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public String getAboutTitle() {
        return aboutTitle;
    }

    public void setAboutTitle(String aboutTitle) {
        this.aboutTitle = aboutTitle;
    }

    public String getAboutContent() {
        return aboutContent;
    }

    public void setAboutContent(String aboutContent) {
        this.aboutContent = aboutContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
