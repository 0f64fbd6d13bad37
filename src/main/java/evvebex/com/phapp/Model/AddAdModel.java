/*
 * Reply of addAd, parsed with exactly the fields of GeneralInsertModel.
 */
package evvebex.com.phapp.Model;

public class AddAdModel extends GeneralInsertModel {

}
