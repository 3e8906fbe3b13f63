/*
 * Empty consume listener passed with every consume request from BillingActivity.
 */
package com.caltetix.photo.editor.activities;

import billing.ConsumeListener;

public final class BillingClientListener implements ConsumeListener {
}
