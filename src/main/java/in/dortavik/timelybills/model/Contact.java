/*
 * Holds one contact's name, email address, photo thumbnail URI, a status number and a selection
 * flag, and orders contacts by name for sorting. The class is Serializable, so whole instances can
 * pass through Java serialization.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class Contact implements Serializable, Comparable<Contact> {


    private String contactEmailAddress;
    private String contactName;
    private String contactPhotoThumbnailURI;
    private Integer status;
    private Boolean selectContact;

    public Contact() {
    }

    public String getContactEmailAddress() {
        return contactEmailAddress;
    }

    public void setContactEmailAddress(String contactEmailAddress) {
        this.contactEmailAddress = contactEmailAddress;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhotoThumbnailURI(String contactPhotoThumbnailURI) {
        this.contactPhotoThumbnailURI = contactPhotoThumbnailURI;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the boxed flag, which is null until setSelectContact is called.
     */
    public Boolean isSelectContact() {
        return selectContact;
    }

    public void setSelectContact(Boolean selectContact) {
        this.selectContact = selectContact;
    }

    public String getContactPhotoThumbnailURI() {
        return contactPhotoThumbnailURI;
    }

    /**
     * Contacts list in name order, ignoring case; contacts without a name come last.
     */
    @Override
    public int compareTo(Contact other) {
        // Passing null as other throws NullPointerException at the field read, which the
        // Comparable contract permits.
        if (contactName == null) {
            return other.contactName == null ? 0 : 1;
        }
        if (other.contactName == null) {
            return -1;
        }
        // Case is folded before comparing. "bob" against "Alice" gives a positive result, so Alice
        // sorts first. "Ann" and "ann" give 0, so a TreeSet keeps only one of them.
        return contactName.compareToIgnoreCase(other.contactName);
    }
}
