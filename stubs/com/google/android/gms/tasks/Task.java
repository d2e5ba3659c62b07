/* Stand-in for Play services' Task: an asynchronous job's handle. */
package com.google.android.gms.tasks;

public interface Task {
}
