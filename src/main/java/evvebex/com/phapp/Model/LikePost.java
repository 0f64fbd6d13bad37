/*
 * Adds no fields or methods of its own; everything it holds comes from GeneralInsertModel.
 */
package evvebex.com.phapp.Model;

public class LikePost extends GeneralInsertModel {

}
