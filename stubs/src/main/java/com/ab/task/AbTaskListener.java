// Stand-in for andbase (com.ab): only the members this app calls.
package com.ab.task;

/** get() runs on the queue's worker thread, then update() on the main thread. */
public class AbTaskListener {
    public void get() {
    }

    public void update() {
    }
}
