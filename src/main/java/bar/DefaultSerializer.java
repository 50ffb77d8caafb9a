/*
 * Builds a one-line header that describes a cached value, and parses such a header back. serialize
 * inspects the value's runtime class and records an encryption flag, up to two class names and a
 * container mark, then appends the identifier after '@'. deserialize splits the same layout on
 * '#', resolves the class names by reflection and hands the parts to CacheEntry. The two methods
 * share only the separator, delimiter and mark constants, so any change to the layout must be made
 * in both.
 */
package bar;

import android.text.TextUtils;

import com.bribeza.base.util.LogUtils;
import com.bribeza.cache.storage.CacheEntry;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultSerializer implements Serializer {

    private static final String SEPARATOR = "#";
    private static final char DELIMITER = '@';
    private static final char VALUE_MARK = 'V';

    /**
     * Returns everything after the first '@', so "0V@user#1" gives "user#1". Text without '@'
     * fails with IllegalArgumentException instead of returning a partial key.
     */
    private String afterDelimiter(String text) {
        int index = text.indexOf(DELIMITER);
        if (index == -1) {
            throw new IllegalArgumentException("Text should contain delimiter");
        }
        return text.substring(index + 1);
    }

    @Override
    public <T> String serialize(boolean isEncrypted, String identifier, T value) {
        // A null or empty identifier, or a null value, produces null instead of a header.
        if (TextUtils.isEmpty(identifier))
            return null;

        if (value == null)
            return null;

        String keyType = "";
        String valueType = "";
        char mark;

        // The container checks run List, then Map, then Set, and the first match decides the mark.
        // For an empty container both type slots stay empty.
        if (List.class.isAssignableFrom(value.getClass())) {
            List list = (List) value;
            mark = '1';
            if (!list.isEmpty()) {
                // Only the first element is inspected. The key slot holds its class and the value
                // slot holds the list's own class, so an ArrayList of Integers gives
                // "java.lang.Integer#java.util.ArrayList".
                keyType = list.get(0).getClass().getName();
                valueType = list.getClass().getName();
            }
        } else if (Map.class.isAssignableFrom(value.getClass())) {
            Map map = (Map) value;
            mark = '2';
            if (!map.isEmpty()) {
                // The first entry from the map's iterator supplies both class names; later entries
                // are not checked.
                final Map.Entry<?, ?> entry = (Map.Entry<?, ?>) map.entrySet().iterator().next();
                keyType = entry.getKey().getClass().getName();
                valueType = entry.getValue().getClass().getName();
            }
        } else if (Set.class.isAssignableFrom(value.getClass())) {
            Set set = (Set) value;
            mark = '3';
            if (!set.isEmpty()) {
                // Sets record only the element class, and the value slot stays empty.
                keyType = set.iterator().next().getClass().getName();
            }
        } else {
            mark = '0';
            // A plain value records its own class with mark '0', so serialize(true, "k", 5) yields
            // "0#java.lang.Integer##0V@k".
            keyType = value.getClass().getName();
        }

        // Format: <0|1>#<keyType>#<valueType>#<mark>V@<identifier>
        StringBuilder sb = new StringBuilder();

        sb.append(isEncrypted ? "0" : "1")
                .append(SEPARATOR)
                .append(keyType)
                .append(SEPARATOR)
                .append(valueType)
                .append(SEPARATOR)
                .append(mark)
                .append(VALUE_MARK)
                .append(DELIMITER)
                .append(identifier);
        return sb.toString();
    }

    @Override
    public CacheEntry deserialize(String serialized) {
        // "1#java.lang.String##0V@k" splits into ["1", "java.lang.String", "", "0V@k"]. Empty type
        // slots survive because the last slice is never empty. The split stops at four slices,
        // so an identifier may itself contain '#'.
        String[] slices = serialized.split(SEPARATOR, 4);
        // The first character of the last slice is the container mark. Fewer than four slices
        // throw ArrayIndexOutOfBoundsException, and an empty last slice throws
        // StringIndexOutOfBoundsException.
        final char mark = slices[3].charAt(0);

        Class<?> keyClass;
        final String keyClsName = slices[1];
        if (keyClsName == null || keyClsName.length() == 0) {
            keyClass = null;
        } else {
            try {
                // An unknown class name is logged and becomes null rather than failing the whole
                // entry, so callers must handle null classes.
                keyClass = Class.forName(keyClsName);
            } catch (ClassNotFoundException e) {
                LogUtils.debug("TelsavioSerializer", e.getMessage());
                keyClass = null;
            }
        }

        Class<?> valueClass;
        final String valueClsName = slices[2];
        if (valueClsName == null || valueClsName.length() == 0) {
            valueClass = null;
        } else {
            try {
                valueClass = Class.forName(valueClsName);
            } catch (ClassNotFoundException e) {
                LogUtils.debug("TelsavioSerializer", e.getMessage());
                valueClass = null;
            }
        }

        String key = slices[3];
        // Drops the mark and everything else up to the first '@', leaving only the identifier.
        key = afterDelimiter(key);

        // slices[0] is passed on unparsed, so the flag stays the string "0" for encrypted or "1"
        // as serialize wrote it.
        return new CacheEntry(slices[0], mark, key, keyClass, valueClass);
    }
}
