// Stand-in for the data transport's Uploader (renamed package): holds the health store it reports
// dropped events to.
package upload;

import metrics.DropLog;

public class EventUploader {
    public final DropLog healthStore;

    public EventUploader(DropLog healthStore) {
        this.healthStore = healthStore;
    }
}
