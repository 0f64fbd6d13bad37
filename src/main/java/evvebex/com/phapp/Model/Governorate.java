/*
 * One governorate, read from "gov_id" and "gov_name". The id stays a string, and AddAdsActivity
 * matches it with equals, both against its chosen govId and against each city's governorate id.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Governorate {

    @SerializedName("gov_id")
    @Expose
    private String govId;
    @SerializedName("gov_name")
    @Expose
    private String govName;

    public String getGovId() {
        return govId;
    }

    public void setGovId(String govId) {
        this.govId = govId;
    }

    public String getGovName() {
        return govName;
    }

    public void setGovName(String govName) {
        this.govName = govName;
    }

}
