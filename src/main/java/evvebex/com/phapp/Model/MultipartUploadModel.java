/*
 * Adds no members, so it parses exactly the keys GeneralInsertModel maps.
 */
package evvebex.com.phapp.Model;

public class MultipartUploadModel extends GeneralInsertModel {
}
