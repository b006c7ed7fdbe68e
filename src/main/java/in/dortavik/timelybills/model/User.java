/*
 * Serializable data holder for one account's details, plus a set of fixed key strings, with no
 * logic beyond storing values. Callers fill an instance through the setters and read it back
 * through the getters. Every setter stores its argument unchanged, with no checks or conversion.
 * Every field except autoLogin starts null. The ARG_NAME_* and FIELD_NAME_* constants give key
 * strings; many of them equal a field's name, but some name no field of this class.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

/**
 * Implements Serializable with no custom hooks, so default Java serialization writes every
 * instance field, including pin, otp, authToken, currentPassword and newPassword, since none is
 * transient.
 */
public class User implements Serializable {

    /**
     * Each ARG_NAME_ value is exactly the identifier after the prefix, spelling included. For
     * example, ARG_NAME_bankNotAvailalbe holds the string bankNotAvailalbe.
     */
    public static final String ARG_NAME_accountBalanceNotCorrect = "accountBalanceNotCorrect";
    public static final String ARG_NAME_additionalInformation = "additionalInformation";
    public static final String ARG_NAME_appPurpose = "appPurpose";
    public static final String ARG_NAME_autoLogin = "autoLogin";
    public static final String ARG_NAME_bankNotAvailalbe = "bankNotAvailalbe";
    public static final String ARG_NAME_bankNotSynching = "bankNotSynching";
    /**
     * The value is currency, while the matching field here is currencyCode, so this key is not
     * that field's name.
     */
    public static final String ARG_NAME_currency = "currency";
    public static final String ARG_NAME_desiredFeatureMissing = "desiredFeatureMissing";
    public static final String ARG_NAME_deviceId = "deviceId";
    public static final String ARG_NAME_doNotWantToConnectWithBank = "doNotWantToConnectWithBank";
    public static final String ARG_NAME_duplicateAccount = "duplicateAccount";
    /**
     * firebaseToken, group_info, groups, isPlanMandatory and lastSyncTime name no field of this
     * class. The same holds later for password, privateModeStartTime, signupDateLong, user, userId
     * and validate.
     */
    public static final String ARG_NAME_firebaseToken = "firebaseToken";
    public static final String ARG_NAME_group_info = "group_info";
    public static final String ARG_NAME_groups = "groups";
    public static final String ARG_NAME_isPlanMandatory = "isPlanMandatory";
    public static final String ARG_NAME_lastSyncTime = "lastSyncTime";
    public static final String ARG_NAME_loginNotWorking = "loginNotWorking";
    public static final String ARG_NAME_name = "name";
    public static final String ARG_NAME_other = "other";
    public static final String ARG_NAME_password = "password";
    public static final String ARG_NAME_privateModeStartTime = "privateModeStartTime";
    public static final String ARG_NAME_proFeatureNotWorkingAsExpected = "proFeatureNotWorkingAsExpected";
    public static final String ARG_NAME_productCode = "productCode";
    public static final String ARG_NAME_signupDateLong = "signupDateLong";
    public static final String ARG_NAME_supportContactNeeded = "supportContactNeeded";
    public static final String ARG_NAME_supportTeamNotReachable = "supportTeamNotReachable";
    public static final String ARG_NAME_transactionMissing = "transactionMissing";
    public static final String ARG_NAME_user = "user";
    public static final String ARG_NAME_userId = "userId";
    public static final String ARG_NAME_userType = "userType";
    public static final String ARG_NAME_validate = "validate";
    /**
     * Each FIELD_NAME_ value also repeats its suffix, except profilepic below. confirmPassword
     * names no field of this class.
     */
    public static final String FIELD_NAME_confirmPassword = "confirmPassword";
    public static final String FIELD_NAME_currentPassword = "currentPassword";
    public static final String FIELD_NAME_deviceName = "deviceName";
    public static final String FIELD_NAME_deviceType = "deviceType";
    public static final String FIELD_NAME_dialCode = "dialCode";
    public static final String FIELD_NAME_email = "email";
    public static final String FIELD_NAME_firstName = "firstName";
    public static final String FIELD_NAME_lastName = "lastName";
    public static final String FIELD_NAME_newPassword = "newPassword";
    public static final String FIELD_NAME_otp = "otp";
    public static final String FIELD_NAME_phoneNumber = "phoneNumber";
    /**
     * The constant's suffix is lower-case profilepic, but its value is camel-case profilePic, the
     * same as the profilePic field.
     */
    public static final String FIELD_NAME_profilepic = "profilePic";
    public static final String FIELD_NAME_referralCode = "referralCode";
    /**
     * A string value meant for deviceType; nothing in this class fills deviceType on its own, so a
     * caller has to pass it to setDeviceType.
     */
    public static final String USER_DEVICE_TYPE_ANDROID = "android";
    /**
     * Holds only the scheme word with no trailing space, so code that builds an HTTP Authorization
     * value must insert the space between it and the token itself.
     */
    public static final String AUTH_TOKEN_PREFIX = "Bearer";
    /**
     * A fixed device id string; setDeviceId neither compares against it nor treats it specially.
     */
    public static final String USER_DEVICE_ID_TEST = "test-device";

