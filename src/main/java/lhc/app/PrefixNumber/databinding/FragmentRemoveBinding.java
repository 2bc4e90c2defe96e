// View binding for fragment_remove.xml, as the Android build generates it.
package lhc.app.PrefixNumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import lhc.app.PrefixNumber.R;

/**
 * Binds fragment_remove's LinearLayout root to its remove button, status label and progress bar;
 * unlike the change layout it carries no prefix inputs.
 */
public final class FragmentRemoveBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final TextView lblStatus;

  @NonNull
  public final ProgressBar prgbar;

  private FragmentRemoveBinding(@NonNull LinearLayout rootView, @NonNull Button btnRemove,
      @NonNull TextView lblStatus, @NonNull ProgressBar prgbar) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.lblStatus = lblStatus;
    this.prgbar = prgbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows parent's layout params; the explicit
    // addView below attaches the view when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each view is found by id under root and handed over in constructor order: button, label,
    // progress bar.
    return new FragmentRemoveBinding((LinearLayout) root, root.findViewById(R.id.btnRemove),
        root.findViewById(R.id.lblStatus), root.findViewById(R.id.prgbar));
  }
}
