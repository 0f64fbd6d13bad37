/*
 * Gson target that holds the governorate list and the city list side by side. Each list is
 * returned exactly as Gson filled it, and either one is null if its JSON key is missing.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GovCityReturn {

    @SerializedName("governorates")
    @Expose
    private List<Governorate> governorates;
    @SerializedName("cities")
    @Expose
    private List<City> cities;

    public List<Governorate> getGovernorates() {
        return governorates;
    }

    public void setGovernorates(List<Governorate> governorates) {
        this.governorates = governorates;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

}
