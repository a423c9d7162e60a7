/*
 * Stand-in for the Play Store's billing service interface, which cannot be had here (see README,
 * "Stand-ins"). The app calls none of its methods; no Play Store answers the bind here.
 */
package com.android.vending.billing;

import android.os.IBinder;

public interface IInAppBillingService {

    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    abstract class Stub {

        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder that is not local gives null here; generated AIDL code wraps it in a proxy.
            return (IInAppBillingService) obj.queryLocalInterface(DESCRIPTOR);
        }
    }
}
