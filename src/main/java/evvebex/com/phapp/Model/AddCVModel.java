/*
 * Reply of addCV, parsed with exactly the fields of GeneralInsertModel.
 */
package evvebex.com.phapp.Model;

public class AddCVModel extends GeneralInsertModel {

}
