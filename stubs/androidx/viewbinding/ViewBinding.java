package androidx.viewbinding;

import android.view.View;

/** Stand-in for AndroidX View Binding's ViewBinding: a generated binding exposes its root view. */
public interface ViewBinding {
    View getRoot();
}
