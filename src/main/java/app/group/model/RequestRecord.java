/*
 * Holds a uid and a req string together, both given at construction and each readable and
 * replaceable on its own afterwards.
 */
package app.group.model;

public class RequestRecord {
    private String uid,req;

    public RequestRecord(String uid, String req) {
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
