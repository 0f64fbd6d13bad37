/*
 * Holds ten values from one JSON object. All of them are kept as Strings, even where the keys name
 * counts. Readers have to parse them and handle null for any key the server leaves out.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuCountReturn {

    /**
     * A count like "3" stays text: Integer.parseInt("3") gives 3, while a null or empty value
     * throws, so callers must guard before converting.
     */
    @Expose
    @SerializedName("notify_count")
    private String notifyCount;
    @Expose
    @SerializedName("msg_count")
    private String msgCount;
    @Expose
    @SerializedName("cv_count")
    private String cvCount;
    @Expose
    @SerializedName("deal_count")
    private String dealCount;
    /**
     * The field names dealCatID1 to dealCatID6 differ from the keys deal_cat_1 to deal_cat_6. The
     * annotation, not the field name, decides which key fills each field, so the numbering on both
     * sides must stay aligned.
     */
    @Expose
    @SerializedName("deal_cat_1")
    private String dealCatID1;
    @Expose
    @SerializedName("deal_cat_2")
    private String dealCatID2;
    @Expose
    @SerializedName("deal_cat_3")
    private String dealCatID3;
    @Expose
    @SerializedName("deal_cat_4")
    private String dealCatID4;
    @Expose
    @SerializedName("deal_cat_5")
    private String dealCatID5;
    @Expose
    @SerializedName("deal_cat_6")
    private String dealCatID6;

    /**
     * The accessors appear in a different order from the fields; Gson maps by annotation, so their
     * order has no effect on decoding.
     */
    public String getDealCatID1() {
        return dealCatID1;
    }

    public void setDealCatID1(String dealCatID1) {
        this.dealCatID1 = dealCatID1;
    }

    public String getDealCatID2() {
        return dealCatID2;
    }

    public void setDealCatID2(String dealCatID2) {
        this.dealCatID2 = dealCatID2;
    }

    public String getDealCatID3() {
        return dealCatID3;
    }

    public void setDealCatID3(String dealCatID3) {
        this.dealCatID3 = dealCatID3;
    }

    public String getDealCatID4() {
        return dealCatID4;
    }

    public void setDealCatID4(String dealCatID4) {
        this.dealCatID4 = dealCatID4;
    }

    public String getDealCatID5() {
        return dealCatID5;
    }

    public void setDealCatID5(String dealCatID5) {
        this.dealCatID5 = dealCatID5;
    }

    public String getDealCatID6() {
        return dealCatID6;
    }

    public void setDealCatID6(String dealCatID6) {
        this.dealCatID6 = dealCatID6;
    }

    public String getNotifyCount() {
        return notifyCount;
    }

    public void setNotifyCount(String notifyCount) {
        this.notifyCount = notifyCount;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public String getCvCount() {
        return cvCount;
    }

    public void setCvCount(String cvCount) {
        this.cvCount = cvCount;
    }

    public String getDealCount() {
        return dealCount;
    }

    public void setDealCount(String dealCount) {
        this.dealCount = dealCount;
    }

}
