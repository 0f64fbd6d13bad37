/*
 * Holds one member record decoded from JSON by Gson. Each private field is bound to a JSON key by
 * @SerializedName, and Gson writes the fields directly, so the getters and setters are for the
 * rest of the app, not for decoding. Every field is a String except totalPoints. Any key missing
 * from the JSON leaves its field null. The keys and types match LoginReturn field for field, so
 * the same member JSON object can be decoded into either class.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no explicit constructor, so the class has the implicit no-argument one, which Gson can
 * use to create an instance before filling its fields.
 */
public class FacebookReturnModel {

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
     * Year of birth stays text, not a number or date; working out an age needs Integer.parseInt
     * with a guard for null or a value that is not a number.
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
    @Expose
    @SerializedName("member_avaliable_for_job")
    private String memberAvaliableForJob;
    /**
     * The government and city ids here and govName and cityName further down come from the same
     * JSON object; nothing in this class keeps an id and its name consistent when one of them is
     * changed through a setter.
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
     * Both timestamps are kept as the raw strings the server sends; no date parsing happens here,
     * so any comparison or formatting is up to the caller.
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
     * Unlike the other keys, this one is camelCase and equal to the field name, so the annotation
     * is what keeps the mapping working if the field is ever renamed.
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
     * The only Integer field: a missing or JSON-null key gives null, and unboxing it, as in int p
     * = getTotalPoints(), then throws NullPointerException.
     */
    @Expose
    @SerializedName("total_points")
    private Integer totalPoints;
    @Expose
    @SerializedName("account_type")
    private String accountType;

    /**
     * Getters and setters only read and write the fields. Setters do no validation, so any value,
     * including null, is stored as given.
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
     * Returns the boxed value, so it may be null; compare with equals rather than == when it is
     * not null.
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
