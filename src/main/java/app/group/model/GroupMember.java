package app.group.model;

/**
 * One row of the group settings list: a user's uid, the name shown, and whether the user is (or
 * is to be) in the group. ToggleCheckListener replaces the row with a new value to flip check.
 */
public class GroupMember {
    private final String uid;
    private final String name;
    private final boolean check;

    public GroupMember(String uid, String name, boolean check) {
        this.uid = uid;
        this.name = name;
        this.check = check;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    @Override
    public String toString() {
        return "GroupMember{uid=" + uid + ", name=" + name + ", check=" + check + "}";
    }
}
