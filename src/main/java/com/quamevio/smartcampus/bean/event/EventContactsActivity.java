/*
 * Event payload with one flag asking for contacts to be cleared; the no-argument constructor
 * leaves that flag false.
 */
package com.quamevio.smartcampus.bean.event;

public class EventContactsActivity {
    private boolean isClearContacts;

    public EventContactsActivity() {
    }

    public EventContactsActivity(boolean isClearContacts) {
        this.isClearContacts = isClearContacts;
    }

    public boolean isClearContacts() {
        return isClearContacts;
    }
}
