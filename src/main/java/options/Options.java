/*
 * Holds a map from Option to its chosen value and acts as a Key whose digest covers every entry.
 * get falls back to the option's own default only when the option was never set; an entry set
 * explicitly to null returns null. update walks the map by index and lets each Option's updater
 * write its key bytes and value into the digest.
 */
package options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import util.OptionValuesMap;

import java.security.MessageDigest;

public final class Options implements Key {
  private final SimpleArrayMap<Option<?>, Object> values = new OptionValuesMap<>();

  @Override
  @SuppressWarnings("unchecked")
  public void update(@NonNull MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      Option<?> option = values.keyAt(i);
      Object value = values.valueAt(i);

      // Casting to Option<Object> lets a value of any type pass through; updateEntry casts it back
      // unchecked, relying on set having paired each option with a value of its type.
      updateEntry((Option<Object>) option, value, messageDigest);
    }
  }

  public <T> Options set(@NonNull Option<T> option, @Nullable T value) {
    values.put(option, value);
    return this;
  }

  @Nullable
  public <T> T get(@NonNull Option<T> option) {
    return values.containsKey(option) ? (T) values.get(option) : option.getValue();
  }

  public void putAll(@NonNull Options options) {
    // Entries from the other Options overwrite those here that share an option key.
    values.putAll(options.values);
  }

  @NonNull
  public Options remove(@NonNull Option<?> key) {
    values.remove(key);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }

  private static <T> void updateEntry(
          @NonNull Option<T> option, @Nullable Object value, @NonNull MessageDigest messageDigest) {
    option.update((T) value, messageDigest);
  }
}
