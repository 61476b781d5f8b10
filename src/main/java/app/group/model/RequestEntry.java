/*
 * Pairs a uid string with a req string; the only constructor sets both, and each can be read or
 * replaced afterwards.
 */
package app.group.model;

public class RequestEntry {
    private String uid,req;

    public RequestEntry(String uid, String req) {
        this.uid = uid;
        this.req = req;
    }

    public String getReq() {
        return req;
    }

    public String getUid() {
        return uid;
    }

    public void setReq(String req) {
        this.req = req;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
