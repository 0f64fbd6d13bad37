/*
 * Contact details read from contact_phone, contact_email and contact_address; each stays a raw
 * String and is null when its key is missing, so code reading it must handle null.
 */
package evvebex.com.phapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactUsReturn {

    @SerializedName("contact_phone")
    @Expose
    private String contactPhone;
    @SerializedName("contact_email")
    @Expose
    private String contactEmail;
    @SerializedName("contact_address")
    @Expose
    private String contactAddress;

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

}
