/*
 * Gson wrapper for a single CVModel under "return", read through getUserCV and written through
 * setUserCV.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserCVModel {

    @SerializedName("return")
    @Expose
    private CVModel _return;

    public CVModel getUserCV() {
        return _return;
    }

    public void setUserCV(CVModel _return) {
        this._return = _return;
    }

}
