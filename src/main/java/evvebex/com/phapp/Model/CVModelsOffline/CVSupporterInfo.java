/*
 * Mutable holder for one supporter's name, job and supporterWhats value, referenced by
 * CVPrevWorkInfo's three supporter slots; unlike the matching fields in Verf, it carries no JSON
 * key mapping.
 */
package evvebex.com.phapp.Model.CVModelsOffline;

public class CVSupporterInfo {
    private String supporterName;
    private String supporterJob;
    private String supporterWhats;

    public String getSupporterName() {
        return supporterName;
    }

    public void setSupporterName(String supporterName) {
        this.supporterName = supporterName;
    }

    public String getSupporterJob() {
        return supporterJob;
    }

    public void setSupporterJob(String supporterJob) {
        this.supporterJob = supporterJob;
    }

    public String getSupporterWhats() {
        return supporterWhats;
    }

    public void setSupporterWhats(String supporterWhats) {
        this.supporterWhats = supporterWhats;
    }


}
