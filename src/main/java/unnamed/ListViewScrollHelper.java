/*
 * Lets AutoScrollHelper drive a ListView vertically only, scrolling it by deltaY through
 * ListViewCompat.
 */
package unnamed;

import android.widget.ListView;

import androidx.core.widget.AutoScrollHelper;
import androidx.core.widget.ListViewCompat;

public class ListViewScrollHelper extends AutoScrollHelper
{
   private final ListView listView;

   public ListViewScrollHelper(ListView listView) {
      super(listView);
      this.listView = listView;
   }

   @Override
   public boolean canTargetScrollHorizontally(int direction) {
      return false;
   }

   @Override
   public boolean canTargetScrollVertically(int direction) {

      ListView list = listView;
      int count = list.getCount();
      if (count == 0)
         return false;

      int firstPosition = list.getFirstVisiblePosition();
      // One past the last visible adapter position.
      int lastPosition = firstPosition + (list.getChildCount());

      if (direction > 0) {
         // Down is possible while items lie below or the last child runs past the bottom edge;
         // with count 20, first 5 and 6 children, 11 < 20 gives true.
         if ((lastPosition < count) || list.getChildAt((lastPosition - firstPosition) - 1).getBottom() > list.getHeight())
            return true;
      } else if (direction < 0) {
         // Up is possible while items lie above or the first child is clipped at the top.
         if (firstPosition > 0 || list.getChildAt(0).getTop() < 0)
            return true;
      }
      return false;
   }

   @Override
   public void scrollTargetBy(int deltaX, int deltaY) {
      ListViewCompat.scrollListBy(this.listView, deltaY);
   }
}
