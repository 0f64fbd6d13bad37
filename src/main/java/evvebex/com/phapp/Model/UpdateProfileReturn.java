/*
 * Receives a member's profile as Gson maps it from JSON, with each field bound to a snake_case key
 * except imageUrl. Almost every value, including ids, dates and the availability entry, is kept as
 * raw text, and only total_points is numeric. Nothing is parsed or checked here, so callers read
 * the strings as sent and must handle null for any key the response omits.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateProfileReturn {

    /**
     * Kept as a String, so a JSON number or a quoted value both arrive as text under Gson's
     * default string handling; comparing ids means comparing strings, so "7" and "07" differ.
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
    /**
     * account_type is free text, and this class enforces no set of allowed values.
     */
    @SerializedName("account_type")
    @Expose
    private String accountType;
    /**
     * member_social_id, member_social_img and member_thumb_id are three independent keys, each
     * stored unparsed, so any one can be present while the others are null.
     */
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
     * Year of birth stays a String, so any age arithmetic must parse it first and cope with null
     * or non-numeric text.
     */
    @SerializedName("member_year_of_birth")
    @Expose
    private String memberYearOfBirth;
    /**
     * member_whatsapp_num and member_phone are separate keys, so either can be filled without the
     * other.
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
    @SerializedName("member_avaliable_for_job")
    @Expose
    private String memberAvaliableForJob;
    /**
     * Region and city arrive both as ids here and as display names in gov_name and city_name
     * below, and nothing in this class keeps the two pairs consistent.
     */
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
    /**
     * member_comm_way is stored as one opaque string that this class neither splits nor
     * interprets.
     */
    @SerializedName("member_comm_way")
    @Expose
    private String memberCommWay;
    /**
     * Timestamps are raw strings with no date parsing, so formatting, ordering or comparing them
     * is left to callers.
     */
    @SerializedName("member_created_at")
    @Expose
    private String memberCreatedAt;
    @SerializedName("member_updated_at")
    @Expose
    private String memberUpdatedAt;
    /**
     * This is the one numeric field. As an Integer it is null when the key is absent, so unboxing
     * it to int without a check throws NullPointerException. Gson's integer reader also accepts a
     * quoted number such as "12".
     */
    @SerializedName("total_points")
    @Expose
    private Integer totalPoints;
    /**
     * created_since is a separate key from member_created_at and is stored as given; no link
     * between the two is computed here.
     */
    @SerializedName("created_since")
    @Expose
    private String createdSince;
    /**
     * This key is camelCase, unlike the rest, so the annotation must keep the exact imageUrl text
     * for the value to bind.
     */
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("gov_name")
    @Expose
    private String govName;
    @SerializedName("city_name")
    @Expose
    private String cityName;

    /**
     * @return The memberId
     */
    public String getMemberId() {
        // Getters return the stored reference as is, so a key missing from the response yields
        // null, not an empty string.
        return memberId;
    }

    /**
     * @param memberId The member_id
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * @return The memberName
     */
    public String getMemberName() {
        return memberName;
    }

    /**
     * @param memberName The member_name
     */
    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * @return The memberEmail
     */
    public String getMemberEmail() {
        return memberEmail;
    }

    /**
     * @param memberEmail The member_email
     */
    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail;
    }

    /**
     * @return The memberSocialId
     */
    public String getMemberSocialId() {
        return memberSocialId;
    }

    /**
     * @param memberSocialId The member_social_id
     */
    public void setMemberSocialId(String memberSocialId) {
        this.memberSocialId = memberSocialId;
    }

    /**
     * @return The memberJob
     */
    public String getMemberJob() {
        return memberJob;
    }

    /**
     * @param memberJob The member_job
     */
    public void setMemberJob(String memberJob) {
        this.memberJob = memberJob;
    }

    /**
     * @return The memberGender
     */
    public String getMemberGender() {
        return memberGender;
    }

    /**
     * @param memberGender The member_gender
     */
    public void setMemberGender(String memberGender) {
        this.memberGender = memberGender;
    }

    /**
     * @return The memberYearOfBirth
     */
    public String getMemberYearOfBirth() {
        return memberYearOfBirth;
    }

    /**
     * @param memberYearOfBirth The member_year_of_birth
     */
    public void setMemberYearOfBirth(String memberYearOfBirth) {
        this.memberYearOfBirth = memberYearOfBirth;
    }

    /**
     * @return The memberWhatsappNum
     */
    public String getMemberWhatsappNum() {
        return memberWhatsappNum;
    }

    /**
     * @param memberWhatsappNum The member_whatsapp_num
     */
    public void setMemberWhatsappNum(String memberWhatsappNum) {
        this.memberWhatsappNum = memberWhatsappNum;
    }

    /**
     * @return The memberThumbId
     */
    public String getMemberThumbId() {
        return memberThumbId;
    }

    /**
     * @param memberThumbId The member_thumb_id
     */
    public void setMemberThumbId(String memberThumbId) {
        this.memberThumbId = memberThumbId;
    }

    /**
     * @return The memberSocialImg
     */
    public String getMemberSocialImg() {
        return memberSocialImg;
    }

    /**
     * @param memberSocialImg The member_social_img
     */
    public void setMemberSocialImg(String memberSocialImg) {
        this.memberSocialImg = memberSocialImg;
    }

    /**
     * @return The memberAvaliableForJob
     */
    public String getMemberAvaliableForJob() {
        return memberAvaliableForJob;
    }

    /**
     * @param memberAvaliableForJob The member_avaliable_for_job
     */
    public void setMemberAvaliableForJob(String memberAvaliableForJob) {
        // Setters only assign the field on this object and do not validate or reformat the value.
        this.memberAvaliableForJob = memberAvaliableForJob;
    }

    /**
     * @return The memberGovId
     */
    public String getMemberGovId() {
        return memberGovId;
    }

    /**
     * @param memberGovId The member_gov_id
     */
    public void setMemberGovId(String memberGovId) {
        this.memberGovId = memberGovId;
    }

    /**
     * @return The memberCityId
     */
    public String getMemberCityId() {
        return memberCityId;
    }

    /**
     * @param memberCityId The member_city_id
     */
    public void setMemberCityId(String memberCityId) {
        this.memberCityId = memberCityId;
    }

    /**
     * @return The memberLocation
     */
    public String getMemberLocation() {
        return memberLocation;
    }

    /**
     * @param memberLocation The member_location
     */
    public void setMemberLocation(String memberLocation) {
        this.memberLocation = memberLocation;
    }

    /**
     * @return The memberAddress
     */
    public String getMemberAddress() {
        return memberAddress;
    }

    /**
     * @param memberAddress The member_address
     */
    public void setMemberAddress(String memberAddress) {
        this.memberAddress = memberAddress;
    }

    /**
     * @return The memberPhone
     */
    public String getMemberPhone() {
        return memberPhone;
    }

    /**
     * @param memberPhone The member_phone
     */
    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    /**
     * @return The memberStatus
     */
    public String getMemberStatus() {
        return memberStatus;
    }

    /**
     * @param memberStatus The member_status
     */
    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    /**
     * @return The memberCommWay
     */
    public String getMemberCommWay() {
        return memberCommWay;
    }

    /**
     * @param memberCommWay The member_comm_way
     */
    public void setMemberCommWay(String memberCommWay) {
        this.memberCommWay = memberCommWay;
    }

    /**
     * @return The memberCreatedAt
     */
    public String getMemberCreatedAt() {
        return memberCreatedAt;
    }

    /**
     * @param memberCreatedAt The member_created_at
     */
    public void setMemberCreatedAt(String memberCreatedAt) {
        this.memberCreatedAt = memberCreatedAt;
    }

    /**
     * @return The memberUpdatedAt
     */
    public String getMemberUpdatedAt() {
        return memberUpdatedAt;
    }

    /**
     * @param memberUpdatedAt The member_updated_at
     */
    public void setMemberUpdatedAt(String memberUpdatedAt) {
        this.memberUpdatedAt = memberUpdatedAt;
    }

    /**
     * @return The createdSince
     */
    public String getCreatedSince() {
        return createdSince;
    }

    /**
     * @param createdSince The created_since
     */
    public void setCreatedSince(String createdSince) {
        this.createdSince = createdSince;
    }

    /**
     * @return The imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param imageUrl The imageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @return The govName
     */
    public String getGovName() {
        return govName;
    }

    /**
     * @param govName The gov_name
     */
    public void setGovName(String govName) {
        this.govName = govName;
    }

    /**
     * @return The cityName
     */
    public String getCityName() {
        return cityName;
    }

    /**
     * @param cityName The city_name
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Integer getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }

    /**
     * The accessors for account_type and total_points sit at the end without the javadoc of the
     * others but behave the same way, as plain field reads and writes.
     */
    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
