/*
 * Groups three CV sections (personal, job and supporter details) as inner classes that hold
 * package-private fields and have no methods.
 */
package evvebex.com.phapp.Model.CVModelsOffline;

public class CVModelOffline {


    /**
     * These are non-static inner classes, so each instance needs an enclosing CVModelOffline, as
     * in outer.new CVPersonalInfo(); the same-named top-level classes in this package are
     * separate, unrelated types.
     */
    public class CVPersonalInfo {


        String name;
        String nationalId;
        String phoneNum;
        String email;
        boolean have_Qulification;
        String qulification;
        String bornYear;
        String government;
        String city;
        String unionNum;
        String university;
        String socialStates;
        String gradYear;
    }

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

    public class CVSupporterInfo {
        String supporterName;
        String supporterJob;
        String supporterWorkPlace;
        String supporterWhats;
    }
}
