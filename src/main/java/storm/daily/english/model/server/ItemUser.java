package storm.daily.english.model.server;

import java.io.Serializable;

/**
 * A user as the server sends it. token comes back only to its owner (register, login, appsetting)
 * and is sent by BaseService in the auth_token header; userType is a tag the lists set locally.
 */
public class ItemUser implements Serializable {
    long id;
    String fullname;
    String email;
    String password;
    String profile;
    String image;
    int loginType;
    int deviceType;
    String deviceToken;
    int follower;
    int following;
    int followerStatus;
    int level;
    long totalTime;
    int userType;
    String token;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    /**
     * The full name, or "User <id>" when the user has none.
     */
    public String getFullnameIfEmpty() {
        if (fullname == null || fullname.trim().isEmpty()) {
            return "User " + id;
        }
        return fullname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getFollowing() {
        return following;
    }

    public int getFollowerStatus() {
        return followerStatus;
    }

    public void setFollowerStatus(int followerStatus) {
        this.followerStatus = followerStatus;
    }

    public int getLevel() {
        return level;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getToken() {
        return token;
    }

    /**
     * Takes the follow state and the counts of another copy of this user (sent with a broadcast).
     */
    public void updateUserBroadcast(ItemUser other) {
        followerStatus = other.followerStatus;
        follower = other.follower;
        following = other.following;
    }
}
