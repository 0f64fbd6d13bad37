/*
 * Reply of aboutData: the JSON key "return", a reserved word in Java, is mapped onto _return, a
 * list of AboutReturn rows.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AboutModel {

    @SerializedName("return")
    @Expose
    private List<AboutReturn> _return;

    public List<AboutReturn> getReturn() {
        return _return;
    }

    public void setReturn(List<AboutReturn> _return) {
        this._return = _return;
    }

}
