/*
 * Holds CV job details and contact-preference flags in package-private fields with no accessors.
 */
package evvebex.com.phapp.Model.CVModelsOffline;

public class CVJobInfo {
    String expYears;
    String workTimeType;
    String existingWorkPlace;
    boolean prefWhats;
    boolean prefPhone;
    boolean prefEmail;
    boolean prefAll;
    boolean prefMessage;
    boolean isAvailabile;
}
