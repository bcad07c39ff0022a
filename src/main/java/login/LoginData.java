package login;

/**
 * The answer of WeChat's OAuth code exchange: the access token and the ids of the user.
 */
public class LoginData {
    public final String accessToken;
    public final String openId;
    public final String unionId;

    public LoginData(String accessToken, String openId, String unionId) {
        this.accessToken = accessToken;
        this.openId = openId;
        this.unionId = unionId;
    }
}
