// View binding for fragment_change.xml, as the Android build generates it.
package lhc.app.PrefixNumber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import lhc.app.PrefixNumber.R;

/**
 * Holds the inflated fragment_change layout and direct references to its prefix inputs, change
 * button, status label and progress bar, so callers skip repeated lookups.
 */
public final class FragmentChangeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChangePrefix;

  @NonNull
  public final TextView lblStatus;

  @NonNull
  public final ProgressBar prgbar;

  @NonNull
  public final EditText txtNewPrefix;

  @NonNull
  public final EditText txtOldPrefix;

  private FragmentChangeBinding(@NonNull LinearLayout rootView, @NonNull Button btnChangePrefix,
      @NonNull TextView lblStatus, @NonNull ProgressBar prgbar, @NonNull EditText txtNewPrefix,
      @NonNull EditText txtOldPrefix) {
    this.rootView = rootView;
    this.btnChangePrefix = btnChangePrefix;
    this.lblStatus = lblStatus;
    this.prgbar = prgbar;
    this.txtNewPrefix = txtNewPrefix;
    this.txtOldPrefix = txtOldPrefix;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent, when given, still supplies layout params; the
    // view is attached separately below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root must be a LinearLayout for this cast; each lookup finds a view by id
    // inside root, matching the @NonNull fields one to one.
    return new FragmentChangeBinding((LinearLayout) root, root.findViewById(R.id.btnChangePrefix),
        root.findViewById(R.id.lblStatus), root.findViewById(R.id.prgbar),
        root.findViewById(R.id.txtNewPrefix), root.findViewById(R.id.txtOldPrefix));
  }
}
