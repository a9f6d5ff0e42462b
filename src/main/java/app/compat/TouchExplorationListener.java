/*
 * Keeps an auto-complete text field's accessibility importance in step with touch exploration.
 * Each state change reads the holder stored in the wrapped task's data and updates the holder's
 * target view. equals and hashCode defer to the wrapped task, so two listeners built around the
 * same task are treated as one listener.
 */
package app.compat;

import app.intrinsics.ObjectChecks;
import app.main.BackendWorkerTask;
import app.textfield.AutoCompleteHolder;
import app.view.ViewCompat2;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import java.util.WeakHashMap;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final BackendWorkerTask delegate;

    public TouchExplorationListener(BackendWorkerTask task) {
        this.delegate = task;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public void onTouchExplorationStateChanged(boolean enabled) {
        // Assumes delegate.data holds an AutoCompleteHolder; any other type throws
        // ClassCastException here.
        AutoCompleteHolder autoCompleteHolder = (AutoCompleteHolder) this.delegate.data;
        AutoCompleteTextView autoCompleteTextView = autoCompleteHolder.autoCompleteTextView;
        // Acts only when a text view is present and ObjectChecks.isEditable reports false for it;
        // otherwise the change is ignored.
        if (autoCompleteTextView != null && !ObjectChecks.isEditable(autoCompleteTextView)) {
            // 1 and 2 are View's IMPORTANT_FOR_ACCESSIBILITY_YES and
            // IMPORTANT_FOR_ACCESSIBILITY_NO, so exploration turning on (enabled true) gives 2 and
            // turning off gives 1.
            int i = !enabled ? 1 : 2;
            WeakHashMap weakHashMap = ViewCompat2.viewMap;
            autoCompleteHolder.targetView.setImportantForAccessibility(i);
        }
    }

    /**
     * Equality comes only from the wrapped task, so a fresh wrapper around the same task can
     * remove a listener registered earlier, since the platform matches listeners with equals and
     * hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        BackendWorkerTask task = this.delegate;
        BackendWorkerTask otherTask = ((TouchExplorationListener) obj).delegate;
        return task.equals(otherTask);
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }
}
