/*
 * Carries exactly the reply fields of GeneralInsertModel and adds none of its own.
 */
package evvebex.com.phapp.Model;

public class UpdateAdModel extends GeneralInsertModel {

}