    private String deviceId;
    private String deviceName;
    private String deviceType;
    private String email;
    private String pin;
    private String otp;
    private String authToken;
    private String serverId;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String profilePic;
    private String dialCode;
    private String currencyCode;
    private String appPurpose;
    /**
     * Stored apart from firstName and lastName. Nothing here builds one from the others, so the
     * two can disagree.
     */
    private String name;
    /**
     * This field and the ones through supportContactNeeded are typed String, not Boolean, so any
     * yes or no meaning is set by whoever fills them. Each has an ARG_NAME_ key with the same
     * spelling.
     */
    private String duplicateAccount;
    private String loginNotWorking;
    private String accountBalanceNotCorrect;
    private String transactionMissing;
    private String other;
    private String additionalInformation;
    private String supportContactNeeded;
    private String userType;
    private String referralCode;
    private String productCode;
    /**
     * Like the group above, these are Strings keyed by ARG_NAME_ constants of identical spelling.
     */
    private String bankNotSynching;
    private String bankNotAvailalbe;
    private String doNotWantToConnectWithBank;
    private String desiredFeatureMissing;
    private String proFeatureNotWorkingAsExpected;
    private String supportTeamNotReachable;
    private String currentPassword;
    private String newPassword;
    /**
     * Starts as Boolean.FALSE, unlike every other field, so isAutoLogin returns false rather than
     * null on a fresh object. setAutoLogin(null) can still make it null.
     */
    private Boolean autoLogin = Boolean.FALSE;
    private String errorMsg;

    /**
     * Assigns nothing, leaving every field except autoLogin null. Deserialization does not run
     * this constructor; it restores the stored field values instead.
     */
    public User() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the pin exactly as stored; no hashing or masking happens in this class.
     */
    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    /**
     * Returns whatever setAuthToken stored. The class keeps no expiry with the token and never
     * adds or checks AUTH_TOKEN_PREFIX.
     */
    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getDialCode() {
        return dialCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getAppPurpose() {
        return appPurpose;
    }

    public void setAppPurpose(String appPurpose) {
        this.appPurpose = appPurpose;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuplicateAccount() {
        return duplicateAccount;
    }

    public void setDuplicateAccount(String duplicateAccount) {
        this.duplicateAccount = duplicateAccount;
    }

    public String getLoginNotWorking() {
        return loginNotWorking;
    }

    public void setLoginNotWorking(String loginNotWorking) {
        this.loginNotWorking = loginNotWorking;
    }

    public String getAccountBalanceNotCorrect() {
        return accountBalanceNotCorrect;
    }

    public void setAccountBalanceNotCorrect(String accountBalanceNotCorrect) {
        this.accountBalanceNotCorrect = accountBalanceNotCorrect;
    }

    public String getTransactionMissing() {
        return transactionMissing;
    }

    public void setTransactionMissing(String transactionMissing) {
        this.transactionMissing = transactionMissing;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public String getSupportContactNeeded() {
        return supportContactNeeded;
    }

    public void setSupportContactNeeded(String supportContactNeeded) {
        this.supportContactNeeded = supportContactNeeded;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getBankNotSynching() {
        return bankNotSynching;
    }

    public void setBankNotSynching(String bankNotSynching) {
        this.bankNotSynching = bankNotSynching;
    }

    /**
     * The field, its accessors and ARG_NAME_bankNotAvailalbe all share this spelling, so renaming
     * one alone leaves them out of step.
     */
    public String getBankNotAvailalbe() {
        return bankNotAvailalbe;
    }

    public void setBankNotAvailalbe(String bankNotAvailalbe) {
        this.bankNotAvailalbe = bankNotAvailalbe;
    }

    public String getDoNotWantToConnectWithBank() {
        return doNotWantToConnectWithBank;
    }

    public void setDoNotWantToConnectWithBank(String doNotWantToConnectWithBank) {
        this.doNotWantToConnectWithBank = doNotWantToConnectWithBank;
    }

    public String getDesiredFeatureMissing() {
        return desiredFeatureMissing;
    }

    public void setDesiredFeatureMissing(String desiredFeatureMissing) {
        this.desiredFeatureMissing = desiredFeatureMissing;
    }

    public String getProFeatureNotWorkingAsExpected() {
        return proFeatureNotWorkingAsExpected;
    }

    public void setProFeatureNotWorkingAsExpected(String proFeatureNotWorkingAsExpected) {
        this.proFeatureNotWorkingAsExpected = proFeatureNotWorkingAsExpected;
    }

    public String getSupportTeamNotReachable() {
        return supportTeamNotReachable;
    }

    public void setSupportTeamNotReachable(String supportTeamNotReachable) {
        this.supportTeamNotReachable = supportTeamNotReachable;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    /**
     * Named like a boolean test but returns a boxed Boolean. Using it directly in an if or with !
     * unboxes it and throws NullPointerException after setAutoLogin(null).
     */
    public Boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(Boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * Returns errorMsg unchanged. A null result means the field never received a value.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

}
