// Stand-in for the desugaring runtime's j$.util.Objects (its name for java.util.Objects): delegates.
package j$.util;

public final class Objects {
    private Objects() {
    }

    public static <T> T requireNonNull(T obj) {
        return java.util.Objects.requireNonNull(obj);
    }
}
