/*
 * Gson-mapped supporter entry with supporter_name, supporter_job and supporter_whats keys,
 * matching CVSupporterInfo's fields but carrying JSON names. It implements Serializable, and
 * because all three fields are Strings, a whole instance can go through Java serialization.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Verf implements Serializable {

    @SerializedName("supporter_name")
    @Expose
    private String supporterName;
    @SerializedName("supporter_job")
    @Expose
    private String supporterJob;
    @SerializedName("supporter_whats")
    @Expose
    private String supporterWhats;

    /**
     *
     * @return
     * The supporterName
     */
    public String getSupporterName() {
        return supporterName;
    }

    /**
     *
     * @param supporterName
     * The supporter_name
     */
    public void setSupporterName(String supporterName) {
        this.supporterName = supporterName;
    }

    /**
     *
     * @return
     * The supporterJob
     */
    public String getSupporterJob() {
        return supporterJob;
    }

    /**
     *
     * @param supporterJob
     * The supporter_job
     */
    public void setSupporterJob(String supporterJob) {
        this.supporterJob = supporterJob;
    }

    /**
     *
     * @return
     * The supporterWhats
     */
    public String getSupporterWhats() {
        return supporterWhats;
    }

    /**
     *
     * @param supporterWhats
     * The supporter_whats
     */
    public void setSupporterWhats(String supporterWhats) {
        this.supporterWhats = supporterWhats;
    }

}
