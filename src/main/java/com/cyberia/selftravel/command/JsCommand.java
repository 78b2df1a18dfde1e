package com.cyberia.selftravel.command;

/**
 * A command that a web page asks the app to run.
 */
public interface JsCommand {
    void execute();
}
