/*
 * Holds one member record from a user search result. Gson copies each JSON key named in
 * @SerializedName into its field, and the getters and setters read and replace it. No constructor
 * is declared, so Gson uses the implicit no-arg one, and any key absent from the JSON leaves its
 * field null. Every value except total_points is kept as a String, including ids, dates, gender
 * and status, so callers compare text and parse numbers themselves. SignUpReturn maps the same
 * keys apart from member_deleted_at.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchUsersReturnModel {

    /**
     * memberId is a String, so ids compare with equals, not ==; both "7" and a JSON number 7
     * arrive as the text "7".
     */
    @SerializedName("member_id")
    @Expose
    private String memberId;
    @SerializedName("member_name")
    @Expose
    private String memberName;
    @SerializedName("member_email")
    @Expose
    private String memberEmail;
    @SerializedName("member_social_id")
    @Expose
    private String memberSocialId;
    @SerializedName("member_job")
    @Expose
    private String memberJob;
    @SerializedName("member_gender")
    @Expose
    private String memberGender;
    /**
     * Kept as text. Turning it into a number with Integer.parseInt throws NumberFormatException
     * when the value is null, empty or not all digits; "1990" parses, but "" does not.
     */
    @SerializedName("member_year_of_birth")
    @Expose
    private String memberYearOfBirth;
    /**
     * Phone numbers stay Strings, so leading zeros and a plus sign survive; parsing them as
     * numbers would drop those.
     */
    @SerializedName("member_whatsapp_num")
    @Expose
    private String memberWhatsappNum;
    @SerializedName("member_thumb_id")
    @Expose
    private String memberThumbId;
    @SerializedName("member_social_img")
    @Expose
    private String memberSocialImg;
    /**
     * The key text must match the server's byte for byte; changing it here alone leaves this field
     * null for every parsed record.
     */
    @SerializedName("member_avaliable_for_job")
    @Expose
    private String memberAvaliableForJob;
    @SerializedName("member_gov_id")
    @Expose
    private String memberGovId;
    @SerializedName("member_city_id")
    @Expose
    private String memberCityId;
    @SerializedName("member_location")
    @Expose
    private String memberLocation;
    @SerializedName("member_address")
    @Expose
    private String memberAddress;
    @SerializedName("member_phone")
    @Expose
    private String memberPhone;
    @SerializedName("member_status")
    @Expose
    private String memberStatus;
    @SerializedName("member_comm_way")
    @Expose
    private String memberCommWay;
    @SerializedName("member_created_at")
    @Expose
    private String memberCreatedAt;
    @SerializedName("member_updated_at")
    @Expose
    private String memberUpdatedAt;
    /**
     * Null when the JSON omits member_deleted_at or sends null for it; among the two member
     * classes, only this one maps that key.
     */
    @SerializedName("member_deleted_at")
    @Expose
    private String memberDeletedAt;
    /**
     * created_since and member_created_at are separate keys, both stored as received with no
     * conversion.
     */
    @SerializedName("created_since")
    @Expose
    private String createdSince;
    /**
     * Matched by the camelCase key imageUrl, unlike the snake_case keys around it; Gson key
     * matching is case-sensitive, so image_url would not fill it.
     */
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * Filled independently from member_gov_id. Nothing here checks that the name belongs to that
     * id, and either one can be null on its own.
     */
    @SerializedName("gov_name")
    @Expose
    private String govName;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    /**
     * The only numeric field. It is boxed, so a missing total_points stays null. Gson accepts 12
     * or "12" but fails the whole parse on non-numeric text or a value beyond int range.
     */
    @SerializedName("total_points")
    @Expose
    private Integer totalPoints;
    /**
     * Kept as text, so any branching on it must compare strings; null means the key was missing or
     * null.
     */
    @SerializedName("account_type")
    @Expose
    private String accountType;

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

    public String getMemberDeletedAt() {
        return memberDeletedAt;
    }

    public void setMemberDeletedAt(String memberDeletedAt) {
        this.memberDeletedAt = memberDeletedAt;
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
     * Returns null, not 0, when the key was missing; auto-unboxing that into an int throws
     * NullPointerException.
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
