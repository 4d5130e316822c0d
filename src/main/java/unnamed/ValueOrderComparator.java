package unnamed;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Orders script values so that ScriptUndefined instances sort last. The rest sort by text, or by the
 * evaluator's numeric result when one is given.
 */
final class ValueOrderComparator implements Comparator {
 final NativeFunction evaluator;
 final ScriptContext context;

 ValueOrderComparator(NativeFunction evaluator, ScriptContext context) {
  this.evaluator = evaluator;
  this.context = context;
 }

 @Override
 public final int compare(Object obj0, Object obj1) {
  ScriptValue value = (ScriptValue) obj0;
  ScriptValue v1 = (ScriptValue) obj1;
  NativeFunction evaluator = this.evaluator;
  ScriptContext context = this.context;
  int result;
  if (value instanceof ScriptUndefined) {
   result = v1 instanceof ScriptUndefined ? 0 : 1;
  } else {
   if (v1 instanceof ScriptUndefined) {
    result = -1;
   } else {
    if (evaluator == null) {
     String s1 = value.getText();
     String s2 = v1.getText();
     result = s1.compareTo(s2);
    } else {
     // The evaluator returns a number that is converted to int. Its sign gives the order, and any
     // fraction is lost in the conversion.
     double number = evaluator.call(context, Arrays.asList(value, v1)).getNumber().doubleValue();
     result = (int) ScriptUtils.toInteger(number);
    }
   }
  }

  return result;
 }
}
