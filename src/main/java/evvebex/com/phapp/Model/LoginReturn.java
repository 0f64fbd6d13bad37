/*
 * Holds the member record nested under "return" in a Login response, with each private field bound
 * to a JSON key by @SerializedName and filled by Gson. Every field is text except totalPoints,
 * which is an Integer. An omitted key leaves its field null. The key set and types are the same as
 * in FacebookReturnModel, so the same JSON shape decodes into either class.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no explicit constructor, so Gson can create it through the implicit no-argument constructor
 * and then assign fields by reflection.
 */
public class LoginReturn {

    @Expose
    @SerializedName("member_id")
    private String memberId;
    @Expose
    @SerializedName("member_name")
    private String memberName;
    @Expose
    @SerializedName("member_email")
    private String memberEmail;
    @Expose
    @SerializedName("member_social_id")
    private String memberSocialId;
    @Expose
    @SerializedName("member_job")
    private String memberJob;
    @Expose
    @SerializedName("member_gender")
    private String memberGender;
    /**
     * The birth year is a string, so arithmetic on it needs parsing first, with a null check for
     * members who did not supply one.
     */
    @Expose
    @SerializedName("member_year_of_birth")
    private String memberYearOfBirth;
    @Expose
    @SerializedName("member_whatsapp_num")
    private String memberWhatsappNum;
    @Expose
    @SerializedName("member_thumb_id")
    private String memberThumbId;
    @Expose
    @SerializedName("member_social_img")
    private String memberSocialImg;
    /**
     * The annotation string has to equal the server's key exactly, including its spelling, or this
     * field stays null after decoding.
     */
    @Expose
    @SerializedName("member_avaliable_for_job")
    private String memberAvaliableForJob;
    /**
     * These ids and the govName and cityName fields are filled independently from the JSON;
     * setters do not keep an id and its display name in step.
     */
    @Expose
    @SerializedName("member_gov_id")
    private String memberGovId;
    @Expose
    @SerializedName("member_city_id")
    private String memberCityId;
    @Expose
    @SerializedName("member_location")
    private String memberLocation;
    @Expose
    @SerializedName("member_address")
    private String memberAddress;
    @Expose
    @SerializedName("member_phone")
    private String memberPhone;
    @Expose
    @SerializedName("member_status")
    private String memberStatus;
    @Expose
    @SerializedName("member_comm_way")
    private String memberCommWay;
    /**
     * The creation and update times are the server's raw strings, not parsed dates; ordering or
     * formatting them is left to callers.
     */
    @Expose
    @SerializedName("member_created_at")
    private String memberCreatedAt;
    @Expose
    @SerializedName("member_updated_at")
    private String memberUpdatedAt;
    @Expose
    @SerializedName("created_since")
    private String createdSince;
    /**
     * This key is camelCase, unlike the others, and the annotation keeps the mapping intact even
     * if the field is renamed.
     */
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("gov_name")
    private String govName;
    @Expose
    @SerializedName("city_name")
    private String cityName;
    /**
     * This is a boxed Integer, so an absent key gives null, and auto-unboxing such as int total =
     * getTotalPoints() throws NullPointerException.
     */
    @Expose
    @SerializedName("total_points")
    private Integer totalPoints;
    @Expose
    @SerializedName("account_type")
    private String accountType;

    /**
     * The accessors below do nothing beyond returning or assigning the field; setters accept null
     * and do no checks.
     */
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail;
    }

    public String getMemberSocialId() {
        return memberSocialId;
    }

    public void setMemberSocialId(String memberSocialId) {
        this.memberSocialId = memberSocialId;
    }

    public String getMemberJob() {
        return memberJob;
    }

    public void setMemberJob(String memberJob) {
        this.memberJob = memberJob;
    }

    public String getMemberGender() {
        return memberGender;
    }

    public void setMemberGender(String memberGender) {
        this.memberGender = memberGender;
    }

    public String getMemberYearOfBirth() {
        return memberYearOfBirth;
    }

    public void setMemberYearOfBirth(String memberYearOfBirth) {
        this.memberYearOfBirth = memberYearOfBirth;
    }

    public String getMemberWhatsappNum() {
        return memberWhatsappNum;
    }

    public void setMemberWhatsappNum(String memberWhatsappNum) {
        this.memberWhatsappNum = memberWhatsappNum;
    }

    public String getMemberThumbId() {
        return memberThumbId;
    }

    public void setMemberThumbId(String memberThumbId) {
        this.memberThumbId = memberThumbId;
    }

    public String getMemberSocialImg() {
        return memberSocialImg;
    }

    public void setMemberSocialImg(String memberSocialImg) {
        this.memberSocialImg = memberSocialImg;
    }

    public String getMemberAvaliableForJob() {
        return memberAvaliableForJob;
    }

    public void setMemberAvaliableForJob(String memberAvaliableForJob) {
        this.memberAvaliableForJob = memberAvaliableForJob;
    }

    public String getMemberGovId() {
        return memberGovId;
    }

    public void setMemberGovId(String memberGovId) {
        this.memberGovId = memberGovId;
    }

    public String getMemberCityId() {
        return memberCityId;
    }

    public void setMemberCityId(String memberCityId) {
        this.memberCityId = memberCityId;
    }

    public String getMemberLocation() {
        return memberLocation;
    }

    public void setMemberLocation(String memberLocation) {
        this.memberLocation = memberLocation;
    }

    public String getMemberAddress() {
        return memberAddress;
    }

    public void setMemberAddress(String memberAddress) {
        this.memberAddress = memberAddress;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getMemberCommWay() {
        return memberCommWay;
    }

    public void setMemberCommWay(String memberCommWay) {
        this.memberCommWay = memberCommWay;
    }

    public String getMemberCreatedAt() {
        return memberCreatedAt;
    }

    public void setMemberCreatedAt(String memberCreatedAt) {
        this.memberCreatedAt = memberCreatedAt;
    }

    public String getMemberUpdatedAt() {
        return memberUpdatedAt;
    }

    public void setMemberUpdatedAt(String memberUpdatedAt) {
        this.memberUpdatedAt = memberUpdatedAt;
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

    /**
     * May return null; use equals for comparison, since == on two boxed Integers compares
     * references.
     */
    public Integer getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

}
