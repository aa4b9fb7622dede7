package util;

import androidx.collection.ArrayMap;

/**
 * The map that holds the values of an Options set, keyed by their Option.
 */
public final class OptionValuesMap<K, V> extends ArrayMap<K, V> {
}
