/*
 * Wraps the platform InputContentInfo, which exists only from API 25, behind one class so callers
 * can pass a content URI, a link URI and a description on any API level. The public constructor
 * picks an implementation by SDK version: on 25 and above it builds a real InputContentInfo, and
 * below that it only stores the three values. Every getter and requestPermission forwards to that
 * implementation. unwrap returns the platform object, or null on the older path.
 */
package app.compat;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    private final InputContentInfoImpl impl;

    public InputContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        if (Build.VERSION.SDK_INT >= 25) {
            impl = new InputContentInfoApi25(contentUri, description, linkUri);
        } else {
            impl = new InputContentInfoBase(contentUri, description, linkUri);
        }
    }

    /**
     * Wraps an existing platform object, returning null for null input or below API 25, where the
     * platform class is not available.
     */
    public static InputContentInfoCompat wrap(Object inputContentInfo) {
        if (inputContentInfo == null) return null;
        if (Build.VERSION.SDK_INT < 25) return null;
        return new InputContentInfoCompat(new InputContentInfoApi25(inputContentInfo));
    }

    public Uri getContentUri() {
        return impl.getContentUri();
    }

    public ClipDescription getDescription() {
        return impl.getDescription();
    }

    public Uri getLinkUri() {
        return impl.getLinkUri();
    }

    public void requestPermission() {
        impl.requestPermission();
    }

    public Object unwrap() {
        return impl.unwrap();
    }

    /**
     * Used by wrap to adopt an implementation that is already built, rather than choosing one by
     * SDK version.
     */
    private InputContentInfoCompat(InputContentInfoImpl impl) {
        this.impl = impl;
    }

    private static final class InputContentInfoBase implements InputContentInfoImpl {
        private final Uri contentUri;
        private final ClipDescription description;
        private final Uri linkUri;

        InputContentInfoBase(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public Uri getContentUri() {
            return contentUri;
        }

        @Override
        public Uri getLinkUri() {
            return linkUri;
        }

        @Override
        public ClipDescription getDescription() {
            return description;
        }

        /**
         * Below API 25 there is no platform call to forward to, so this does nothing.
         */
        @Override
        public void requestPermission() {

        }

        @Override
        public Object unwrap() {
            return null;
        }
    }

    private static final class InputContentInfoApi25 implements InputContentInfoImpl {
        final InputContentInfo inputContentInfo;

        InputContentInfoApi25(Object inputContentInfo) {
            // The cast throws ClassCastException if the object is not an InputContentInfo.
            this.inputContentInfo = (InputContentInfo) inputContentInfo;
        }

        InputContentInfoApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
        }

        @Override
        public Uri getContentUri() {
            return inputContentInfo.getContentUri();
        }

        @Override
        public void requestPermission() {
            inputContentInfo.requestPermission();
        }

        @Override
        public Uri getLinkUri() {
            return inputContentInfo.getLinkUri();
        }

        @Override
        public ClipDescription getDescription() {
            return inputContentInfo.getDescription();
        }

        @Override
        public Object unwrap() {
            return inputContentInfo;
        }
    }

    /**
     * Common shape of the two variants, so that after construction the outer class forwards calls
     * with no SDK checks.
     */
    private interface InputContentInfoImpl {
        Uri getContentUri();
        void requestPermission();
        Uri getLinkUri();
        ClipDescription getDescription();
        Object unwrap();
    }
}
