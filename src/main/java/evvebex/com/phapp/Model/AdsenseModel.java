/*
 * Reply of getAdsense: the "return" array becomes a list of AdsenseReturnModel entries, null if
 * the key is absent.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdsenseModel {

    @SerializedName("return")
    @Expose
    private List<AdsenseReturnModel> _return;

    public List<AdsenseReturnModel> getReturn() {
        return _return;
    }

    public void setReturn(List<AdsenseReturnModel> _return) {
        this._return = _return;
    }

}
