/*
 * Pairs an int ID with a name in public fields set by the constructor; the getters only read them.
 */
package evvebex.com.phapp.Model;

public class SpinnerModel {
    public int ID;
    public String name;

    public SpinnerModel(int ID, String name) {
        this.ID = ID;
        this.name = name;
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return name;
    }
}
