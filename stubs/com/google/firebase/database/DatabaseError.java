// Stand-in for com.google.firebase.database.DatabaseError: an error code with its message (the in-memory
// tree has no security rules or network, so it raises none itself).
package com.google.firebase.database;

public class DatabaseError {
    public static final int DISCONNECTED = -4;
    public static final int PERMISSION_DENIED = -3;
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static DatabaseError fromCode(int code) {
        return code == DISCONNECTED ? new DatabaseError(code, "The operation had to be aborted due to a network disconnect.")
                : code == PERMISSION_DENIED ? new DatabaseError(code, "Permission denied")
                : new DatabaseError(UNKNOWN_ERROR, "An unknown error occurred");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
