package com.cyberia.selftravel.command;

/**
 * Posted on the AppEventBus when a page starts a share.
 */
public class ShareStartEvent {
    public final ShareCommand command;
    final ShareCommand.Param param;

    ShareStartEvent(ShareCommand command, ShareCommand.Param param) {
        this.command = command;
        this.param = param;
    }
}
