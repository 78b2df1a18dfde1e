package com.cyberia.selftravel.util;

import com.cyberia.selftravel.log.DisplayUtil;

/**
 * DisplayUtil under the name some callers use; all members are DisplayUtil's.
 */
public class DensityUtil extends DisplayUtil {
}
