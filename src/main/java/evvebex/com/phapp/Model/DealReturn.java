/*
 * Holds one deal as Gson reads it from JSON. Each field is bound to a JSON key by @SerializedName,
 * and every value except the image list and the report flag is kept as raw text. Gson builds the
 * object through the public no-arg constructor and then sets fields directly, so the getters and
 * setters play no part in parsing and only expose the values afterward. A key missing from the
 * JSON leaves its field null, or 0 for userReported. Nothing here parses, checks or converts a
 * value, so callers must interpret dates, prices and ids.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealReturn {

    /**
     * Gson uses this parameterless constructor when it builds an instance, so field initializers
     * such as imagesUrls run before the JSON values are copied in.
     */
    public DealReturn() {
    }

    /**
     * Ids arrive as strings. If the server sends a JSON number, Gson's string adapter stores its
     * text, so 42 is read as "42", and ids must be compared with equals.
     */
    @SerializedName("deal_id")
    @Expose
    private String dealId;
    @SerializedName("deal_title")
    @Expose
    private String dealTitle;
    @SerializedName("deal_cat_id")
    @Expose
    private String dealCatId;
    @SerializedName("deal_type")
    @Expose
    private String dealType;
    @SerializedName("deal_user_id")
    @Expose
    private String dealUserId;
    @SerializedName("deal_quantity")
    @Expose
    private String dealQuantity;
    @SerializedName("deal_description")
    @Expose
    private String dealDescription;
    @SerializedName("deal_motivation")
    @Expose
    private String dealMotivation;
    /**
     * Kept exactly as the server sends it, with no date parsing, so any formatting or expiry check
     * is done by the caller.
     */
    @SerializedName("deal_expire_date")
    @Expose
    private String dealExpireDate;
    /**
     * Price stays text, such as "150" or "150.5". Arithmetic needs an explicit parse, which throws
     * on an empty or non-numeric string.
     */
    @SerializedName("deal_price")
    @Expose
    private String dealPrice;
    /**
     * Discount is also text, and nothing here relates it to dealPrice or recomputes either value.
     */
    @SerializedName("deal_discount")
    @Expose
    private String dealDiscount;
    @SerializedName("deal_phone")
    @Expose
    private String dealPhone;
    @SerializedName("deal_gov_id")
    @Expose
    private String dealGovId;
    @SerializedName("deal_city_id")
    @Expose
    private String dealCityId;
    @SerializedName("deal_status")
    @Expose
    private String dealStatus;
    /**
     * Holds the single "deal_thumb_id" key, which is separate from dealThumbsIds and from the
     * image URLs.
     */
    @SerializedName("deal_thumb_id")
    @Expose
    private String dealThumbId;
    @SerializedName("deal_created_at")
    @Expose
    private String dealCreatedAt;
    @SerializedName("deal_updated_at")
    @Expose
    private String dealUpdatedAt;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    /**
     * Copied as given by the server rather than computed from dealCreatedAt, so the two stay in
     * step only if the server keeps them so.
     */
    @SerializedName("created_since")
    @Expose
    private String createdSince;
    @SerializedName("gov_name")
    @Expose
    private String govName;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    /**
     * A single URL from "imageUrl". The full set of images, when sent, arrives separately in
     * imagesUrls.
     */
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * The key here is "deal_salary", not "deal_price". getSalary returns this value, while
     * getDealPrice returns deal_price. Renaming the field changes nothing on the wire; changing
     * the key changes what is read.
     */
    @SerializedName("deal_salary")
    @Expose
    private String salary;
    @SerializedName("deal_user_name")
    @Expose
    private String dealUserName;
    @SerializedName("deal_user_type")
    @Expose
    private String dealUserType;
    @SerializedName("deal_user_image")
    @Expose
    private String dealUserImg;
    /**
     * The explicit null is also the default. When the key is absent or null, getImagesUrls returns
     * null rather than an empty list, so check it before iterating. A JSON array is filled into a
     * new ArrayList.
     */
    @SerializedName("imagesUrls")
    @Expose
    private List<String> imagesUrls = null;
    /**
     * Arrives as one string, unlike imagesUrls, which is a JSON array; splitting it, if needed, is
     * up to the caller.
     */
    @SerializedName("deal_thumbs_ids")
    @Expose
    private String dealThumbsIds;
    /**
     * As a primitive int, an absent or null key leaves it at 0, so 0 cannot be told apart from a
     * missing value. A non-numeric value makes Gson reject the whole response.
     */
    @SerializedName("userReported")
    @Expose
    private int userReported;


    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    public String getDealCatId() {
        return dealCatId;
    }

    public void setDealCatId(String dealCatId) {
        this.dealCatId = dealCatId;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getDealUserId() {
        return dealUserId;
    }

    public void setDealUserId(String dealUserId) {
        this.dealUserId = dealUserId;
    }

    public String getDealQuantity() {
        return dealQuantity;
    }

    public void setDealQuantity(String dealQuantity) {
        this.dealQuantity = dealQuantity;
    }

    public String getDealDescription() {
        return dealDescription;
    }

    public void setDealDescription(String dealDescription) {
        this.dealDescription = dealDescription;
    }

    public String getDealMotivation() {
        return dealMotivation;
    }

    public void setDealMotivation(String dealMotivation) {
        this.dealMotivation = dealMotivation;
    }

    public String getDealExpireDate() {
        return dealExpireDate;
    }

    public void setDealExpireDate(String dealExpireDate) {
        this.dealExpireDate = dealExpireDate;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getDealDiscount() {
        return dealDiscount;
    }

    public void setDealDiscount(String dealDiscount) {
        this.dealDiscount = dealDiscount;
    }

    public String getDealPhone() {
        return dealPhone;
    }

    public void setDealPhone(String dealPhone) {
        this.dealPhone = dealPhone;
    }

    public String getDealGovId() {
        return dealGovId;
    }

    public void setDealGovId(String dealGovId) {
        this.dealGovId = dealGovId;
    }

    public String getDealCityId() {
        return dealCityId;
    }

    public void setDealCityId(String dealCityId) {
        this.dealCityId = dealCityId;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public String getDealThumbId() {
        return dealThumbId;
    }

    public void setDealThumbId(String dealThumbId) {
        this.dealThumbId = dealThumbId;
    }

    public String getDealCreatedAt() {
        return dealCreatedAt;
    }

    public void setDealCreatedAt(String dealCreatedAt) {
        this.dealCreatedAt = dealCreatedAt;
    }

    public String getDealUpdatedAt() {
        return dealUpdatedAt;
    }

    public void setDealUpdatedAt(String dealUpdatedAt) {
        this.dealUpdatedAt = dealUpdatedAt;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCreatedSince() {
        return createdSince;
    }

    public void setCreatedSince(String createdSince) {
        this.createdSince = createdSince;
    }

    public String getGovName() {
        return govName;
    }

    public void setGovName(String govName) {
        this.govName = govName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getDealUserName() {
        return dealUserName;
    }

    public void setDealUserName(String dealUserName) {
        this.dealUserName = dealUserName;
    }

    public String getDealUserType() {
        return dealUserType;
    }

    public void setDealUserType(String dealUserType) {
        this.dealUserType = dealUserType;
    }

    public String getDealUserImg() {
        return dealUserImg;
    }

    public void setDealUserImg(String dealUserImg) {
        this.dealUserImg = dealUserImg;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public List<String> getImagesUrls() {
        return imagesUrls;
    }

    /**
     * Keeps the caller's reference, so later changes to that list are seen through getImagesUrls.
     */
    public void setImagesUrls(List<String> imagesUrls) {
        this.imagesUrls = imagesUrls;
    }

    public String getDealThumbsIds() {
        return dealThumbsIds;
    }

    public void setDealThumbsIds(String dealThumbsIds) {
        this.dealThumbsIds = dealThumbsIds;
    }

    public int getUserReported() {
        return userReported;
    }

    public void setUserReported(int userReported) {
        this.userReported = userReported;
    }
}
