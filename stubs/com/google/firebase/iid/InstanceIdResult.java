// Stand-in for Firebase's InstanceIdResult (firebase-iid cannot run here: no Firebase project keys,
// no Google servers). Only the member the app calls.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
