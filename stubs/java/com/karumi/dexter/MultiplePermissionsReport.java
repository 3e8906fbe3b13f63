// Stand-in for Dexter's MultiplePermissionsReport: which permissions the host granted, denied, and
// denied for good (no rationale may be shown any more).
package com.karumi.dexter;

import java.util.ArrayList;
import java.util.List;

public class MultiplePermissionsReport {
    public final List<String> granted = new ArrayList<>();
    public final List<String> denied = new ArrayList<>();
    public final List<String> permanentlyDenied = new ArrayList<>();

    public boolean areAllPermissionsGranted() {
        return denied.isEmpty();
    }

    public boolean isAnyPermissionPermanentlyDenied() {
        return !permanentlyDenied.isEmpty();
    }

    public List<String> getGrantedPermissionResponses() {
        return granted;
    }

    public List<String> getDeniedPermissionResponses() {
        return denied;
    }
}
