package evvebex.com.phapp.Model;

/**
 * Declares no fields of its own; every mapped key comes from GeneralInsertModel.
 */
public class DeletePost  extends GeneralInsertModel{

    /**
     * No args constructor for use in serialization
     *
     */
    public DeletePost() {
    }
}
