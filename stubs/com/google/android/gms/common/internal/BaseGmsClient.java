/* Stand-in for Play services' BaseGmsClient: the connection to one Play services service. */
package com.google.android.gms.common.internal;

import android.os.IBinder;

public abstract class BaseGmsClient {
    private Object service;

    /** Makes the service interface for the binder the service handed back. */
    protected abstract Object createServiceInterface(IBinder binder);

    public void onServiceConnected(IBinder binder) {
        service = createServiceInterface(binder);
    }

    /** The connected service interface. */
    public Object getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected to the service");
        }
        return service;
    }
}
