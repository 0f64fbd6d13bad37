/*
 * A pair of public name and value strings; only the name has a getter.
 */
package evvebex.com.phapp.Model;

public class SpinnerJobsModel {
    public String name;
    public String value;

    public SpinnerJobsModel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }
}
