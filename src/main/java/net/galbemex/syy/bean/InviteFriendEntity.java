package net.galbemex.syy.bean;

import java.util.List;

/**
 * Invited friends with the totals above the list.
 */
public class InviteFriendEntity extends BaseEntity {
    /**
     * Answer for the invite screen: data holds the invited friends plus two totals shown above
     * them, the invite count and the contribution.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * The count is an int, while contribution is a string, so it keeps the number format the
         * server sends.
         */
        private int inviter_con;
        private String contribution;

        public List<ListBean> getList() {
            return list;
        }

        public int getInviter_con() {
            return inviter_con;
        }

        public String getContribution() {
            return contribution;
        }

        /**
         * xiaji_con is the number of users this friend invited in turn.
         */
        public static class ListBean {
            private String status;
            /**
             * An int flag as sent, not a boolean.
             */
            private int is_first_login;
            private String email;
            /**
             * Kept as the string sent, not parsed into a date.
             */
            private String created;
            private int xiaji_con;

            public String getStatus() {
                return status;
            }

            public int getIs_first_login() {
                return is_first_login;
            }

            public String getEmail() {
                return email;
            }

            public String getCreated() {
                return created;
            }

            public int getXiaji_con() {
                return xiaji_con;
            }
        }
    }
}
