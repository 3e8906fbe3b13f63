// Stand-in for Dexter's DexterError: why a permission check could not start.
package com.karumi.dexter.listener;

public enum DexterError {
    REQUEST_ONGOING, NO_PERMISSIONS_REQUESTED
}
