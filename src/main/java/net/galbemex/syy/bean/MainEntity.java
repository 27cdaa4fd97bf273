/*
 * Answer for the home header. data groups the player values shown there: plant and ore star
 * totals, role name, stamina, acoin and fuel, plus the image addresses.
 */
package net.galbemex.syy.bean;

/**
 * Home screen header values.
 */
public class MainEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        // The class has no setters, so its values come only from parsing the answer.
        return data;
    }

    /**
     * Amounts are text as the server sends them; avatar, frame and home image are urls.
     */
    public static class DataBean {
        /**
         * Every field is a String, so a number such as stamina must be parsed before any
         * arithmetic.
         */
        private String stars_plant_total;
        private String stars_ore_total;
        private String role_name;
        private String stamina;
        private String acoin;
        private String fuel;
        private String avatar;
        private String g_role_photo_frame_id;
        private String role_img_home;

        public String getStars_plant_total() {
            return stars_plant_total;
        }

        public String getStars_ore_total() {
            return stars_ore_total;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getStamina() {
            return stamina;
        }

        public String getAcoin() {
            return acoin;
        }

        public String getFuel() {
            return fuel;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getG_role_photo_frame_id() {
            return g_role_photo_frame_id;
        }

        public String getRole_img_home() {
            return role_img_home;
        }
    }
}
