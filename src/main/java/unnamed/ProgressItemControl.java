/*
 * A layout that swaps between an empty and a filled child view, both inflated from one layout. The
 * filled view starts hidden, and setFilled switches which one is shown through ViewTransitions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.renteto.ibank.lexus.R;

public class ProgressItemControl extends RelativeLayout {
   private View emptyView;
   private View filledView;
   private boolean filled;

   public ProgressItemControl(Context context) {
      super(context);
      View view = LayoutInflater.from(context).inflate(R.layout.progress_item_control, this, true);
      this.emptyView = view.findViewById(R.id.progress_item_control_empty_view);
      this.filledView = view.findViewById(R.id.progress_item_control_filled_view);
      // Matches the initial filled = false state, so the empty view shows first.
      this.filledView.setVisibility(GONE);
   }

   /**
    * Always shows one view and hides the other, so calling it with an unchanged state re-applies
    * the same pair.
    */
   private void updateViews() {
      if(this.filled) {
         ViewTransitions.show(this.getContext(), this.filledView);
         ViewTransitions.hide(this.getContext(), this.emptyView);
      } else {
         ViewTransitions.show(this.getContext(), this.emptyView);
         ViewTransitions.hide(this.getContext(), this.filledView);
      }

   }

   public boolean isFilled() {
      return this.filled;
   }

   public void setFilled(boolean filled) {
      this.filled = filled;
      this.updateViews();
   }

}
