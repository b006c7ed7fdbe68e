package in.dortavik.timelybills.social.moneytips.model;

/**
 * Name and picture of a user who commented on a money tip (read with getters by the adapters).
 */
public class UsersInfo {

    private String userId;
    private String firstName;
    private String lastName;
    private String profilePic;

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
