package net.galbemex.syy.bean;

/**
 * Profile response; success is code 0.
 */
public class UserEntity {
    private int code;
    private UserVO data;

    public int getCode() {
        return code;
    }

    public UserVO getData() {
        return data;
    }
}
