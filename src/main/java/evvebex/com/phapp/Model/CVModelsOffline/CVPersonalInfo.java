/*
 * Holds a CV's personal and education fields, package-private with no accessors; have_Qulification
 * is a flag kept separately from the qulification text.
 */
package evvebex.com.phapp.Model.CVModelsOffline;

public class CVPersonalInfo {

    boolean have_Qulification;
    String qulification;
    String bornYear;
    String government;
    String city;
    String unionNum;
    String university;
    String socialStates;
    String gradYear;

    String name;
    String nationalId;
    String phoneNum;
    String email;


}
