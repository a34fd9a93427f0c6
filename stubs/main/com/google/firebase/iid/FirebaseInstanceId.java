// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): answers at once
// with a fixed token.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(new InstanceIdResult("stand-in-push-token"));
    }
}
