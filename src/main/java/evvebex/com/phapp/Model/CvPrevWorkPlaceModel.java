/*
 * One previous workplace in a CV: place, job, phone_num and time_period as Strings, plus a verf
 * list. It implements Serializable, so it can be written with Java serialization, but a non-null
 * verf then needs every Verf element and the list itself to be serializable, or a
 * NotSerializableException is thrown.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CvPrevWorkPlaceModel implements Serializable {

    @SerializedName("place")
    @Expose
    private String place;
    @SerializedName("job")
    @Expose
    private String job;
    @SerializedName("phone_num")
    @Expose
    private String phoneNum;
    /**
     * time_period is free text; no dates are parsed here.
     */
    @SerializedName("time_period")
    @Expose
    private String timePeriod;
    @SerializedName("verf")
    @Expose
    private List<Verf> verf;

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public List<Verf> getVerf() {
        return verf;
    }

    public void setVerf(List<Verf> verf) {
        this.verf = verf;
    }

}
