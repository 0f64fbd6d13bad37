/*
 * Describes one previous job (place, role, work time and phone) plus up to three CVSupporterInfo
 * references. Each value is reached through a plain getter and setter pair that assigns without
 * validation.
 */
package evvebex.com.phapp.Model.CVModelsOffline;

public class CVPrevWorkInfo {
    private String placeName;
    private String job;
    private String workTime;

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public CVSupporterInfo getSupporter_1() {
        return supporter_1;
    }

    public void setSupporter_1(CVSupporterInfo supporter_1) {
        this.supporter_1 = supporter_1;
    }

    public CVSupporterInfo getSupporter_2() {
        return supporter_2;
    }

    public void setSupporter_2(CVSupporterInfo supporter_2) {
        this.supporter_2 = supporter_2;
    }

    public CVSupporterInfo getSupporter_3() {
        return supporter_3;
    }

    public void setSupporter_3(CVSupporterInfo supporter_3) {
        this.supporter_3 = supporter_3;
    }

    /**
     * These fields sit after the accessors but are ordinary instance fields. Each supporter slot
     * starts null and stays null until its setter is called, so code reading getSupporter_1 to
     * getSupporter_3 must check for null first.
     */
    private String workPhone;
    private CVSupporterInfo supporter_1;
    private CVSupporterInfo supporter_2;
    private CVSupporterInfo supporter_3;
}
