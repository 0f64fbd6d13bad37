/*
 * Gson wrapper whose only content is the SearchUsersReturnModel list under "return". That list is
 * null when the key is missing.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchUsersModel {

    @SerializedName("return")
    @Expose
    private List<SearchUsersReturnModel> _return;

    public List<SearchUsersReturnModel> getReturn() {
        return _return;
    }

    public void setReturn(List<SearchUsersReturnModel> _return) {
        this._return = _return;
    }

}
