/*
 * Empty marker classes whose type alone carries meaning when they are posted as events.
 */
package com.talvatec.govjob.etc;

public class Events {
    public static class ActivityBackPressEvent {
        public ActivityBackPressEvent() {
        }
    }

    public static class ActivityBackPressNotHandledEvent {
        public ActivityBackPressNotHandledEvent() {
        }
    }
}
