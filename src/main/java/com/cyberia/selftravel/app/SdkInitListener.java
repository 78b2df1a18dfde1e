package com.cyberia.selftravel.app;

/**
 * Once startup is done, the stored user is refreshed and the server is asked for a newer version.
 */
class SdkInitListener implements AppInitializer.Callback {
    private final TravelApp app;

    SdkInitListener(TravelApp app) {
        this.app = app;
    }

    @Override
    public void onInitialized() {
        app.loadUser();
        app.checkUpdate();
    }
}
