/*
 * Reads every contact email row through a ContentResolver and turns each row into a Contact. The
 * query skips empty addresses and sorts the rows by display name, ignoring case. Addresses are
 * made unique by their lowercase form, so the first row in name order wins. One lazily created
 * instance is shared through getInstance.
 */
package app.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.log.LogUtil;

import in.dortavik.timelybills.model.Contact;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ContactFetcher {

    public static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(ContactFetcher.class);

    private static ContactFetcher instance = null;

    public static ContactFetcher getInstance() {

        if (instance == null) {
            instance = new ContactFetcher();
        }
        return instance;
    }

    /**
     * Returns the list built so far even when an exception is thrown during the read; the failure
     * is only logged.
     */
    public List fetchContactsWithEmail(ContentResolver resolver) {
        LogUtil.info(log, "fetchContactWithEmail()...start ");

        Cursor cur = null;
        List contactsList = new ArrayList<Contact>();
        try {

            HashSet<String> emlRecsHS = new HashSet<String>();
            String[] PROJECTION = new String[] { ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.PHOTO_ID,
                    ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                    ContactsContract.Contacts.PHOTO_URI,
                    ContactsContract.CommonDataKinds.Email.DATA1,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID };
            ContentResolver cr = resolver;
            // In SQL, NULL NOT LIKE '' is not true, so this filter drops null addresses as well as
            // empty ones; toLowerCase below depends on that.
            cur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION,
                    ContactsContract.CommonDataKinds.Email.DATA1 + " NOT LIKE ''", null,
                    "upper(" + ContactsContract.Contacts.DISPLAY_NAME + ") ASC");
            if (cur.moveToFirst()) {
                do {
                    // The indexes follow the PROJECTION order: 1 is the display name, 3 the
                    // thumbnail URI and 5 the email address.
                    String name = cur.getString(1);
                    String photoThumbUrl = cur.getString(3);
                    String emlAddr = cur.getString(5);

                    Contact c = new Contact();
                    c.setContactEmailAddress(emlAddr);
                    c.setContactName(name);
                    c.setContactPhotoThumbnailURI(photoThumbUrl);
                    c.setStatus(-1);

                    // keep unique only
                    if (emlRecsHS.add(emlAddr.toLowerCase())) {
                        contactsList.add(c);
                    }

                } while (cur.moveToNext());
            }

            cur.close();
            LogUtil.info(log, "fetchContactWithEmail()...exit ");
        } catch (Exception e) {
            LogUtil.error(log, "fetchContactWithEmail()...unknown exception.", e);
        }
        return contactsList;
    }

}
