// Stand-in for Dexter's PermissionToken: after a rationale, continue asks the host, cancel reports
// the permissions as denied.
package com.karumi.dexter;

public interface PermissionToken {
    void continuePermissionRequest();

    void cancelPermissionRequest();
}
