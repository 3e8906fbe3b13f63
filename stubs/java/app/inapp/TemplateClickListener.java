// Stand-in for in-app messaging's test-device helper (renamed package): convertedState = the
// last state it was given.
package app.inapp;

public class TemplateClickListener {
    public Object convertedState;
}
