package net.galbemex.syy.bean;

import java.io.Serializable;

/**
 * One notice; content is HTML. Passed to NoticeDetailActivity as the extra "NoticeVO".
 */
public class NoticeVO implements Serializable {
    private int id;
    private String title;
    private String create_time;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
