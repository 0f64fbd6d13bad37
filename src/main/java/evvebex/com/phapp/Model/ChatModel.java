package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ChatData with a status and a list of ChatModelReturn; there are no setters, so only
 * deserialization fills it.
 */
public class ChatModel {

    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("return")
    private List<ChatModelReturn> _return = null;

    public Integer getStatus() {
        return status;
    }

    public List<ChatModelReturn> getReturn() {
        return _return;
    }
}
