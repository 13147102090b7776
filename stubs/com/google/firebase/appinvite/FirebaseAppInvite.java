// Stand-in for Firebase App Invite: an invitation's id.
package com.google.firebase.appinvite;

public abstract class FirebaseAppInvite {
    public abstract String getInvitationId();
}
