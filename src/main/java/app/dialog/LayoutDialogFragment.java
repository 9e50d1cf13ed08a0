/*
 * Base fragment that inflates a fixed layout and shows it in a CenteredDialog, which wraps that
 * view in its dim, tap-to-cancel container.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;

public abstract class LayoutDialogFragment extends AppCompatDialogFragment {
  
  private final int layoutId;
  
  public LayoutDialogFragment(final int layoutId) {
    this.layoutId = layoutId;
  }
  
  @Override public final Dialog onCreateDialog(final Bundle savedInstanceState) {
    return new CenteredDialog(requireContext());
  }
  
  @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // attachToRoot is false because the dialog, not the container, becomes the view's parent.
    return inflater.inflate(getLayoutId(), container, false);
  }
  
  @Override public void onDestroyView() {
    super.onDestroyView();
    // onViewReady runs after the superclass has torn the view down, once for each destroyed view.
    onViewReady();
  }
  
  public int getLayoutId() {
    return layoutId;
  }
  
  public abstract void onViewReady();
}
