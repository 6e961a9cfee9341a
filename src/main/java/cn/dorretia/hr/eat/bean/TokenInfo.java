/*
 * Read-only pair of a token string and a UserBean.
 */
package cn.dorretia.hr.eat.bean;

public class TokenInfo {

    private String token;
    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }
}
