// View binding for fragment_notifications.xml, as the Android build generates it.
package lhc.app.PrefixNumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import lhc.app.PrefixNumber.R;

/**
 * Keeps the inflated fragment_notifications view tree together with its text_notifications label,
 * so a screen can set the text without a lookup.
 */
public final class FragmentNotificationsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textNotifications;

  private FragmentNotificationsBinding(@NonNull FrameLayout rootView, @NonNull TextView textNotifications) {
    this.rootView = rootView;
    this.textNotifications = textNotifications;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only contributes layout params; attachment happens
    // next, only when attachToParent is true, and in that case parent cannot be null.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is cast to FrameLayout before the label is looked up by id.
    return new FragmentNotificationsBinding((FrameLayout) root, root.findViewById(R.id.text_notifications));
  }
}
