/*
 * Plain holder whose three string fields are set one at a time; no field is required, so any of
 * them may stay null.
 */
package it.clion.zoo360.MessagingService;

/**
 * The title, text and click action of one push message.
 */
public class Notification {
    private String title;
    private String message;
    private String action;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
