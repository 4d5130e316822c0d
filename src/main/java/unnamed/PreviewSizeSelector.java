/*
 * Picks a camera preview size: subclasses score each candidate against the viewfinder size and
 * supply the framing rectangle, while the base sorts candidates by score and takes the best.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class PreviewSizeSelector {
   private static final String logTag = "nx0";
   protected abstract float scoreSize(AspectSize size, AspectSize viewfinderSize);
   public abstract Rect getFramingRect(AspectSize previewSize, AspectSize viewfinderSize);
   /**
    * Sorts the given list in place and returns that same list.
    */
   public List<AspectSize> sortByPreference(List<AspectSize> outputSizes, final AspectSize viewfinderSize) {
      // Without a viewfinder size the list comes back in its given order.
      if(viewfinderSize == null) {
         return outputSizes;
      } else {
         // highest score first
         Collections.sort(outputSizes, new Comparator<AspectSize>() {
            @Override
            public int compare(AspectSize first, AspectSize second) {
               float firstScore = PreviewSizeSelector.this.scoreSize(first, viewfinderSize);
               float secondScore = PreviewSizeSelector.this.scoreSize(second, viewfinderSize);
               // The arguments are reversed to give descending order: scores 0.2, 0.9 and 0.5 sort
               // to 0.9, 0.5, 0.2.
               return Float.compare(secondScore, firstScore);
            }
         });
         return outputSizes;
      }
   }

   public AspectSize choosePreview(List<AspectSize> rawSupportedSizes, AspectSize viewfinderSize) {
      List sorted = this.sortByPreference(rawSupportedSizes, viewfinderSize);
      Log.i(logTag, "Viewfinder size: " + viewfinderSize);
      Log.i(logTag, "Preview in order of preference: " + sorted);
      // An empty list makes get(0) throw.
      return (AspectSize)sorted.get(0);
   }
}
