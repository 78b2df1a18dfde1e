package com.cyberia.selftravel.util;

import com.cyberia.selftravel.log.Logger;

/**
 * Logger under the name some callers use; all members are Logger's.
 */
public class AppLogger extends Logger {
}
