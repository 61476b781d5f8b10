// Stand-in for com.google.firebase.database.DatabaseError. The in-memory tree has no security rules or
// network, so no listener is ever cancelled and no DatabaseError is made; the code's onCancelled
// handlers need only the type and toException().
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }

    public DatabaseException toException() {
        // The message is fixed here, unlike Firebase, where the exception carries the error's own
        // message.
        return new DatabaseException("Firebase Database error");
    }
}
