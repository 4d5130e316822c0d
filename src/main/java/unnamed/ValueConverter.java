/*
 * Turns two kinds of input into ScriptValue trees: protocol entities by their numeric type, and
 * plain Java objects by their runtime class. Both methods walk nested structures recursively,
 * converting each child with the same method. Entity statement lists become named lists, while
 * Java maps and lists become script objects and list values. Null input maps to a sentinel value,
 * and an unsupported type throws IllegalArgumentException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Converter utility used to create instances of {@link ScriptValue} entities.
 *
 */
public final class ValueConverter
{

    /**
     * Create a {@code ScriptValue} from a proto entity.
     */
    public static ScriptValue fromProto(RuntimeEntity p)
    {
        // A null entity yields ABSENT, distinct from the NULL_VALUE that fromJavaObject returns
        // for null.
        if (p == null) return ScriptValue.ABSENT;
        // Types are offset by one: type 2 selects case 1 (string) and type 5 selects the statement
        // list, while any other type, including 1, throws.
        switch (p.getType() - 1)
        {
            case 1:
            {
                // An unset string gives the shared NO_STRING value, while unset numbers and
                // booleans below get new instances holding null.
                if (p.hasString())
                {
                    return new ScriptString(p.getString());
                }
                else {
                    return ScriptValue.NO_STRING;
                }
            }
            case 2:
            {
                if (p.hasNumber())
                {
                    return new ScriptNumber(p.getNumber());
                }
                else
                {
                    return new ScriptNumber(null);
                }
            }
            case 3:
            {
                if (p.hasBoolean())
                {
                    return new ScriptBoolean(p.getBoolean());
                } else {
                    return new ScriptBoolean(null);
                }
            }
            case 4:
            {
                // Each statement converts recursively, and the resulting list keeps the entity's
                // name.
                List<ScriptValue> vals = new ArrayList <>();
                for (RuntimeEntity q
                        : (List<RuntimeEntity>) p.getStatementList()) {
                    vals.add(fromProto(q));
                }
                String name = p.getName();
                return new NamedValueList(name, vals);
            }
            default:
            {
                throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
            }
        }
    }

    /**
     * Create a {@code ScriptValue} from a {@link Object}.
     */
    public static ScriptValue fromJavaObject(Object p)
    {
        if (p == null) return ScriptValue.NULL_VALUE;

        if (p instanceof String)
        {
            return new ScriptString((String) p);
        }
        else if (p instanceof Double)
        {
            return new ScriptNumber((Double) p);
        }
        else if (p instanceof Long)
        {
            // Long and Integer become doubles; a long beyond 2^53 loses precision, so 2^53+1
            // becomes 2^53. Float, Short and Byte match no branch and reach the exception.
            return new ScriptNumber(((Long) p).doubleValue());
        }
        else if (p instanceof Integer)
        {
            return new ScriptNumber(((Integer) p).doubleValue());
        }
        else if (p instanceof Boolean)
        {
            return new ScriptBoolean((Boolean) p);
        }
        else if (p instanceof Map)
        {
            ScriptObject ret = new ScriptObject();
            Map <Object, Object> entries = (Map <Object, Object>) p;
            for (Object k : entries.keySet())
            {
                ScriptValue val = fromJavaObject(entries.get(k));
                // Entries with a null key are dropped, though their value has already been
                // converted. Non-String keys use toString, so keys 1 and "1" are both put under
                // "1".
                if (k != null)
                {
                    if (!(k instanceof String))
                    {
                        k = k.toString();
                    }
                    ret.put((String) k, val);
                }
            }
            return ret;
        }
        else if (p instanceof List)
        {
            ListValue retx = new ListValue();
            List <Object> elements = (List <Object>) p;
            for (Object o : elements)
            {
                ScriptValue val = fromJavaObject(o);
                // Appends by writing at the current length, so elements keep their list order.
                retx.setAt(retx.length(), val);
            }
            return retx;
        }
        else
        {
            throw new IllegalArgumentException("Invalid value type");
        }
    }

}
