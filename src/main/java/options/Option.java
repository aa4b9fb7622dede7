/*
 * Describes a typed, named setting with an optional default and an Updater that folds a value into
 * a MessageDigest. Options are identified only by key: equals and hashCode ignore the default and
 * the updater, so two Options sharing a key are treated as the same map entry. update hands the
 * updater the key's bytes, encoded with Key.CHARSET on first use and then cached, together with
 * the value. Options built by ofKey or of use the no-op updater, so they leave the digest
 * unchanged.
 */
package options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.Preconditions;

import java.security.MessageDigest;

public final class Option<T> {

  /**
   * One shared instance serves every type, because it never reads its arguments.
   */
  private static final Updater<Object> NO_OP_UPDATER = new Updater<Object>() {
      @Override
      public void update(
              @NonNull byte[] bytes,
              @NonNull Object object,
              @NonNull MessageDigest messageDigest) {
          // Do nothing.
      }
  };

  private final String key;
  private final T value;
  private final Updater<T> updater;

  /**
   * Volatile so a cached array becomes visible to other threads; two threads racing here may both
   * encode the key, which just yields equal arrays.
   */
  @Nullable private volatile byte[] bytes;

  @SuppressWarnings("unchecked")
  @NonNull
  public static <T> Option<T> ofKey(@NonNull String key) {
    // The default is null, so Options.get returns null for such an option when it was never set.
    return new Option<>(key, /* defaultValue= */ null, Option.<T>noOpUpdater());
  }

  @NonNull
  public static <T> Option<T> of(@NonNull String key, @NonNull T defaultValue) {
    return new Option<>(key, defaultValue, Option.<T>noOpUpdater());
  }

  @NonNull
  public static <T> Option<T> create(
          @NonNull String key, @Nullable T defaultValue, @NonNull Updater<T> updater) {
    return new Option<>(key, defaultValue, updater);
  }

  private Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
    this.key = Preconditions.checkNotEmpty(key);
    this.value = value;
    this.updater = Preconditions.checkNotNull(updater);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  private static <T> Updater<T> noOpUpdater() {
    // The unchecked cast is harmless, since the no-op updater ignores the value's type.
    return (Updater<T>) NO_OP_UPDATER;
  }

  @Nullable
  public T getValue() {
    return value;
  }

  public void update(@NonNull T value, @NonNull MessageDigest messageDigest) {
    updater.update(getKeyBytes(), value, messageDigest);
  }

  @NonNull
  private byte[] getKeyBytes() {
    if (bytes == null) {
      bytes = key.getBytes(Key.CHARSET);
    }
    return bytes;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      // Only the key is compared; an Option with the same key but another default or updater is
      // equal.
      return this.key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  public interface Updater<T> {

    void update(
            @NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }
}
