// Stand-in for Firebase Cloud Messaging. No server is reached: the registration token is a
// random value made once on this device and kept for the process; g holds the auto-init flag.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private String token;
    public final a_2 g = new a_2();
    public final App a = new App();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken() {
        synchronized (this) {
            if (token == null) token = UUID.randomUUID().toString().replace("-", "");
        }
        Task<String> task = new Task<>();
        task.complete(token);
        return task;
    }

    /** The auto-init setting: a() loads it, c is the explicit flag or null. */
    public static class a_2 {
        public Boolean c;

        public void a() {}
    }

    /** The owning app's data-collection default (h). */
    public static class App {
        public boolean h() {
            return true;
        }
    }
}
