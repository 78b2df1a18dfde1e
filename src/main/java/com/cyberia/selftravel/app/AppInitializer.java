package com.cyberia.selftravel.app;

/**
 * Startup work that waits for the first screen: the application registers its callback, and the
 * splash screen's init() runs it once.
 */
public final class AppInitializer {

    public interface Callback {
        void onInitialized();
    }

    private static Callback callback;
    private static boolean initialized;

    private AppInitializer() {
    }

    /** Registers the work to run; a new registration runs again on the next init(). */
    public static void init(Callback callback) {
        AppInitializer.callback = callback;
        initialized = false;
    }

    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        if (callback != null) {
            callback.onInitialized();
        }
    }
}
