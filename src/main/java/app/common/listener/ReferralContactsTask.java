/*
 * Builds a sorted contact list from the user's current referrals, fetched from SyncManager,
 * optionally merged with the device's contacts that have an email, and hands it to an
 * AsyncTaskListener. Set readDeviceContacts before execution to include device contacts; otherwise
 * only referrals appear. mergeReferralContacts marks each matching contact with its referral's
 * status and appends a new contact for each referral with no match. postResult delivers the list
 * with the fixed status 692.
 */
package app.common.listener;

import android.content.Context;

import app.api.SyncManager;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.util.ContactFetcher;

import in.dortavik.timelybills.model.Contact;
import in.dortavik.timelybills.model.ReferUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReferralContactsTask  extends BaseAsyncTask {

    private static final Logger log = LoggerFactory.getLogger(ReferralContactsTask.class);

    public AsyncTaskListener listener = null;
    public boolean readDeviceContacts = false;

    private Context context4;

    public ReferralContactsTask(Context context) {
        super(context);
        this.context4 = context;
    }

    private List mergeReferralContacts(List allContacts, List referralList) {

         try {
             if(referralList != null && referralList.size() > 0){

                 if(allContacts == null){
                     allContacts = new ArrayList();
                 }

                 for(Object objRef : referralList){

                     ReferUser referUser = (ReferUser)objRef;
                     boolean isFound= false;
                      if(allContacts.size() > 0){
                          for(Object objContact : allContacts){
                              Contact contact = (Contact)objContact;
                              if(referUser.getReferredEmail() != null && referUser.getReferredEmail().length()  > 0) {
                                  if(referUser.getReferredEmail().equalsIgnoreCase(contact.getContactEmailAddress())){
                                      isFound = true;
                                      contact.setStatus(referUser.getStatus());
                                      break;
                                  }
                              }
                          }
                      }

                     if(!isFound){
                         Contact contactNew = new Contact();
                         if(referUser.getReferredEmail() != null && referUser.getReferredEmail().length() > 0){
                             contactNew.setContactEmailAddress(referUser.getReferredEmail());
                         }

                         contactNew.setStatus(referUser.getStatus());

                         allContacts.add(contactNew);
                     }
                 }
             }

             if(allContacts != null && allContacts.size() > 0){
                 // Relies on the natural ordering of Contact. A failure here is caught below, and
                 // the list is returned as merged but unsorted.
                 Collections.sort(allContacts);
             }

         } catch (Exception e) {
             LogUtil.error(log,"processContactListAfterCurrentReferral()...unknown exception.", e);
         }

         // May be null when there are no device contacts and no referrals.
         return allContacts;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(typedParams(params, Integer[].class));
    }

    protected List runInBackground(Integer... params) {
        LogUtil.info(log,"doInBackGround()...Start");

        List resultList = null;
        try {
            List contactList=null;
            List referralList=null;

            // When false, contactList stays null and the result holds referrals only.
            if(readDeviceContacts){
                ContactFetcher contactNew = ContactFetcher.getInstance();
                contactList = contactNew.fetchContactsWithEmail(context4.getContentResolver());
            }

            referralList = SyncManager.getInstance().doGetCurrentReferral2();
            resultList =  mergeReferralContacts(contactList, referralList);
        } catch (Exception e) {
            LogUtil.error(log,"doInBackground()...unknown exception.", e);
        }
        return resultList;
    }


    protected void postResult(List resultList) {
        LogUtil.info(log,"onPostExecute...");
        int status = 692;

        if (listener != null) {
            listener.onResult(resultList, status);
        }

        super.onPostExecute(resultList);
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((List) result);
    }
}
