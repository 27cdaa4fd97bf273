package net.galbemex.syy.bean;

/**
 * Holder of the stored login record. DataBean is an inner class: create it with
 * new LoginEntity().new DataBean().
 */
public class LoginEntity {
    /**
     * token has the same JSON name as in UserVO, as both read "curr_user".
     */
    public class DataBean {
        private String company;
        private String company_img;
        private String name;
        private String token;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCompany_img() {
            return company_img;
        }

        public void setCompany_img(String company_img) {
            this.company_img = company_img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
