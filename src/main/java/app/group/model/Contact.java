/*
 * Plain holder for one contact's uid, dp, name, pnumber and gkey strings, given through the
 * constructor and readable or replaceable through getters and setters.
 */
package app.group.model;

public class Contact {
    /**
     * Only name has a default (the empty string), but the single constructor overwrites it along
     * with the other four, nulls included.
     */
    private String name = "",uid, dp, pnumber,gkey;

    public Contact(String uid, String dp, String name, String pnumber, String gkey) {
        this.uid = uid;
        this.dp = dp;
        this.name = name;
        this.pnumber = pnumber;
        this.gkey = gkey;
    }

    public String getDp() {
        return dp;
    }

    public String getGkey() {
        return gkey;
    }

    public String getName() {
        return name;
    }

    public String getPnumber() {
        return pnumber;
    }

    public String getUid() {
        return uid;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public void setGkey(String gkey) {
        this.gkey = gkey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPnumber(String pnumber) {
        this.pnumber = pnumber;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
