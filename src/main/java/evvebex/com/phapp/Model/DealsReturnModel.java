/*
 * Holds one deal in a shorter form. It uses the same keys as DealReturn, but has no poster name,
 * type or image, no image URL list and no thumb-id string. Gson fills fields straight from their
 * JSON keys, while the seven-argument constructor builds an entry by hand. Values are kept as the
 * server's text with no parsing or checks, and an absent key leaves a field null, or userReported
 * at 0.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealsReturnModel {
    /**
     * The class has no parameterless constructor, so Gson does not call this one when parsing; it
     * allocates the object and sets fields directly. A hand-built entry gets only these seven
     * values, so getDealType, getDealDescription, getSalary and the rest return null, and
     * getUserReported returns 0. Because every argument is a String, swapping price and
     * createdSince still compiles but stores each in the wrong field.
     */
    public DealsReturnModel(String dealId,String dealTitle,String dealCatId,String dealUserId,String dealPrice,String createdSince ,String imageUrl){
            this.dealId=dealId;
            this.dealTitle=dealTitle;
            this.dealCatId=dealCatId;
            this.dealUserId=dealUserId;
            this.dealPrice=dealPrice;
            this.createdSince =createdSince;
            this.imageUrl=imageUrl;
    }

    /**
     * A numeric JSON id is stored as its text, so 7 becomes "7".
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
     * Kept as raw text, with no date parsing or expiry check done here.
     */
    @SerializedName("deal_expire_date")
    @Expose
    private String dealExpireDate;
    /**
     * Also set by the constructor. It is held as text, so prices must be parsed before sorting:
     * compared as strings, "90" sorts after "150" because '9' is greater than '1'.
     */
    @SerializedName("deal_price")
    @Expose
    private String dealPrice;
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
     * Server-supplied text and one of the seven constructor values. Nothing here derives it from
     * dealCreatedAt.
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
     * A single URL. This class has no "imagesUrls" field, so Gson ignores that key when parsing
     * into this class.
     */
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * Reads "deal_salary" into salary, separate from dealPrice ("deal_price"). In DealReturn the
     * same key lands in a field named salary.
     */
    @SerializedName("deal_salary")
    @Expose
    private String salary;
    /**
     * The constructor does not set it, so hand-built entries report 0. From JSON, an absent or
     * null value also gives 0.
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


    public void setUserReported(int userReported) {
        this.userReported = userReported;
    }

    public int getUserReported() {
        return userReported;
    }
}
