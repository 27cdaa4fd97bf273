/*
 * One task row with an id, texts, an icon, a string status, a text amount and two int counts; it
 * is read-only.
 */
package net.galbemex.syy.bean;

/**
 * One task. status is "0" (open) or "1" (done); statusText is the button text.
 */
public class TaskVO {
    private int id;
    private String title;
    private String statusText;
    private String icon;
    /**
     * A string, so check it with "1".equals(status), not a number compare.
     */
    private String status;
    /**
     * Text as sent, not a number.
     */
    private String give_num;
    private int user_con;
    private int total_con;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getIcon() {
        return icon;
    }

    public String getStatus() {
        return status;
    }

    public String getGive_num() {
        return give_num;
    }

    public int getUser_con() {
        return user_con;
    }

    public int getTotal_con() {
        return total_con;
    }
}
