/*
 * Gson target for a list of members, each one read into the nested UserNameData from "member_id"
 * and "member_name".
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserNamesModel {

    @SerializedName("return")
    @Expose
    private List<UserNameData> _return;

    public List<UserNameData> getReturn() {
        return _return;
    }

    public void setReturn(List<UserNameData> _return) {
        this._return = _return;
    }

    public static class UserNameData {

        @SerializedName("member_id")
        @Expose
        private String id;
        @SerializedName("member_name")
        @Expose
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
