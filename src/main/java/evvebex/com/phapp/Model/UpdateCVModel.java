/*
 * Declares no members of its own and inherits everything from GeneralInsertModel.
 */
package evvebex.com.phapp.Model;

public class UpdateCVModel extends GeneralInsertModel {

}
