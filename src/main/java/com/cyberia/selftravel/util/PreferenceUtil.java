package com.cyberia.selftravel.util;

import com.cyberia.selftravel.log.PrefUtils;

/**
 * PrefUtils under the name some callers use; all members are PrefUtils's.
 */
public class PreferenceUtil extends PrefUtils {
}
