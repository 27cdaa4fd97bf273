package net.galbemex.syy.bean;

/**
 * Profile response; success is code 0.
 */
public class UserEntity extends BaseEntity {
    private UserVO data;

    public UserVO getData() {
        return data;
    }
}
