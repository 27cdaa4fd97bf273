/*
 * Holds a version-check reply: a numeric status code, a message, and a nested block of update
 * details kept separately for Android and iOS. Its only logic is plain getters and setters, so
 * each field keeps its Java default (0, false or null) until set, and nothing here compares
 * versions or decides whether to update.
 */
package net.galbemex.syy.ui.main;

public class VersionEntity {
    /**
     * Nothing here checks this value, so callers decide which codes count as success.
     */
    private int code;
    private String msg;
    /**
     * Null until set, so callers must check it before reading the update details.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each platform has its own download address, forced-update flag and update text.
     */
    public static class DataBean {
        /**
         * Android carries an integer version code, which can be compared numerically, and a
         * separate display-name string.
         */
        private int Android_VersionCode;
        private String Android_VersionName;
        private String Android_url;
        /**
         * Defaults to false, so a reply that never sets it reads as an optional update.
         */
        private boolean Android_Forced_update;
        private String Android_update_con;
        private String IOS_url;
        private boolean IOS_Forced_update;
        private String IOS_update_con;
        private String IOS_Version;

        public int getAndroid_VersionCode() {
            return Android_VersionCode;
        }

        public void setAndroid_VersionCode(int Android_VersionCode) {
            this.Android_VersionCode = Android_VersionCode;
        }

        public String getAndroid_VersionName() {
            return Android_VersionName;
        }

        public void setAndroid_VersionName(String Android_VersionName) {
            this.Android_VersionName = Android_VersionName;
        }

        public String getAndroid_url() {
            return Android_url;
        }

        public void setAndroid_url(String Android_url) {
            this.Android_url = Android_url;
        }

        public boolean isAndroid_Forced_update() {
            return Android_Forced_update;
        }

        public void setAndroid_Forced_update(boolean Android_Forced_update) {
            this.Android_Forced_update = Android_Forced_update;
        }

        public String getAndroid_update_con() {
            return Android_update_con;
        }

        public void setAndroid_update_con(String Android_update_con) {
            this.Android_update_con = Android_update_con;
        }

        public String getIOS_update_con() {
            return IOS_update_con;
        }

        public void setIOS_update_con(String IOS_update_con) {
            this.IOS_update_con = IOS_update_con;
        }

        public String getIOS_Version() {
            return IOS_Version;
        }

        public void setIOS_Version(String IOS_Version) {
            this.IOS_Version = IOS_Version;
        }

        /**
         * A second iOS version string alongside IOS_Version; the two are stored independently and
         * neither is derived from the other.
         */
        private String IOS_VersionName;

        public String getIOS_VersionName() {
            return IOS_VersionName;
        }

        public void setIOS_VersionName(String IOS_VersionName) {
            this.IOS_VersionName = IOS_VersionName;
        }

        public String getIOS_url() {
            return IOS_url;
        }

        public void setIOS_url(String IOS_url) {
            this.IOS_url = IOS_url;
        }

        public boolean isIOS_Forced_update() {
            return IOS_Forced_update;
        }

        public void setIOS_Forced_update(boolean IOS_Forced_update) {
            this.IOS_Forced_update = IOS_Forced_update;
        }
    }
}
