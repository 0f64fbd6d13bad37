/*
 * Holds one CV record that Gson decodes from a JSON object. Each field's @SerializedName names the
 * JSON key it is read from and written to. @Expose keeps the field in play when Gson is built to
 * skip unannotated fields. The class does no checks or conversion: each getter returns the stored
 * field and each setter overwrites it, so a key missing from the JSON leaves its field null. Apart
 * from the points total and the work-place list, every value is text, ids, years and counts
 * included, so callers parse numbers themselves.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CVModel {

    /**
     * Typed Object so any JSON value fits here. With Gson's default settings, a number lands as a
     * Double, a string as a String and an object as a map, so callers must check the runtime type
     * before using it.
     */
    @SerializedName("total_points")
    @Expose
    private Object totalPoints;

    @SerializedName("account_type")
    @Expose
    private String accountType;

    @SerializedName("cv_id")
    @Expose
    private String cvId;
    @SerializedName("cv_member_name")
    @Expose
    private String cvMemberName;
    @SerializedName("cv_member_id")
    @Expose
    private String cvMemberId;
    @SerializedName("cv_member_email")
    @Expose
    private String cvMemberEmail;
    @SerializedName("cv_member_phone")
    @Expose
    private String cvMemberPhone;
    @SerializedName("cv_member_job")
    @Expose
    private String cvMemberJob;
    @SerializedName("cv_work_type")
    @Expose
    private String cvWorkType;
    /**
     * Held as text. Working out an age means parsing it first, and Integer.parseInt throws
     * NumberFormatException on null or on text that is not digits.
     */
    @SerializedName("cv_member_birth_year")
    @Expose
    private String cvMemberBirthYear;
    /**
     * Only the ids are stored here; the display names sit separately in govName and cityName. No
     * setter touches the other pair, so changing an id by hand leaves the old name in place.
     */
    @SerializedName("cv_gov_id")
    @Expose
    private String cvGovId;
    @SerializedName("cv_city_id")
    @Expose
    private String cvCityId;
    @SerializedName("cv_national_id")
    @Expose
    private String cvNationalId;
    /**
     * Text, not a number. Comparing two values as strings orders "10" before "9", so sorting or
     * filtering on experience needs parsing first.
     */
    @SerializedName("cv_years_of_experience")
    @Expose
    private String cvYearsOfExperience;
    @SerializedName("cv_reg_num")
    @Expose
    private String cvRegNum;
    @SerializedName("cv_marital_status")
    @Expose
    private String cvMaritalStatus;
    @SerializedName("cv_member_grad_year")
    @Expose
    private String cvMemberGradYear;
    @SerializedName("cv_current_work_place")
    @Expose
    private String cvCurrentWorkPlace;
    /**
     * Gson builds this list one element at a time, using the CvPrevWorkPlaceModel type argument.
     * An absent key leaves it null rather than empty, so loops over it need a null check.
     */
    @SerializedName("cv_prev_work_places")
    @Expose
    private ArrayList<CvPrevWorkPlaceModel> cvPrevWorkPlaces;


    @SerializedName("created_since")
    @Expose
    private String createdSince;


    /**
     * A count kept as text, so it has to be parsed before any arithmetic.
     */
    @SerializedName("cv_docs_num")
    @Expose
    private String cvDocsNum;
    @SerializedName("cv_member_status")
    @Expose
    private String cvMemberStatus;
    @SerializedName("cv_fav_communications")
    @Expose
    private String cvFavCommunications;
    @SerializedName("cv_bc")
    @Expose
    private String cvBc;
    @SerializedName("cv_delivery")
    @Expose
    private String cvDelivery;
    @SerializedName("cv_created_at")
    @Expose
    private String cvCreatedAt;
    @SerializedName("cv_updated_at")
    @Expose
    private String cvUpdatedAt;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    @SerializedName("gov_name")
    @Expose
    private String govName;

    @SerializedName("city_name")
    @Expose
    private String cityName;

    /**
     * The JSON key cv_about differs from the field name. Renaming the field changes nothing on the
     * wire, but editing the annotation changes which key is read.
     */
    @SerializedName("cv_about")
    @Expose
    private String aboutYourself;

    /**
     * Unlike most keys in this class, this one has no cv_ prefix. The binding comes only from the
     * annotation, not from the field name.
     */
    @SerializedName("member_gender")
    @Expose
    private String gender;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCvId() {
        return cvId;
    }

    public void setCvId(String cvId) {
        this.cvId = cvId;
    }

    public String getCvMemberName() {
        return cvMemberName;
    }

    public void setCvMemberName(String cvMemberName) {
        this.cvMemberName = cvMemberName;
    }

    public String getCvMemberId() {
        return cvMemberId;
    }

    public void setCvMemberId(String cvMemberId) {
        this.cvMemberId = cvMemberId;
    }

    public String getCvMemberEmail() {
        return cvMemberEmail;
    }

    public void setCvMemberEmail(String cvMemberEmail) {
        this.cvMemberEmail = cvMemberEmail;
    }

    public String getCvMemberPhone() {
        return cvMemberPhone;
    }

    public void setCvMemberPhone(String cvMemberPhone) {
        this.cvMemberPhone = cvMemberPhone;
    }

    public String getCvMemberJob() {
        return cvMemberJob;
    }

    public void setCvMemberJob(String cvMemberJob) {
        this.cvMemberJob = cvMemberJob;
    }

    public String getCvWorkType() {
        return cvWorkType;
    }

    public void setCvWorkType(String cvWorkType) {
        this.cvWorkType = cvWorkType;
    }

    public String getCvMemberBirthYear() {
        return cvMemberBirthYear;
    }

    public void setCvMemberBirthYear(String cvMemberBirthYear) {
        this.cvMemberBirthYear = cvMemberBirthYear;
    }

    public String getCvGovId() {
        return cvGovId;
    }

    public void setCvGovId(String cvGovId) {
        this.cvGovId = cvGovId;
    }

    public String getCvCityId() {
        return cvCityId;
    }

    public void setCvCityId(String cvCityId) {
        this.cvCityId = cvCityId;
    }

    public String getCvNationalId() {
        return cvNationalId;
    }

    public void setCvNationalId(String cvNationalId) {
        this.cvNationalId = cvNationalId;
    }

    public String getCvYearsOfExperience() {
        return cvYearsOfExperience;
    }

    public void setCvYearsOfExperience(String cvYearsOfExperience) {
        this.cvYearsOfExperience = cvYearsOfExperience;
    }

    public String getCvRegNum() {
        return cvRegNum;
    }

    public void setCvRegNum(String cvRegNum) {
        this.cvRegNum = cvRegNum;
    }

    public String getCvMaritalStatus() {
        return cvMaritalStatus;
    }

    public void setCvMaritalStatus(String cvMaritalStatus) {
        this.cvMaritalStatus = cvMaritalStatus;
    }

    public String getCvMemberGradYear() {
        return cvMemberGradYear;
    }

    public void setCvMemberGradYear(String cvMemberGradYear) {
        this.cvMemberGradYear = cvMemberGradYear;
    }

    public String getCvCurrentWorkPlace() {
        return cvCurrentWorkPlace;
    }

    public void setCvCurrentWorkPlace(String cvCurrentWorkPlace) {
        this.cvCurrentWorkPlace = cvCurrentWorkPlace;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this model.
     */
    public ArrayList<CvPrevWorkPlaceModel> getCvPrevWorkPlaces() {
        return cvPrevWorkPlaces;
    }

    /**
     * Keeps the caller's list reference. Later changes the caller makes to that list show through
     * getCvPrevWorkPlaces.
     */
    public void setCvPrevWorkPlaces(ArrayList<CvPrevWorkPlaceModel> cvPrevWorkPlaces) {
        this.cvPrevWorkPlaces = cvPrevWorkPlaces;
    }

    public String getCvDocsNum() {
        return cvDocsNum;
    }

    public void setCvDocsNum(String cvDocsNum) {
        this.cvDocsNum = cvDocsNum;
    }

    public String getCvMemberStatus() {
        return cvMemberStatus;
    }

    public void setCvMemberStatus(String cvMemberStatus) {
        this.cvMemberStatus = cvMemberStatus;
    }

    public String getCvFavCommunications() {
        return cvFavCommunications;
    }

    public void setCvFavCommunications(String cvFavCommunications) {
        this.cvFavCommunications = cvFavCommunications;
    }

    public String getCvBc() {
        return cvBc;
    }

    public void setCvBc(String cvBc) {
        this.cvBc = cvBc;
    }

    public String getCvDelivery() {
        return cvDelivery;
    }

    public void setCvDelivery(String cvDelivery) {
        this.cvDelivery = cvDelivery;
    }

    public String getCvCreatedAt() {
        return cvCreatedAt;
    }

    public void setCvCreatedAt(String cvCreatedAt) {
        this.cvCreatedAt = cvCreatedAt;
    }

    public String getCvUpdatedAt() {
        return cvUpdatedAt;
    }

    public void setCvUpdatedAt(String cvUpdatedAt) {
        this.cvUpdatedAt = cvUpdatedAt;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Callers get whatever Gson put in the field. For example, "total_points": 12 arrives as the
     * Double 12.0, so String.valueOf on it yields "12.0", not "12".
     */
    public Object getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Object totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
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

    public String getAboutYourself() {
        return aboutYourself;
    }

    public void setAboutYourself(String aboutYourself) {
        this.aboutYourself = aboutYourself;
    }
}
