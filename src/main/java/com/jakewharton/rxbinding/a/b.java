/*
 * Immutable value pairing a TextView with the Editable reported after its text changed, created
 * through the static factory because the constructor is private. Two events are equal only for the
 * very same view instance and an equal or both-null Editable. hashCode combines the same two
 * parts, so equal events hash alike.
 */
package com.jakewharton.rxbinding.a;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.ViewEvent;

/**
 * Data object for after-text-change events on {@link TextView} instances.
 */
public final class b extends ViewEvent<TextView> {
  @CheckResult @NonNull
  public static b a(@NonNull TextView view,
      @Nullable Editable editable) {
    return new b(view, editable);
  }

  /**
   * May be null, for example in the first event, which is built from getEditableText of a TextView
   * that may not be editable.
   */
  private final Editable a;

  private b(@NonNull TextView view, @Nullable Editable editable) {
    super(view);
    this.a = editable;
  }

  @Override public boolean equals(Object o) {
    return o == this
        || o instanceof b
        && ((b) o).view() == view()
        && (a == null ? ((b) o).a == null : a.equals(((b) o).a));
  }

  /**
   * Standard 17/37 combination. A null Editable contributes 0, which is consistent with equals
   * treating two nulls as equal.
   */
  @Override public int hashCode() {
    int result = 17;
    result = 37 * result + view().hashCode();
    result = 37 * result + (a == null ? 0 : a.hashCode());
    return result;
  }

  @Override public String toString() {
    return "TextViewAfterTextChangeEvent{"
        + "editable=" + a
        + ", view=" + view()
        + '}';
  }
}
