/*
 * A plain holder with a getter and setter per field and no checks. Which fields are filled depends
 * on the query that built it: gettitlename sets titleid and titlename, getdescriptions sets
 * filetitle and filedes, and the others stay null.
 */
package saxx.videocall.player.models;

/**
 * One row for the advice lists: a title (titleid, titlename) or an article of a title (filetitle,
 * filedes). MoreAppadapter reads app_name and logo.
 */
public class RadioModel {
    /**
     * Kept as a String read with getString, and passed back unchanged as the bound nameid of
     * getdescriptions.
     */
    private String titleid;
    private String titlename;
    private String filetitle;
    private String filedes;
    private String app_name;
    private String logo;

    public String getTitleid() {
        return this.titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    public String getTitlename() {
        return this.titlename;
    }

    public void setTitlename(String titlename) {
        this.titlename = titlename;
    }

    public String getFiletitle() {
        return this.filetitle;
    }

    public void setFiletitle(String filetitle) {
        this.filetitle = filetitle;
    }

    public String getFiledes() {
        return this.filedes;
    }

    public void setFiledes(String filedes) {
        this.filedes = filedes;
    }

    public String getApp_name() {
        return this.app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
