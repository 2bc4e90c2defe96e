// View binding for fragment_dashboard.xml, as the Android build generates it.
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
 * Wraps the inflated fragment_dashboard layout, whose root is a FrameLayout, with a direct
 * reference to its text_dashboard label.
 */
public final class FragmentDashboardBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textDashboard;

  private FragmentDashboardBinding(@NonNull FrameLayout rootView, @NonNull TextView textDashboard) {
    this.rootView = rootView;
    this.textDashboard = textDashboard;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only lends layout params; the view joins parent below only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Casts root to FrameLayout, so a layout whose root is another view type fails here.
    return new FragmentDashboardBinding((FrameLayout) root, root.findViewById(R.id.text_dashboard));
  }
}
