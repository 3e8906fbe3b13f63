// Stand-in for in-app messaging's data-collection switch (renamed package): disabled = whether
// campaigns are suppressed.
package app.inapp;

public class Scheduler {
    public boolean disabled;
}
