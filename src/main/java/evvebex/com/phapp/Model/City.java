/*
 * One city row keyed by city_id, with its name and city_gov_id, all kept as Strings. The
 * no-argument constructor leaves every field null until set, and the three-argument one fills them
 * in the order cityId, cityName, cityGovId.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City {

    @SerializedName("city_id")
    @Expose
    private String cityId;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("city_gov_id")
    @Expose
    private String cityGovId;

    public City() {
    }

    public City(String cityId, String cityName, String cityGovId) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.cityGovId = cityGovId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityGovId() {
        return cityGovId;
    }

    public void setCityGovId(String cityGovId) {
        this.cityGovId = cityGovId;
    }

}
