/*
 * Holds one chat message: its text, a time value, a side string, a seen count and a
 * latitude/longitude pair. Instances sort by seen alone through compareTo, and clone copies them.
 */
package app.group.model;

public class ChatMessage implements Comparable, Cloneable{
    /**
     * These defaults apply only to the no-argument constructor; the six-argument constructor
     * stores whatever it is given, null included.
     */
    private String msg="";
    private Long time=0L;
    private String side="2";
    private Integer seen=0;
    private Double lat=0.0,lon=0.0;

    public ChatMessage(String msg, Long time, String side, Integer seen, Double lat, Double lon) {
        this.msg = msg;
        this.time = time;
        this.side = side;
        this.seen = seen;
        this.lat = lat;
        this.lon = lon;
    }

    public ChatMessage() {

    }

    /**
     * Ordering looks only at seen, smaller first: equal values give 0, a smaller seen gives -1
     * and a larger one gives 1.
     */
    @Override
    public int compareTo(Object o) {
        // The boxed Integers are compared with equals because == on Integer objects compares
        // references. The following < unboxes both values, so for seen 1 against 3 it returns -1.
        if (((ChatMessage)o).seen.equals(this.seen)){
            return 0;
        }else
            return this.seen < ((ChatMessage)o).seen ? -1 : 1;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Unboxes the Integer field into an int, so seen must be non-null here; unboxing a null
     * Integer throws NullPointerException.
     */
    public int getSeen() {
        return seen;
    }

    public String getSide() {
        return side;
    }

    public Long getTime() {
        return time;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSeen(Integer seen) {
        this.seen = seen;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public ChatMessage clone() {
        // Object.clone makes a shallow field-by-field copy, and every field is an immutable
        // String, Long, Integer or Double. Since the class implements Cloneable the catch cannot
        // trigger; it only satisfies the checked exception.
        try {
            return (ChatMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
