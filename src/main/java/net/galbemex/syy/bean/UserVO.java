/*
 * User record shared with App, whose getToken reads the token from here. A copy is stored as
 * "curr_user", which App.toLogin rewrites with a blank token. It is Serializable, so it can travel
 * in an Intent or Bundle.
 */
package net.galbemex.syy.bean;

import java.io.Serializable;

/**
 * The user profile, also kept in the preferences as "curr_user". id comes from the login answer
 * or the profile answer; getUid() gives it.
 */
public class UserVO implements Serializable {
    private String email;
    /**
     * Kept in the record; it survives the token being blanked on logout or re-login.
     */
    private String pwd;
    /**
     * Empty or null means no session; the request interceptor sends it only when non-empty.
     */
    private String token;
    private int is_role;
    private String global_user_id;
    /**
     * Only setId and getUid() touch id; there is no getId().
     */
    private String id;
    private String parend_id;
    private String phone;
    private String avatar;
    private String nick;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIs_role() {
        return is_role;
    }

    public void setIs_role(int is_role) {
        this.is_role = is_role;
    }

    public void setGlobal_user_id(String global_user_id) {
        this.global_user_id = global_user_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParend_id(String parend_id) {
        this.parend_id = parend_id;
    }

    public String getUid() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }
}
