package com.cyberia.selftravel.util;

import com.cyberia.selftravel.log.UserUtils;

/**
 * UserUtils under the name some callers use; all members are UserUtils's.
 */
public class UserStore extends UserUtils {
}
