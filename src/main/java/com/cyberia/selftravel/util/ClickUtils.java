package com.cyberia.selftravel.util;

/**
 * log.ClickUtils for callers that name it by its full name in this package; all members are
 * log.ClickUtils's.
 */
public class ClickUtils extends com.cyberia.selftravel.log.ClickUtils {
}
