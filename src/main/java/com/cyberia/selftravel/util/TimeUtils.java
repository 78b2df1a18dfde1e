package com.cyberia.selftravel.util;

import com.cyberia.selftravel.log.DateUtils;

/**
 * DateUtils under the name some callers use; all members are DateUtils's.
 */
public class TimeUtils extends DateUtils {
}
