// Stand-in for andbase (com.ab): only the members this app calls.
package com.ab.task;

public class AbTaskItem {
    public AbTaskListener listener;
}
